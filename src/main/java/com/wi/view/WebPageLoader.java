/*
 * Finds the WebView and the information text view in the given layout, then starts a
 * ForecastTextLoader for url with the activity and both views.
 */
package com.wi.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wi.util.ForecastTextLoader;
import com.wi.weer.R;

public class WebPageLoader {
    public WebPageLoader(FragmentActivity activity, View view, String url) {
        WebView webView = view.findViewById(R.id.webView);
        TextView tv = view.findViewById(R.id.tv_information);

        new ForecastTextLoader(activity, webView, tv, url).execute();
    }
}
