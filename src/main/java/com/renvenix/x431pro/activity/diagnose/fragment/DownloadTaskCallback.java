/*
 * Bridges FileDownloader callbacks to the fragment's message handler, turning progress, failure
 * and completion into messages 1003, 1004 and 1005 so that all view changes run in the handler.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Message;

import com.renvenix.x431pro.utils.FileDownloader;

final class DownloadTaskCallback implements FileDownloader.DownloadCallback {
    final UniversityWebViewFragment fragment;

    DownloadTaskCallback(UniversityWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(int progress) {
        Message msg = Message.obtain();
        msg.what = 1003;
        msg.arg1 = progress;
        this.fragment.messageHandler.sendMessage(msg);
    }

    @Override
    public final void onFailure() {
        this.fragment.messageHandler.sendEmptyMessage(1004);
    }

    @Override
    public final void onComplete(String filePath) {
        // filePath is set before the message is sent, so the code that handles 1005 sees the
        // finished file's path.
        this.fragment.filePath = filePath;
        this.fragment.messageHandler.sendEmptyMessage(1005);
    }
}
