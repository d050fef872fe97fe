/*
 * The progress callback of an object storage put request: it writes each progress step to the
 * debug log under the request's object key.
 */
package com.renvenix.x431pro.activity.ecology;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.renvenix.framework.utils.Logger;

/** Logs the progress of a shop photo upload. */
final class UploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {
    final OssUploader uploader;

    UploadProgressCallback(OssUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        // Both sizes are byte counts, so a 2 MB photo at its halfway point logs as key:
        // 1048576/2097152.
        Logger.debug("OssUploader", request.getObjectKey() + ": " + currentSize + "/" + totalSize);
    }
}
