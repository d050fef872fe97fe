/*
 * Turns FileDownloader callbacks into Messages on the owning SellerAppInstaller's handler:
 * progress puts the value in arg1 with code 1003, completion sends an empty 1004, and an error
 * sends 1005 with the error text as obj.
 */
package com.renvenix.x431pro.activity.wallet.sellerapp;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.utils.FileDownloader;

/**
 * 销售APP下载监听
 */
final class SellerAppDownloadListener implements FileDownloader.DownloadListener2 {
    final SellerAppInstaller owner;

    SellerAppDownloadListener(SellerAppInstaller sellerAppInstaller) {
        super();
        owner = sellerAppInstaller;
    }

    @Override
    public final void onDownloadFinished() {
        owner.handler.sendEmptyMessage(1004);
    }

    @Override
    public final void onDownloadProgress(int progress) {
        Message message = Message.obtain();
        message.what = 1003;
        message.arg1 = progress;
        owner.handler.sendMessage(message);
    }

    @Override
    public final void onDownloadError(String error) {
        Handler handler = owner.handler;
        Message message = Message.obtain(handler, 1005, error);
        owner.handler.sendMessage(message);
    }
}
