/*
 * Checks the regional warnings page, which reads an RSS feed served at the
 * urlRegionaleWaarschuwingen address. The channel title goes to the title view, and each item
 * becomes a list row whose heading background follows the item's category code. The same title
 * view carries the error messages, so titleAfterLoad waits for any text and returns it. Each load
 * starts a fresh MainActivity, so serve() and goOffline() before it decide what the page meets.
 */
package com.wi.weer;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class RegionalWarningsTest extends AppTestBase {

    private static String item(String code, String title, String pubDate, String description) {
        // pubDate is passed as a whole element or as an empty string, so an item can leave it out;
        // category holds the warning code.
        return "<item><title>" + title + "</title>" + pubDate + "<description>" + description
                + "</description><category>" + code + "</category></item>";
    }

    private static TextView titleOf(MainActivity activity) {
        return activity.findViewById(R.id.tvTitleWarning);
    }

    @Test
    public void showsFeedColouredByCode() throws Exception {
        serve(text(R.string.urlRegionaleWaarschuwingen), "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel>"
                + "<title>Waarschuwingen per provincie</title><pubDate>Tue, 15 Dec 2026 08:00:00 +0100</pubDate>"
                + item("1", "Gladheid Drenthe", "<pubDate>Tue, 15 Dec 2026 07:00:00 +0100</pubDate>", "Code geel")
                + item("2", "Storm Zeeland", "<pubDate>Tue, 15 Dec 2026 07:30:00 +0100</pubDate>", "Code oranje")
                + item("3", "Sneeuw Limburg", "", "Code rood")
                + "</channel></rss>");
        MainActivity activity = startMain();
        openPage(activity, R.id.nav_waarschuwingen_regio);
        final RecyclerView list = activity.findViewById(R.id.item_list);
        waitFor(() -> list.getChildCount() == 3);

        assertEquals("Waarschuwingen per provincie", titleOf(activity).getText().toString());
        // Codes 1, 2 and 3 map to yellow, orange (255, 128, 0) and red, read through the
        // ColorDrawable set as the heading's background.
        int[] colours = {Color.YELLOW, Color.rgb(255, 128, 0), Color.RED};
        for (int i = 0; i < 3; i++) {
            TextView heading = list.getChildAt(i).findViewById(R.id.tvHeading);
            assertEquals(colours[i], ((ColorDrawable) heading.getBackground()).getColor());
        }
        View third = list.getChildAt(2);
        assertEquals("Sneeuw Limburg", ((TextView) third.findViewById(R.id.tvHeading)).getText().toString());
        // An item with no pubDate hides its subheading rather than showing it empty.
        assertEquals(View.GONE, third.findViewById(R.id.tvSubHeading).getVisibility());
        assertEquals("Code rood", ((TextView) third.findViewById(R.id.tvDetailInfo)).getText().toString());
        // The first item's subheading shows its own pubDate text unchanged, not the channel's.
        assertEquals("Tue, 15 Dec 2026 07:00:00 +0100",
                ((TextView) list.getChildAt(0).findViewById(R.id.tvSubHeading)).getText().toString());
    }

    private String titleAfterLoad() throws Exception {
        MainActivity activity = startMain();
        openPage(activity, R.id.nav_waarschuwingen_regio);
        final TextView title = titleOf(activity);
        // Any text ends the wait, whether the feed title or a message.
        waitFor(() -> title.getText().length() > 0);
        return title.getText().toString();
    }

    @Test
    public void unreadableFeedOrNoConnectionShowsMessage() throws Exception {
        // Nothing is served, so the 404 puts the load-failed message in the title view.
        assertEquals(text(R.string.load_failed), titleAfterLoad());

        // A feed cut off in the middle of an element fails to parse and also gives load-failed.
        serve(text(R.string.urlRegionaleWaarschuwingen), "<rss><channel><title>kapot");
        assertEquals(text(R.string.load_failed), titleAfterLoad());

        goOffline();
        assertEquals(text(R.string.no_connection), titleAfterLoad());
    }
}
