/*
 * Hosts the app's navigation: a drawer menu picks one of ten content pages, and the chosen menu id
 * is stored as an int preference. showSelectedPage reads that preference, swaps the matching
 * fragment into the detail container, sets the action bar title and logs an analytics event. The
 * swap happens when the drawer finishes closing and on every resume, so choosing a page and
 * showing it are linked only through the preference. A banner ad is shown or hidden on resume, and
 * paused and destroyed with the activity. The options menu opens the about and remove-ads screens.
 */
package com.wi.weer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.ActualWeatherFragment;
import app.fragments.AverageTemperatureFragment;
import app.fragments.EarthquakeFragment;
import app.fragments.ExpectationsFragment;
import app.fragments.ExtremesFragment;
import app.fragments.PrecipitationFragment;
import app.fragments.RegionalWarningsFragment;
import app.fragments.SunFragment;
import app.fragments.WarningsFragment;
import app.fragments.WaterInfoFragment;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wi.util.AdsManager;
import com.wi.util.AppUtils;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Banner ad view; it is checked for null before each use in onResume, onPause and onDestroy.
     */
    private PublisherAdView adView;
    /**
     * Lets showSelectedPage mark the stored page as checked; it is set in onCreate, which must run
     * before showSelectedPage.
     */
    private NavigationView navigationView;
    /**
     * Set in onCreate; showSelectedPage logs one event through it each time a page is displayed.
     */
    private FirebaseAnalytics analytics;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Only the id is stored here; the page itself changes later, when showSelectedPage runs
        // from the toggle's onDrawerClosed callback or from onResume.
        AppUtils.setIntPref(this, R.string.keySelectedPage, id);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true lets the navigation view show the tapped item as selected.
        return true;
    }

    /***
     * Closes the drawer if it is open,
     * otherwise performs the default back behavior
     ***/
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // close drawer if it is open
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // While the drawer is open, back only closes it and the activity stays.
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // call activity default back behavior
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the toolbar, drawer, navigation view and ad view looked up here,
        // and the detail container used in showSelectedPage.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the support action bar, which is what getSupportActionBar returns in
        // showSelectedPage.
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The override below re-reads the stored page each time the toggle's onDrawerClosed fires.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // The toggle's own handling runs first, so it finishes before the page is
                // swapped.
                super.onDrawerClosed(drawerView);
                // Runs after every close, including a swipe or back press with no new selection;
                // the stored page is then shown again as a fresh fragment.
                showSelectedPage();
            }
        };
        // Registers the toggle for drawer events; syncState then sets its icon to match whether
        // the drawer is open.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Default highlight only; the showSelectedPage call in onResume then checks the stored
        // page.
        navigationView.setCheckedItem(R.id.nav_actual_weather);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        adView = findViewById(R.id.ad_view_home);
        // Ad setup is delegated here; onResume decides on every resume whether the ad is visible.
        AppUtils.setupAds(this, adView);
    }

    /**
     * Called when the activity is about to become visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // The ad is resumed only when it is shown; when hidden, the view is set to GONE and
            // resume is not called.
            if (AppUtils.shouldShowAd(this)) {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            } else {
                adView.setVisibility(View.GONE);
            }
        }

        // Runs on every resume, including the first one after onCreate. A new fragment therefore
        // replaces the current one each time, and its analytics event is logged again.
        showSelectedPage();
    }

    /**
     * Called when activity gets invisible.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before super.onPause, the reverse of the order in onResume.
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            // The ad view is destroyed before super.onDestroy, and the AdsManager instance is
            // released after it.
            adView.destroy();
        }
        super.onDestroy();
        AdsManager.getInstance(this).release();
    }

    /**
     * Shows the stored selected page and logs the selection.
     */
    private void showSelectedPage() {
        // Falls back to the actual-weather page when nothing is stored; MyApplication also writes
        // this default at every process start.
        int keySelectedPage = AppUtils.getIntPref(this, R.string.keySelectedPage, R.id.nav_actual_weather);
        // Keeps the drawer highlight in step with the page shown, also when the id came from the
        // preference rather than a tap.
        navigationView.setCheckedItem(keySelectedPage);

        // Used in every case without a null check, so the support action bar set in onCreate must
        // exist here.
        ActionBar actionBar = getSupportActionBar();

        // Display the selected page
        String title;
        FragmentTransaction transaction;
        // Each case repeats one order: fragment into aandeel_detail_container, commit() on the
        // transaction, title, then an analytics event. Keep the cases in step when adding a page.
        switch (keySelectedPage) {
            case R.id.nav_actual_weather:
                // Actueel weer
                transaction = getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment is in the container and adds the new instance;
                // commit schedules the change rather than running it at once.
                transaction.replace(R.id.aandeel_detail_container, new ActualWeatherFragment());
                transaction.commit();
                title = getResources().getString(R.string.nav_actual_weather);
                actionBar.setTitle(title);
                Bundle bundleActual = new Bundle();
                bundleActual.putString("button", title);
                // The event name is the upper-cased title string resource, so a translated title
                // gives a different event name; the same title goes in the "button" parameter.
                analytics.logEvent(title.toUpperCase(), bundleActual);
                break;
            case R.id.nav_aardbevingen:
                // Aardbevingen
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.aandeel_detail_container, new EarthquakeFragment());
                transaction.commit();
                title = getResources().getString(R.string.nav_aardbevingen);
                actionBar.setTitle(title);
                Bundle bundleAardbevingen = new Bundle();
                bundleAardbevingen.putString("button", title);
                analytics.logEvent(title.toUpperCase(), bundleAardbevingen);
                break;
            case R.id.nav_extremen:
                // Extreme waarden
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.aandeel_detail_container, new ExtremesFragment());
                transaction.commit();
                title = getResources().getString(R.string.nav_extremen);
                actionBar.setTitle(title);
                Bundle bundleExtremen = new Bundle();
                bundleExtremen.putString("button", title);
                analytics.logEvent(title.toUpperCase(), bundleExtremen);
                break;
            case R.id.nav_gemiddelde_temperatuur:
                // Gemiddelde temperatuur
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.aandeel_detail_container, new AverageTemperatureFragment());
                transaction.commit();
                title = getResources().getString(R.string.nav_gemiddelde_temperatuur);
                actionBar.setTitle(title);
                Bundle bundleGemiddelde = new Bundle();
                bundleGemiddelde.putString("button", title);
                analytics.logEvent(title.toUpperCase(), bundleGemiddelde);
                break;
            case R.id.nav_verwachtingen:
                // Verwachtingen
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.aandeel_detail_container, new ExpectationsFragment());
                transaction.commit();
                title = getResources().getString(R.string.nav_verwachtingen);
                actionBar.setTitle(title);
                Bundle bundleVerwachtingen = new Bundle();
                bundleVerwachtingen.putString("button", title);
                analytics.logEvent(title.toUpperCase(), bundleVerwachtingen);
                break;
            case R.id.nav_verwachtingen_pluim:
                // Verwachtingen pluimdiagram
                transaction = getSupportFragmentManager().beginTransaction();
                // This entry shows PrecipitationFragment, so menu ids and fragment class names do
                // not pair up by name; check the case body when changing a page.
                transaction.replace(R.id.aandeel_detail_container, new PrecipitationFragment());
                transaction.commit();
                title = getResources().getString(R.string.nav_verwachtingen_pluim);
                actionBar.setTitle(title);
                Bundle bundlePluim = new Bundle();
                bundlePluim.putString("button", title);
                analytics.logEvent(title.toUpperCase(), bundlePluim);
                break;
            case R.id.nav_waarschuwingen:
                // Waarschuwingen
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.aandeel_detail_container, new WarningsFragment());
                transaction.commit();
                title = getResources().getString(R.string.nav_waarschuwingen);
                actionBar.setTitle(title);
                Bundle bundleWaarschuwingen = new Bundle();
                bundleWaarschuwingen.putString("button", title);
                analytics.logEvent(title.toUpperCase(), bundleWaarschuwingen);
                break;
            case R.id.nav_waarschuwingen_regio:
                // Regionale waarschuwingen
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.aandeel_detail_container, new RegionalWarningsFragment());
                transaction.commit();
                title = getResources().getString(R.string.nav_waarschuwingen_regio);
                actionBar.setTitle(title);
                Bundle bundleRegio = new Bundle();
                bundleRegio.putString("button", title);
                analytics.logEvent(title.toUpperCase(), bundleRegio);
                break;
            case R.id.nav_zon:
                // Zon
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.aandeel_detail_container, new SunFragment());
                transaction.commit();
                title = getResources().getString(R.string.nav_zon);
                actionBar.setTitle(title);
                Bundle bundleZon = new Bundle();
                bundleZon.putString("button", title);
                analytics.logEvent(title.toUpperCase(), bundleZon);
                break;
            case R.id.nav_waterinfo:
                // Waterinformatie
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.aandeel_detail_container, new WaterInfoFragment());
                transaction.commit();
                title = getResources().getString(R.string.nav_waterinfo);
                actionBar.setTitle(title);
                Bundle bundleWaterinfo = new Bundle();
                bundleWaterinfo.putString("button", title);
                analytics.logEvent(title.toUpperCase(), bundleWaterinfo);
                break;
            // An id that matches no case leaves the current fragment and title unchanged and logs
            // nothing, although the drawer highlight was already set to that id above.
            default:
                break;
        }
    }

    /**
     * Intialize the contents of the Activity's standard options menu
     *
     * @param menu The options menu in which you place your items.
     * @return You must return true for the menu to be displayed;
     * if you return false it will not be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates menu_main; its about and remove-ads ids are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * This hook is called whenever an item in the options menu is selected.
     *
     * @param item The menu item that was selected
     * @return Return false to allow normal menu processing to proceed, true to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Each known id starts its activity and consumes the click by returning true; any other id
        // goes to the superclass.
        switch (id) {
            case R.id.action_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_remove_ads:
                intent = new Intent(this, RemoveAdsActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
