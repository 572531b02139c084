package com.wi.view;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WarningAdapter;

import com.wi.util.AppUtils;
import com.wi.util.ItemData;
import com.wi.util.WarningLoader;
import com.wi.util.WarningsCallback;
import com.wi.weer.R;

import java.util.ArrayList;

/**
 * Acts as its own WarningsCallback, so WarningLoader reports results back to showWarnings.
 */
public class WarningListPresenter implements WarningsCallback {
    private final FragmentActivity activity;
    private final RecyclerView recyclerView;

    public WarningListPresenter(FragmentActivity activity, View rootView, String url) {
        // Keep references to the activity and the recyclerView.
        this.activity = activity;
        TextView tvTitleWarning = rootView.findViewById(R.id.tvTitleWarning);
        recyclerView = rootView.findViewById(R.id.item_list);

        // Check if there is a network connection.
        boolean isConnected = AppUtils.isNetworkAvailable(activity);
        // Offline, no loader starts and the list keeps its current adapter; only the title shows
        // the message.
        if (isConnected) {
            // Fire off a thread to do some work that we shouldn't do directly in the UI thread
            new WarningLoader(this, tvTitleWarning, url).execute();
        } else {
            // There is no connection.
            // Show the warning.
            tvTitleWarning.setText(R.string.no_connection);
        }
    }

    /**
     * Display the warnings
     *
     * @param items
     */
    @Override
    public void showWarnings(ArrayList<String> keysToUpdate, ArrayList<ItemData> items, String replacePubDate, String newPubDate) {
        WarningAdapter warningAdapter = new WarningAdapter(activity, items);
        // The old adapter is detached before the new list is bound; a fresh adapter is built on
        // every result.
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(warningAdapter);
    }
}
