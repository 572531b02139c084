/*
 * STAND-IN for Google Mobile Ads' banner view, which cannot be had here. It shows a grey strip in
 * the banner's place, serves no ads and only remembers that a request was loaded.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class PublisherAdView extends View {
    private PublisherAdRequest request;

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(PublisherAdRequest request) {
        this.request = request;
    }

    /**
     * @return true once a request was loaded and the view is not destroyed.
     */
    public boolean isLoading() {
        // Stays true until destroy; Mobile Ads reports true only while a request is in flight.
        return request != null;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        request = null;
    }
}
