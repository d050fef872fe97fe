package com.zenmeno.adlibrary.port;

import android.graphics.Bitmap;
import android.view.View;

/** Result of loading an ad image into a view. */
public interface ImageLoaderListener {
    void onSuccess(View view, Bitmap bitmap, String url);

    void Loading(View view, String url);

    void onError(View view, String url, String msg);
}
