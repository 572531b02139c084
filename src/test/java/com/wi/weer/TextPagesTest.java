/*
 * Checks pages that show downloaded HTML in a WebView, which the app fills through
 * loadDataWithBaseURL. Robolectric's ShadowWebView records that call for the test to read. The
 * forecast and warnings pages pair a text tab with a graph tab, while the water info page has the
 * WebView alone. Errors show in the page's information text instead.
 */
package com.wi.weer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class TextPagesTest extends AppTestBase {

    /** Waits until the page in view has loaded, and gives what its WebView shows. */
    private static ShadowWebView.LoadDataWithBaseURL shownPage(View view) throws Exception {
        // ShadowWebView renders nothing and only records the last loadDataWithBaseURL call, which
        // is null until the app makes one.
        final ShadowWebView web = shadowOf((WebView) view.findViewById(R.id.webView));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL();
    }

    /** Tab 0 shows the served text page, tab 1 its graph. */
    private void checkTextAndGraphTabs(int navId, int urlArray) throws Exception {
        String[] urls = app().getResources().getStringArray(urlArray);
        serve(urls[0], "<html><body>Vandaag zonnig</body></html>");
        serve(urls[1], png(Color.BLUE));
        MainActivity activity = startMain();
        openPage(activity, navId);

        ShadowWebView.LoadDataWithBaseURL page = shownPage(activity.findViewById(R.id.container));
        // The base URL is the text's own URL, so relative links in the page resolve against it.
        assertEquals(urls[0], page.baseUrl);
        assertEquals("<html><body>Vandaag zonnig</body></html>", page.data);
        final View pager = activity.findViewById(R.id.container);
        // Tab 1's blue image at the pager's centre shows that the graph tab was selected and
        // drawn.
        clickTab(activity, 1);
        waitFor(() -> centreColour(pager) == Color.BLUE);
    }

    @Test
    public void expectations() throws Exception {
        checkTextAndGraphTabs(R.id.nav_verwachtingen, R.array.urlVerwachtingen);
    }

    @Test
    public void warnings() throws Exception {
        checkTextAndGraphTabs(R.id.nav_waarschuwingen, R.array.urlWaarschuwingen);
    }

    @Test
    public void waterInfo() throws Exception {
        serve(text(R.string.urlWaterinfo), "<p>Waterstanden normaal</p>");
        MainActivity activity = startMain();
        openPage(activity, R.id.nav_waterinfo);

        // Here the WebView is looked up in the whole page container, as this page has no
        // ViewPager.
        assertEquals("<p>Waterstanden normaal</p>", shownPage(activity.findViewById(R.id.aandeel_detail_container)).data);
    }

    private static String messageOf(MainActivity activity) throws Exception {
        // Searched within the page container, so the message found belongs to the page now shown.
        final TextView tv = activity.findViewById(R.id.aandeel_detail_container).findViewById(R.id.tv_information);
        waitFor(() -> tv.getVisibility() == View.VISIBLE);
        return tv.getText().toString();
    }

    @Test
    public void httpErrorOrNoConnectionShowsMessage() throws Exception {
        MainActivity activity = startMain();
        openPage(activity, R.id.nav_waterinfo);
        // Nothing is served, so the 404 gives the load-failed message.
        assertEquals(text(R.string.load_failed), messageOf(activity));

        goOffline();
        // Leaving and returning makes the page load again, this time with no network.
        openPage(activity, R.id.nav_actual_weather);
        openPage(activity, R.id.nav_waterinfo);
        assertEquals(text(R.string.no_connection), messageOf(activity));
    }
}
