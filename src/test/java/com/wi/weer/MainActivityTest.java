/*
 * Checks MainActivity's start and drawer. A fresh start shows the actual weather page with its
 * title, a closed drawer and a banner that has been given a request. Picking a drawer item stores
 * it as the selected page, changes the title and logs an analytics event. Back with the drawer
 * open closes the drawer and keeps the activity.
 */
package com.wi.weer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.fragments.ActualWeatherFragment;
import app.fragments.EarthquakeFragment;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsStoredPageWithTitleAndBanner() {
        MainActivity activity = startMain();

        // Preferences start empty in each test, so this is the page shown when no page has been
        // stored.
        assertEquals(text(R.string.nav_actual_weather), activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.aandeel_detail_container)
                instanceof ActualWeatherFragment);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        PublisherAdView adView = activity.findViewById(R.id.ad_view_home);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // True because the activity called loadAd on the banner during start.
        assertTrue(adView.isLoading());
    }

    @Test
    public void drawerItemStoresPageAndSwapsItOnClose() throws Exception {
        MainActivity activity = startMain();
        // Clears earlier log lines, so get(0) below is the first analytics event after the page is
        // picked.
        ShadowLog.clear();

        assertTrue(openPage(activity, R.id.nav_aardbevingen) instanceof EarthquakeFragment);

        assertEquals(R.id.nav_aardbevingen, AppUtils.getIntPref(activity, R.string.keySelectedPage, 0));
        assertEquals(text(R.string.nav_aardbevingen), activity.getSupportActionBar().getTitle());
        // The log line is the event name followed by its params, so it must start with the page's
        // event name.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("AARDBEVINGEN"));
    }

    @Test
    public void backClosesAnOpenDrawer() throws Exception {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);

        activity.onBackPressed();

        // Waits for the close slide to end; the activity must not be finishing, which shows Back
        // closed the drawer instead of leaving.
        closeDrawer(drawer);
        assertFalse(activity.isFinishing());
    }
}
