/*
 * STAND-IN for the KNMI web services (graphs, text pages, the warnings feed and the FDSN event
 * service), which cannot be reached here. A small HTTP server on this machine that serves the
 * files of a folder by request path, and 404 for any other path; the host and query are ignored.
 * start() points the JVM's http proxy at it, so the app's KNMI urls stay as they are.
 */
package knmi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class KnmiServer {
    private final HttpServer server;
    private final File folder;

    private KnmiServer(File folder) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Serves folder on a free loopback port and makes it the JVM's http proxy.
     */
    public static KnmiServer start(File folder) throws IOException {
        KnmiServer knmi = new KnmiServer(folder);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(knmi.server.getAddress().getPort()));
        return knmi;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = file.isFile() && file.getPath().startsWith(folder.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
