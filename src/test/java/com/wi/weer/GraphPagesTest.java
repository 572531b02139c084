/*
 * Checks the graph pages reached from the drawer, whose tabs show images downloaded from the URLs
 * in a string-array resource. The test tells which tab is on screen by the colour at the middle of
 * the ViewPager. checkGraphPage also checks that the chosen tab is stored in the preferences and
 * restored when the page is opened again. The other tests cover a download that is not an image,
 * having no network, and an image that reappears without a second download.
 */
package com.wi.weer;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.wi.util.AppUtils;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GraphPagesTest extends AppTestBase {
    /**
     * Red marks tab 0, green tab 1 and blue tab 2, so a URL array used here must have at most
     * three entries.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    /**
     * Serves a graph of its own colour for each tab, opens the page, checks the first tab's graph
     * is shown, picks the second tab's title, leaves the page and comes back to the second tab.
     */
    private void checkGraphPage(int navId, int urlArray, int tabKey) throws Exception {
        String[] urls = app().getResources().getStringArray(urlArray);
        for (int i = 0; i < urls.length; i++) {
            // Each tab's URL gets its own single-colour image, so red on screen means tab 0's
            // image is shown.
            serve(urls[i], png(COLOURS[i]));
        }
        MainActivity activity = startMain();
        openPage(activity, navId);
        final ViewPager pager = activity.findViewById(R.id.container);
        // A red centre means tab 0's image has been both downloaded and drawn.
        waitFor(() -> centreColour(pager) == Color.RED);

        clickTab(activity, 1);
        waitFor(() -> centreColour(pager) == Color.GREEN);
        // The tab choice is stored under tabKey and read back here with 0 as the default.
        assertEquals(1, AppUtils.getIntPref(activity, tabKey, 0));

        // Leaves for another page and comes back, so the page and its ViewPager are made afresh;
        // the sun page uses extremes as the other page, any other page uses sun.
        openPage(activity, navId == R.id.nav_zon ? R.id.nav_extremen : R.id.nav_zon);
        openPage(activity, navId);
        final ViewPager again = activity.findViewById(R.id.container);
        // The new pager starting on tab 1 shows that the stored choice was applied, not kept from
        // the old view.
        assertEquals(1, again.getCurrentItem());
        waitFor(() -> centreColour(again) == Color.GREEN);
    }

    @Test
    public void actualWeather() throws Exception {
        checkGraphPage(R.id.nav_actual_weather, R.array.urlActualWeather, R.string.keySelectedTabActualWeer);
    }

    @Test
    public void averageTemperature() throws Exception {
        checkGraphPage(R.id.nav_gemiddelde_temperatuur, R.array.urlGemiddeledeTemperatuur,
                R.string.keySelectedTabGemiddeldeTemperatuur);
    }

    @Test
    public void extremes() throws Exception {
        checkGraphPage(R.id.nav_extremen, R.array.urlExtremen, R.string.keySelectedTabExtremen);
    }

    @Test
    public void plume() throws Exception {
        checkGraphPage(R.id.nav_verwachtingen_pluim, R.array.urlPluim, R.string.keySelectedTabPluim);
    }

    @Test
    public void sun() throws Exception {
        checkGraphPage(R.id.nav_zon, R.array.urlZon, R.string.keySelectedTabZon);
    }

    /** The messages of the page's tabs, once each tab has its graph or a message. */
    private static List<String> tabMessages(MainActivity activity) throws Exception {
        final ViewGroup pager = activity.findViewById(R.id.container);
        final List<String> messages = new ArrayList<>();
        // The list is rebuilt each round while tabs may still be loading; the wait ends only once
        // every child page shows its message, so a tab whose graph loaded would keep it waiting
        // until timeout.
        waitFor(() -> {
            messages.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView tv = pager.getChildAt(i).findViewById(R.id.tv_information);
                if (tv.getVisibility() == View.VISIBLE) {
                    messages.add(tv.getText().toString());
                }
            }
            // getChildCount counts only the pages the ViewPager has made, by default the current
            // one and its neighbours.
            return messages.size() == pager.getChildCount();
        });
        return messages;
    }

    @Test
    public void missingOrUndecodableGraphShowsMessage() throws Exception {
        // Only tab 0 gets a body, and that body is HTML, not an image, while tab 1 gets 404; both
        // must end in the same load-failed message, so a failed decode and an HTTP error look
        // alike.
        serve(app().getResources().getStringArray(R.array.urlExtremen)[0], "<html>no image</html>");
        MainActivity activity = startMain();
        openPage(activity, R.id.nav_extremen);

        List<String> messages = tabMessages(activity);
        assertEquals(2, messages.size());
        assertEquals(text(R.string.load_failed), messages.get(0));
        assertEquals(text(R.string.load_failed), messages.get(1));
    }

    @Test
    public void noConnectionShowsMessage() throws Exception {
        MainActivity activity = startMain();
        // Goes offline after startMain but before the page opens, so the page's first load meets
        // no network.
        goOffline();
        openPage(activity, R.id.nav_extremen);

        List<String> messages = tabMessages(activity);
        // Only tab 0's message is checked.
        assertEquals(text(R.string.no_connection), messages.get(0));
    }

    @Test
    public void cachedGraphIsNotFetchedAgain() throws Exception {
        String url = app().getResources().getStringArray(R.array.urlExtremen)[0];
        serve(url, png(Color.RED));
        MainActivity activity = startMain();
        openPage(activity, R.id.nav_extremen);
        final View pager = activity.findViewById(R.id.container);
        waitFor(() -> centreColour(pager) == Color.RED);

        // Deleting the served file makes any new request get 404, so the red image after returning
        // must come from the app's cache.
        new File(folder.getRoot(), new java.net.URL(url).getPath()).delete();
        // Switching away and back makes the page show its graph again.
        openPage(activity, R.id.nav_zon);
        openPage(activity, R.id.nav_extremen);
        final View again = activity.findViewById(R.id.container);
        waitFor(() -> centreColour(again) == Color.RED);
    }
}
