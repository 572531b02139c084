/*
 * Runs MainActivity under Robolectric against the local KnmiServer and lets the main looper run
 * until the page shows a graph or a message. It then prints the action bar title and saves a PNG
 * of the whole window. The server starts before the activity, so its proxy setting is in place for
 * the first downloads. It is stopped only after the waiting loop, once those downloads have had
 * their time.
 */
package com.wi.weer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.wi.util.MyImageView;

import knmi.KnmiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app in its host here, Robolectric, as Android does, with the KNMI stand-in serving
 * stubs/sample. Prints the action bar title and writes the screen to target/screen.png.
 * Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        KnmiServer knmi = KnmiServer.start(new File("stubs/sample"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Gives up after 500 rounds without failing, so the screen is saved as it stands, loaded
        // or not; each round advances 20 ms of looper time and sleeps 10 ms of real time.
        for (int i = 0; i < 500 && !loaded(screen.findViewById(R.id.niv_graph), screen.findViewById(R.id.tv_information)); i++) {
            // Runs main looper work due in the next 20 ms of Robolectric's clock, which delivers
            // posted download results; the real sleep lets background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        knmi.stop();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        // The window is laid out by setup(), so its width and height are not zero; createBitmap
        // throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    /**
     * Done once the graph view holds an image or the information text is visible, since the page
     * then shows either a result or an error.
     */
    private static boolean loaded(MyImageView graph, View message) {
        return graph.getDrawable() != null || message.getVisibility() == View.VISIBLE;
    }
}
