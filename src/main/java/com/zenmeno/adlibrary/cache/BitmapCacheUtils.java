/*
 * Lazily created shared LruCache of bitmaps by key, limited to an eighth of the maximum heap; for
 * example, a 256 MB heap allows 32 MB.
 */
package com.zenmeno.adlibrary.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Memory cache of the ad images, an eighth of the heap. */
public final class BitmapCacheUtils {
    private static BitmapCacheUtils instance;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counts each entry by its byte size, so the limit above is in bytes.
            return value.getByteCount();
        }
    };

    public static synchronized BitmapCacheUtils getInstance() {
        if (instance == null) {
            instance = new BitmapCacheUtils();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        // Null keys or bitmaps are skipped, since LruCache rejects nulls with an exception.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
