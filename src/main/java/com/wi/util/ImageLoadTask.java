/*
 * doInBackground first asks ImageCacheManager, then checks the network, downloads and decodes the
 * bytes, and caches a decoded bitmap under its url. On the main thread, onPostExecute either
 * passes the bitmap to MyImageView.showFrame, which keeps it for releaseFrames, or clears the view
 * and shows message in tv.
 */
package com.wi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.wi.weer.R;

import java.io.IOException;

/**
 * Loads the graph at url into a MyImageView, from the image cache or else over HTTP. When it
 * cannot, tv shows why and the view shows no image.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private static final String TAG = ImageLoadTask.class.getName();

    private final Context ctx;
    private final MyImageView imageView;
    private final TextView tv;
    private final String url;
    private int message = R.string.load_failed;

    public ImageLoadTask(Context ctx, MyImageView imageView, TextView tv, String url) {
        this.ctx = ctx.getApplicationContext();
        this.imageView = imageView;
        this.tv = tv;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        ImageCacheManager cache = ImageCacheManager.getInstance();
        // A cache hit skips the network check, so cached graphs show even when offline.
        Bitmap bitmap = cache.getBitmap(url);
        if (bitmap != null) {
            return bitmap;
        }
        if (!AppUtils.isNetworkAvailable(ctx)) {
            message = R.string.no_connection;
            return null;
        }
        try {
            byte[] data = AppUtils.download(url);
            // decodeByteArray returns null for bytes that are not an image. That case and an
            // IOException both leave bitmap null, so message stays load_failed.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        // Only decoded bitmaps are cached, so a failed url is fetched again on the next load.
        if (bitmap != null) {
            cache.putBitmap(url, bitmap);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.showFrame(bitmap);
            tv.setVisibility(View.GONE);
        } else {
            // Clearing the drawable keeps an earlier graph from staying on screen after a failed
            // reload.
            imageView.setImageDrawable(null);
            tv.setText(message);
            tv.setVisibility(View.VISIBLE);
        }
    }
}
