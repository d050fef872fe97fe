/*
 * The completion callback of an object storage put request made by OssUploader. Success does
 * nothing here; a failure is passed to the uploader's callback together with the remote path the
 * upload was meant for.
 */
package com.renvenix.x431pro.activity.ecology;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/** Tells the uploader's caller of a failed shop photo upload, with the remote file name. */
final class UploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final OssUploader uploader;
    final String remotePath;

    UploadCompletedCallback(OssUploader uploader, String remotePath) {
        this.uploader = uploader;
        this.remotePath = remotePath;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // The uploader's callback may be unset, and then the failure is dropped.
        if (uploader.callback != null) {
            // A service error gives the server's HTTP status code. A client-side failure, such as
            // a lost network, comes without a service exception and reports -1.
            uploader.callback.onError(serviceException != null ? serviceException.getStatusCode() : -1, remotePath);
        }
    }
}
