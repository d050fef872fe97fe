/*
 * Upload callback that ShopInfoDialog hands to the uploader when it sends a changed shop photo; it
 * holds that dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import com.renvenix.x431pro.activity.ecology.OssUploader;

final class EcologyUploadCallback implements OssUploader.UploadCallback
{

    final ShopInfoDialog dialog;

    EcologyUploadCallback(ShopInfoDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onError(int fileType, String fileName)
    {

    }
}
