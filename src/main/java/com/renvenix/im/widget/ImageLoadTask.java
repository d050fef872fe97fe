package com.renvenix.im.widget;

import android.os.Handler;
import android.os.Message;

import com.c.a.b.a.e_2;
import com.c.a.b.a.h_2;
import com.c.a.b.c_2;
import com.c.a.b.d_2;

final class ImageLoadTask implements Runnable {

    final String imageUrl;

    final CircleImageView imageView;

    final Handler handler;

    ImageLoadTask(CircleImageView imageView, String imageUrl, Handler handler) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.handler = handler;
    }

    /**
     * Loads synchronously, so run this off the main thread. The empty message only tells the
     * handler that the load has finished.
     */
    @Override
    public final void run() {
        Message message = new Message();
        CircleImageView iV = imageView;
        d_2 imageLoader = d_2.a();
        String uri = imageUrl;
        c_2 defaultOptions = imageLoader.b.r;
        // 复制默认配置并改为同步加载
        c_2.a_2 builder = new c_2.a_2().a(defaultOptions);
        builder.s = true;
        c_2 options = builder.a();
        d_2.a_2 listener = new d_2.a_2((byte) 0);
        imageLoader.b();
        e_2 targetSize = imageLoader.b.a();
        imageLoader.a(uri, new com.c.a.b.e.c_2(uri, targetSize, h_2.CROP$3b550fbc),
                options, listener);
        // Set before sendMessage so the handler sees the bitmap, which may be null if loading
        // failed.
        iV.loadedBitmap = listener.a;
        handler.sendMessage(message);

    }
}
