/*
 * The background stage checks the network, downloads the text as UTF-8 and keeps each
 * pipe-separated data line that has at least 13 fields. The main-thread stage hands the rows to an
 * EarthquakeAdapter, or shows in tv the message chosen in the background: no_connection, no_data
 * or load_failed.
 */
package com.wi.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EarthquakeAdapter;

import com.wi.weer.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Loads the earthquakes of an FDSN event query in text format into a RecyclerView: each row is
 * split on '|' into its fields. When it cannot, tv shows why.
 */
public class WeatherListLoader extends AsyncTask<Void, Void, ArrayList<String[]>> {
    private static final String TAG = WeatherListLoader.class.getName();

    private final Context ctx;
    private final RecyclerView listView;
    private final TextView tv;
    private final String url;
    private int message = R.string.load_failed;

    public WeatherListLoader(Context ctx, RecyclerView listView, TextView tv, String url) {
        // The given context is kept exactly as passed and is later handed to EarthquakeAdapter.
        this.ctx = ctx;
        this.listView = listView;
        this.tv = tv;
        this.url = url;
    }

    @Override
    protected ArrayList<String[]> doInBackground(Void... params) {
        if (!AppUtils.isNetworkAvailable(ctx)) {
            message = R.string.no_connection;
            return null;
        }
        String text;
        try {
            text = new String(AppUtils.download(url), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return null;
        }
        ArrayList<String[]> rows = new ArrayList<>();
        // trim also removes a trailing carriage return, so CRLF text parses the same way.
        for (String line : text.split("\n")) {
            line = line.trim();
            // '#' starts the header line
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The -1 limit keeps trailing empty fields: "a|b|" gives 3 fields, not 2.
            String[] fields = line.split("\\|", -1);
            // Shorter lines are dropped without notice, so EarthquakeAdapter only gets rows with
            // 13 or more fields.
            if (fields.length >= 13) {
                rows.add(fields);
            }
        }
        // A reply with no usable line, such as a header alone, is reported as no_data instead of
        // as an empty list.
        if (rows.isEmpty()) {
            message = R.string.no_data;
            return null;
        }
        return rows;
    }

    @Override
    protected void onPostExecute(ArrayList<String[]> rows) {
        if (rows != null) {
            listView.setAdapter(new EarthquakeAdapter(ctx, rows));
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(message);
            tv.setVisibility(View.VISIBLE);
        }
    }
}
