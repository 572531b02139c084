/*
 * Wraps an LruCache of bitmaps keyed by url in a process-wide singleton. Until init runs,
 * getBitmap always returns null and putBitmap does nothing, so loaders still work and simply fetch
 * each time.
 */
package com.wi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps downloaded graphs by url, so a graph is fetched once while it stays in the cache.
 */
public class ImageCacheManager {

    public enum CacheType {
        MEMORY
    }

    private static final ImageCacheManager instance = new ImageCacheManager();

    private LruCache<String, Bitmap> memoryCache;

    public static ImageCacheManager getInstance() {
        return instance;
    }

    /**
     * Sets up the cache. With CacheType.MEMORY the bitmaps stay in memory, up to cacheSize bytes;
     * path, compressFormat and quality are for a disk cache and unused here.
     */
    public void init(Context ctx, String path, int cacheSize, Bitmap.CompressFormat compressFormat,
                     int quality, CacheType type) {
        // Each call to init replaces the cache and drops everything cached before.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are in bytes, so cacheSize is a byte budget. With 4 MB, a 1000 by 500
                // ARGB_8888 graph of 2,000,000 bytes fits twice.
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * @return the cached bitmap of url, or null when it is not cached or has been recycled.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = memoryCache == null ? null : memoryCache.get(url);
        // MyImageView.releaseFrames recycles the same bitmaps that stay cached, so a recycled one
        // is evicted here and reported as a miss.
        if (bitmap != null && bitmap.isRecycled()) {
            memoryCache.remove(url);
            return null;
        }
        return bitmap;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (memoryCache != null) {
            memoryCache.put(url, bitmap);
        }
    }
}
