/*
 * Runs once per process start, before any activity. It initializes app-wide helpers and the image
 * cache, then writes defaults for the selected page and every per-screen tab index. These writes
 * overwrite stored values, so each new process opens on the actual-weather page with tab index 0
 * on every screen.
 */
package com.wi.weer;

import android.app.Application;
import android.graphics.Bitmap;

import com.wi.util.AppInitializer;
import com.wi.util.AppUtils;
import com.wi.util.ImageCacheManager;

public class MyApplication extends Application {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, passed to the image cache as its disk size.
     */
    private static int diskCacheSize = 10 * 1024 * 1024;// 10MiB
    private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private static int compressQuality = 100;

    private void initImageCache() {
        // Passes the app's code path and CacheType.MEMORY, with size, format and quality taken
        // from the static fields above.
        ImageCacheManager.getInstance().init(this, this.getPackageCodePath(), diskCacheSize, compressFormat, compressQuality, ImageCacheManager.CacheType.MEMORY);
    }

    /**
     * Initialize the default preferences
     */
    private void initPreferences() {
        // Runs before the image cache setup and the preference writes below.
        AppInitializer.init(this);

        // Initialize the directory for the cached images
        initImageCache();

        // Initialize the parameters
        AppUtils.setIntPref(this, R.string.keySelectedPage, R.id.nav_actual_weather);
        // Each screen's remembered tab is reset to index 0, so a tab choice lasts only while the
        // process lives.
        AppUtils.setIntPref(this, R.string.keySelectedTabActualWeer, 0);
        AppUtils.setIntPref(this, R.string.keySelectedTabBuienradar, 0);
        AppUtils.setIntPref(this, R.string.keySelectedTabExtremen, 0);
        AppUtils.setIntPref(this, R.string.keySelectedTabGemiddeldeTemperatuur, 0);
        AppUtils.setIntPref(this, R.string.keySelectedTabPluim, 0);
        AppUtils.setIntPref(this, R.string.keySelectedTabVerwachtingenDetail, 0);
        AppUtils.setIntPref(this, R.string.keySelectedTabVerwachtingen, 0);
        AppUtils.setIntPref(this, R.string.keySelectedTabWaarschuwingen, 0);
        AppUtils.setIntPref(this, R.string.keySelectedTabZon, 0);
        AppUtils.setIntPref(this, R.string.keySelectedTabTemperatuurVerloop, 0);
    }

    /**
     * Lifecycle event triggered when the application is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        initPreferences();
    }
}
