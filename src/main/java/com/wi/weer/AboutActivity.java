/*
 * Shows an about screen in a WebView. onCreate sets up the action bar and the WebView, then
 * loadAboutText builds an HTML page from the installed version name and string resources and loads
 * it. The WebView field must be assigned before loadAboutText runs.
 */
package com.wi.weer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    private static final String TAG = AboutActivity.class.getName();

    private WebView aboutWebView;

    private void loadAboutText() {
        try {
            // Reads this app's own package info for versionName; on NameNotFoundException nothing
            // is loaded and the error is only logged.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String heading = "<H3>" + getResources().getString(R.string.about_version) + "</H3>";
            StringBuilder aboutText = new StringBuilder();
            aboutText.append(heading).append(pInfo.versionName);
            aboutText.append("<H3>").append(getResources().getString(R.string.about_disclaimer)).append("</H3>");
            // Appended unescaped, so any HTML markup in the about_text resource is rendered.
            aboutText.append(getResources().getString(R.string.about_text));
            final String mimeType = "text/html";
            final String encoding = "utf-8";
            // With the android_res drawable base URL, relative image references in the text
            // resolve to drawable resources; no history URL is set.
            aboutWebView.loadDataWithBaseURL("file:///android_res/drawable/", aboutText.toString(), mimeType, encoding, null);
        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e(TAG, nnfe.getMessage());
        }
    }

    /**
     * Initialize the activity.
     * Load the about text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.mipmap.ic_launcher);
        }

        // Load the About text
        aboutWebView = findViewById(R.id.aboutWebView);
        // Overview mode with a non-wide viewport lays the page out at the WebView's own width.
        aboutWebView.getSettings().setLoadWithOverviewMode(true);
        aboutWebView.getSettings().setUseWideViewPort(false);
        loadAboutText();
    }
}
