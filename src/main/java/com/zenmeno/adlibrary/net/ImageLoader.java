package com.zenmeno.adlibrary.net;

import android.content.Context;
import android.graphics.BitmapFactory;

/** Downloads an ad image; the listener gets the Bitmap. */
public class ImageLoader extends HttpUtils {
    public ImageLoader(Context context) {
        super(context);
    }

    @Override
    protected Object parse(byte[] body) {
        return BitmapFactory.decodeByteArray(body, 0, body.length);
    }
}
