/*
 * Offers one static entry point that only creates the AdsManager instance. The returned instance
 * is dropped because getInstance keeps it.
 */
package com.wi.util;

import android.content.Context;

/**
 * App-wide setup run once from MyApplication.
 */
public class AppInitializer {

    /**
     * Creates the AdsManager, so the purchase state is known before the first screen.
     */
    public static void init(Context ctx) {
        AdsManager.getInstance(ctx);
    }
}
