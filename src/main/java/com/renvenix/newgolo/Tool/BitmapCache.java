/*
 * Keeps decoded bitmaps by path in a least-recently-used cache capped at 4 MiB of bitmap bytes;
 * past that cap, the least recently used bitmaps are evicted.
 */
package com.renvenix.newgolo.Tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/** The decoded pictures of a chat list, by path. */
public class BitmapCache {
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Sizes are in bytes to match the cap: a 512 by 512 ARGB_8888 bitmap counts as 1 MiB.
			return value.getByteCount();
		}
	};

	public BitmapCache(Context context) {
	}

	public Bitmap getBitmap(String path) {
		return path == null ? null : cache.get(path);
	}

	public void putBitmap(String path, Bitmap bitmap) {
		// Null paths and bitmaps are skipped, since LruCache throws on null keys and values.
		if (path != null && bitmap != null) {
			cache.put(path, bitmap);
		}
	}

	public void clear() {
		cache.evictAll();
	}
}
