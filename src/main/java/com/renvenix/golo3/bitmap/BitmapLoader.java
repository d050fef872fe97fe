/*
 * Shows a picture file in an ImageView: a hit in the memory cache is shown at once, otherwise a
 * pool of two threads decodes the file and the main-thread handler puts the result in the view.
 * The view's tag holds the path last asked for, so a late decode for a reused view is dropped.
 */
package com.renvenix.golo3.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.renvenix.golo3.bitmap.config.DisplayConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads picture files into image views off the main thread, with a memory cache. */
public class BitmapLoader {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Sized in bytes through sizeOf, so the cache holds about 8 MiB of pixels, e.g. two 1024x1024
	 * ARGB_8888 pictures at 4 MiB each.
	 */
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public BitmapLoader(Context context) {
	}

	public void display(final ImageView view, final String path, final DisplayConfig config) {
		Bitmap cached = cache == null ? null : cache.get(path);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageDrawable(config.loadingDrawable);
		view.setTag(path);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = BitmapFactory.decodeFile(path);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!path.equals(view.getTag())) {
							return;
						}
						if (bitmap == null) {
							view.setImageDrawable(config.failedDrawable);
						} else {
							if (cache != null) {
								cache.put(path, bitmap);
							}
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public void cancelTasks() {
		// shutdownNow ends the pool for good, so a later display call has its task rejected by the
		// executor.
		executor.shutdownNow();
	}

	public void clearCache() {
		if (cache != null) {
			cache.evictAll();
		}
	}

	/**
	 * With cache null, display skips the lookup and the store, so every call decodes the file
	 * again.
	 */
	public void closeCache() {
		cache = null;
	}
}
