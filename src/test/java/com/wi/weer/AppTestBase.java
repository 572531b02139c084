/*
 * Shared base for the app tests, giving each test a fresh temporary folder served by a local
 * KnmiServer, so files placed by serve() become the answers to the app's URLs. Helpers start
 * MainActivity, pick drawer pages and tabs, and read screen colours by drawing the window. Every
 * wait goes through waitFor, so a condition that never holds fails with "timed out" after ten
 * seconds. The server starts before each test and stops after it, but only once the app's queued
 * AsyncTasks have run.
 */
package com.wi.weer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.navigation.NavigationView;

import knmi.KnmiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does, with the KNMI stand-in serving a fresh folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /**
     * The rule makes the folder before startKnmi runs and deletes it after stopKnmi, so no served
     * file carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private KnmiServer knmi;

    @Before
    public void startKnmi() throws IOException {
        knmi = KnmiServer.start(folder.getRoot());
    }

    /** Lets the app's downloads end first, as one that meets the server's stop can hang. */
    @After
    public void stopKnmi() throws Exception {
        // An empty task queued on AsyncTask's serial executor, which runs tasks one at a time in
        // order; get therefore returns only after every task queued before it has ended, or throws
        // TimeoutException after 30 s.
        FutureTask<Void> downloadsDone = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(downloadsDone);
        downloadsDone.get(30, TimeUnit.SECONDS);
        knmi.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String text(int id) {
        return app().getString(id);
    }

    /** Puts data where the stand-in serves url. */
    protected void serve(String url, byte[] data) throws IOException {
        // Only the URL's path picks the file, because KnmiServer also looks up files by request
        // path alone, ignoring host and query; a URL with a query is served from the file at its
        // path.
        File file = new File(folder.getRoot(), new URL(url).getPath());
        // Makes nested folders for paths several levels deep; the result is not checked, and
        // Files.write throws if the folder is missing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    protected void serve(String url, String data) throws IOException {
        serve(url, data.getBytes(StandardCharsets.UTF_8));
    }

    protected static byte[] png(int color) {
        // A 40 by 30 image of one colour, so any pixel of the shown graph has that colour and
        // centreColour can tell whose image is on screen.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app shows its no-connection message; this holds for the rest
        // of the test, as nothing restores it.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Lets the main looper run until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is checked only after a failed condition, so the condition always gets at
        // least one try after a 20 ms idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs main looper work due within 20 ms of Robolectric's clock, delivering posted
            // results and animation steps; the real sleep below lets background threads move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Draws the screen, as Android does each frame (Robolectric itself does not, so slides and
     * scrolls move only here), and gives the colour at the middle of view.
     */
    protected static int centreColour(View view) {
        // Draws from the root view so the bitmap covers the whole window; getLocationInWindow
        // gives the view's offset in it. For example, a view at x 0 that is 1080 wide is sampled
        // at x 540.
        View screen = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return bitmap.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    protected static void closeDrawer(final DrawerLayout drawer) throws Exception {
        waitFor(() -> {
            // The colour is unused; the call is made for its drawing, which moves the closing
            // slide on until isDrawerOpen turns false.
            centreColour(drawer);
            return !drawer.isDrawerOpen(Gravity.START);
        });
    }

    /** Clicks the title of a page's tab. */
    protected static void clickTab(MainActivity activity, int tab) {
        // The tab layout's first child holds one view per tab title in tab order, so index 1 is
        // the second tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        strip.getChildAt(tab).performClick();
    }

    /** Picks a page in the drawer, as a user does, and waits until the drawer has closed. */
    protected static Fragment openPage(final MainActivity activity, int navId) throws Exception {
        final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the item can be picked at once; performIdentifierAction
        // then runs the menu item's action as a tap would.
        drawer.openDrawer(Gravity.START, false);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(navId, 0);
        closeDrawer(drawer);
        // Read only after the drawer has closed, since the new page is swapped in on close; it is
        // null if no fragment sits in that container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.aandeel_detail_container);
    }
}
