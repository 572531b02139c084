/*
 * Downloads the feed in the background and walks it with an XmlPullParser, building one ItemData
 * per item element. title and pubDate tags outside any item fill feedTitle and feedPubDate
 * instead. onPostExecute sets the title and passes the items, an empty key list, a null
 * replacePubDate and the feed's pubDate to WarningsCallback.showWarnings. There is no connectivity
 * check here, so an offline device ends with the load_failed text.
 */
package com.wi.util;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;
import android.widget.TextView;

import com.wi.weer.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the warnings of an RSS feed: per item the category (label), title (value), pubDate
 * (detail) and description (note). The feed's title goes into tvTitleWarning and the items to
 * the callback; when the feed cannot be read, tvTitleWarning shows a message.
 */
public class WarningLoader extends AsyncTask<Void, Void, ArrayList<ItemData>> {
    private static final String TAG = WarningLoader.class.getName();

    private final WarningsCallback callback;
    private final TextView tvTitleWarning;
    private final String url;
    /**
     * Both stay empty when the feed has no such element, and that empty string is then what
     * onPostExecute sets and passes on.
     */
    private String feedTitle = "";
    private String feedPubDate = "";

    public WarningLoader(WarningsCallback callback, TextView tvTitleWarning, String url) {
        this.callback = callback;
        this.tvTitleWarning = tvTitleWarning;
        this.url = url;
    }

    @Override
    protected ArrayList<ItemData> doInBackground(Void... params) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect it from the XML declaration.
            parser.setInput(new ByteArrayInputStream(AppUtils.download(url)), null);
            ArrayList<ItemData> items = new ArrayList<>();
            ItemData item = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Checked before the START_TAG filter below, because that filter skips end tags.
                // An item's fields are collected between its start tag and its end tag.
                if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                    items.add(item);
                    item = null;
                }
                // Text, end tags of other elements and the remaining event types only advance the
                // loop.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("item")) {
                    item = new ItemData();
                } else if (item == null) {
                    if (name.equals("title") && feedTitle.isEmpty()) {
                        feedTitle = parser.nextText().trim();
                    } else if (name.equals("pubDate")) {
                        feedPubDate = parser.nextText().trim();
                    }
                } else if (name.equals("category")) {
                    // nextText leaves the parser on the element's end tag, so the loop's next call
                    // moves past it.
                    item.label = parser.nextText().trim();
                } else if (name.equals("title")) {
                    item.value = parser.nextText().trim();
                } else if (name.equals("pubDate")) {
                    item.detail = parser.nextText().trim();
                } else if (name.equals("description")) {
                    item.note = parser.nextText().trim();
                }
            }
            // Items come back in feed order. A feed without items gives an empty list, not null,
            // so only an exception reaches the load_failed branch.
            return items;
        } catch (IOException | XmlPullParserException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<ItemData> items) {
        if (items == null) {
            tvTitleWarning.setText(R.string.load_failed);
            return;
        }
        tvTitleWarning.setText(feedTitle);
        // The key list is always new and empty, and replacePubDate is always null here.
        callback.showWarnings(new ArrayList<String>(), items, null, feedPubDate);
    }
}
