/*
 * Tracks every bitmap it has shown so the owner can free them all at once. These are the same
 * objects ImageLoadTask puts in ImageCacheManager, which is why the cache checks isRecycled.
 */
package com.wi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

/**
 * An image view that keeps the frames it shows, so they can be released when its tab goes.
 */
public class MyImageView extends AppCompatImageView {

    /**
     * Grows with each showFrame until releaseFrames empties it.
     */
    private final ArrayList<Bitmap> frames = new ArrayList<>();

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the bitmap and keeps it as one of the view's frames.
     */
    public void showFrame(Bitmap frame) {
        frames.add(frame);
        setImageBitmap(frame);
    }

    /**
     * Clears the view and recycles the frames it held.
     */
    public void releaseFrames() {
        // The drawable is dropped before recycling, so the view never draws a recycled bitmap.
        setImageDrawable(null);
        for (Bitmap frame : frames) {
            frame.recycle();
        }
        frames.clear();
    }
}
