/*
 * Runs in two stages as an AsyncTask. doInBackground checks the network and downloads the page as
 * text off the main thread. onPostExecute, on the main thread, either loads that text into the
 * WebView and hides tv, or shows in tv the message id the background stage left in message.
 */
package com.wi.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.wi.weer.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Loads the HTML page at url into a WebView. When it cannot, tv shows why.
 */
public class ForecastTextLoader extends AsyncTask<Void, Void, String> {
    private static final String TAG = ForecastTextLoader.class.getName();

    private final Context ctx;
    private final WebView webView;
    private final TextView tv;
    private final String url;
    /**
     * Written in doInBackground and read in onPostExecute. It stays load_failed unless no network
     * is found.
     */
    private int message = R.string.load_failed;

    public ForecastTextLoader(Context ctx, WebView webView, TextView tv, String url) {
        // Only the application context is kept, so the task holds no activity.
        this.ctx = ctx.getApplicationContext();
        this.webView = webView;
        this.tv = tv;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (!AppUtils.isNetworkAvailable(ctx)) {
            message = R.string.no_connection;
            return null;
        }
        try {
            // The bytes are always decoded as UTF-8, whatever charset the server states.
            return new String(AppUtils.download(url), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String page) {
        if (page != null) {
            // The page's url is the base, so its relative links and images resolve.
            webView.loadDataWithBaseURL(url, page, "text/html", "utf-8", null);
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(message);
            tv.setVisibility(View.VISIBLE);
        }
    }
}
