/*
 * Static helpers shared by the screens and loaders. They cover int preferences addressed by
 * string-resource keys and the connectivity check the loaders run before downloading. They also
 * cover the ad decision and banner setup, both driven by AdsManager, and download, which reads a
 * whole HTTP body into memory for the background tasks in this package.
 */
package com.wi.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Preferences, connectivity, downloads and the ad banner.
 */
public class AppUtils {

    /**
     * Reads an int preference stored under the string resource keyId.
     */
    public static int getIntPref(Context ctx, int keyId, int defaultValue) {
        // The key is the string behind keyId, so getIntPref and setIntPref called with the same
        // resource id share one preference.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(ctx.getString(keyId), defaultValue);
    }

    /**
     * Stores an int preference under the string resource keyId.
     */
    public static void setIntPref(Context ctx, int keyId, int value) {
        // apply writes to disk asynchronously, but a getIntPref that follows in the same process
        // already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(ctx.getString(keyId), value).apply();
    }

    /**
     * @return true when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the absence of an active network both count as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Ads are shown unless the remove-ads product is owned.
     */
    public static boolean shouldShowAd(Context ctx) {
        // Asks billing on every call with nothing cached, so a completed purchase shows up at the
        // next call.
        return !AdsManager.getInstance(ctx).isRemoveAdsOwned();
    }

    /**
     * Loads an ad into the banner when ads are shown, else hides it.
     */
    public static void setupAds(Activity activity, PublisherAdView adView) {
        // A null banner is ignored.
        if (adView == null) {
            return;
        }
        if (shouldShowAd(activity)) {
            adView.loadAd(new PublisherAdRequest.Builder().build());
        } else {
            // This method only ever hides the banner; it never makes it visible again.
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the resource at url over HTTP.
     *
     * @throws IOException on a network failure or an HTTP status other than 200.
     */
    static byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both limits are in milliseconds, so connecting and each single read give up after 15
        // seconds.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // Any other status, 204 included, becomes an IOException naming the status and the
            // url.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream. The loop stops on any value below 1 and
            // copies only the n bytes actually read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs after success and after every exception, so the connection is released either
            // way.
            conn.disconnect();
        }
    }
}
