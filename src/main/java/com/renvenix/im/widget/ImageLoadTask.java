package com.renvenix.im.widget;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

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
        ImageLoader imageLoader = ImageLoader.getInstance();
        // 复制默认配置并改为同步加载
        // Set before sendMessage so the handler sees the bitmap, which may be null if loading
        // failed.
        imageView.loadedBitmap = imageLoader.loadImageSync(imageUrl);
        handler.sendMessage(message);

    }
}
