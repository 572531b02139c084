/*
 * Checks the earthquake page, which reads pipe-separated rows after a header from the event query
 * URL. Each row is shown as a list item with magnitude, date with weekday, time and place.
 * shownRows and messageOf each start a fresh MainActivity and open the page, so whatever is
 * served, or goOffline(), before them decides what the page meets. The failure test makes three
 * loads in one test: first with nothing served, then with a header only, then offline.
 */
package com.wi.weer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class EarthquakeTest extends AppTestBase {
    /**
     * Must equal the URL the app requests, query included, though the server looks only at its
     * path.
     */
    private static final String URL = "http://rdsa.knmi.nl/fdsnws/event/1/query?format=text&limit=15";
    private static final String HEADER =
            "#EventID|Time|Latitude|Longitude|Depth/km|Author|Catalog|Contributor|ContributorID|MagType|Magnitude|MagAuthor|EventLocationName\n";

    private static String row(String time, String magnitude, String place) {
        // Fields follow HEADER's order: time is second, magnitude eleventh and place last.
        return "knmi2026abcd|" + time + "|53.3|6.7|3.0|KNMI|KNMI|KNMI|knmi2026abcd|ML|" + magnitude + "|KNMI|" + place + "\n";
    }

    /** Opens the page and gives the shown rows as "magnitude date time place". */
    private String[] shownRows(int count) throws Exception {
        MainActivity activity = startMain();
        openPage(activity, R.id.nav_aardbevingen);
        final RecyclerView list = activity.findViewById(R.id.item_list);
        // Waits for exactly count rows; if more rows appeared, the wait would time out instead of
        // passing.
        waitFor(() -> list.getChildCount() == count);
        String[] rows = new String[count];
        for (int i = 0; i < count; i++) {
            View item = list.getChildAt(i);
            rows[i] = textOf(item, R.id.tvMagnitude) + " " + textOf(item, R.id.tvDatum) + " "
                    + textOf(item, R.id.tvTijd) + " " + textOf(item, R.id.tvPlaatsnaam);
        }
        return rows;
    }

    private static String textOf(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLatestQuakes() throws Exception {
        serve(URL, HEADER + row("2026-12-14T14:30:12.3456", "2.46", "Garrelsweer")
                + row("2026-12-13T12:05:00.0000", "1.2", "Loppersum")
                + "\n" + row("2026-12-12T23:59:55.5000", "0.8", "Westeremden"));

        String[] rows = shownRows(3);

        // The magnitude 2.46 is shown with one decimal as 2.5, the time is cut to hours and
        // minutes, and the date gains its weekday name.
        assertEquals("2.5 2026-12-14 Monday 14:30 Garrelsweer", rows[0]);
        assertEquals("1.2 2026-12-13 Sunday 12:05 Loppersum", rows[1]);
        assertEquals("0.8 2026-12-12 Saturday 23:59 Westeremden", rows[2]);
    }

    @Test
    public void unparsableMagnitudeOrTimeKeepsTheRow() throws Exception {
        serve(URL, HEADER + row("gisteren", "?", "Zeerijp"));

        // An unreadable magnitude and time leave the magnitude and time fields empty while the
        // date field shows the raw time text, so the joined text starts with a space and has two
        // spaces before the place.
        assertEquals(" gisteren  Zeerijp", shownRows(1)[0]);
    }

    private String messageOf() throws Exception {
        MainActivity activity = startMain();
        openPage(activity, R.id.nav_aardbevingen);
        final TextView tv = activity.findViewById(R.id.tv_information);
        waitFor(() -> tv.getVisibility() == View.VISIBLE);
        return tv.getText().toString();
    }

    @Test
    public void failedLoadShowsMessage() throws Exception {
        // Nothing is served yet, so the server answers 404 and the load-failed message shows.
        assertEquals(text(R.string.load_failed), messageOf());

        serve(URL, HEADER);
        // A header with no rows gives the no-data message rather than load-failed.
        assertEquals(text(R.string.no_data), messageOf());

        goOffline();
        assertEquals(text(R.string.no_connection), messageOf());
    }
}
