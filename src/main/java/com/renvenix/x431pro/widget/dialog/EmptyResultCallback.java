/*
 * Upload listener tied to a ShopInfoDialog whose callback takes no action on any result.
 */
package com.renvenix.x431pro.widget.dialog;

import com.renvenix.x431pro.activity.ecology.PhotoUploader;

final class EmptyResultCallback implements PhotoUploader.OnUploadListener {
    final ShopInfoDialog owner;

    EmptyResultCallback(ShopInfoDialog owner) {
        this.owner = owner;
    }

    /**
     * The response code and text are both discarded here.
     */
    @Override
    public void onResult(int responseCode, String responseResult) {
    }
}
