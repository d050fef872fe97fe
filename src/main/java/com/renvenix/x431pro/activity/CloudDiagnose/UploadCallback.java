/*
 * Receives the outcome of an upload for CloudReportUploader. A failure broadcasts a failed result
 * carrying the first report's type and, in cloud mode, saves the reports locally. A success for
 * remote type "W" sends a chat message with the report URL and posts the URL to CloudSoftManager's
 * handler. Any other success is broadcast as received.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Bundle;

import com.renvenix.im.service.MessageSender;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.cloud.manager.CloudSoftManager;
import com.renvenix.x431pro.module.callback.ActionCallback;

import message.common.MessageTypes;
import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadCallback implements ActionCallback {
    final CloudReportUploader uploader;

    UploadCallback(CloudReportUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void onFailure(int statusCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", false);
        // The reports list is never empty here, because the upload only starts when it holds at
        // least one entry.
        bundle.putInt("reportType", this.uploader.reports.get(0).reportType);
        this.uploader.sendUploadResult(bundle);
        if (GDApplication.isCloudMode()) {
            this.uploader.saveReportLocally(this.uploader.reports);
        }
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        // The remote type is matched without regard to case, so "w" also takes this path.
        if (bundle.containsKey("remote_type") && "W".equalsIgnoreCase(bundle.getString("remote_type"))) {
            CloudSoftManager manager = CloudSoftManager.getInstance();
            String userId = bundle.getString("user_id");
            String userName = bundle.getString("user_name");
            String reportUrl = bundle.getString("report_url");
            try {
                ChatMessage chatMessage = new ChatRoom(userId, userName, MessageTypes.ChatType.single).createMessage(1);
                chatMessage.putValue("text", (Object) manager.context.getString(R.string.report_tip));
                JSONObject json = new JSONObject();
                json.put("url", reportUrl);
                json.put("title_name", manager.context.getString(R.string.fragment_title_reprot_remote));
                chatMessage.setContent(json);
                new MessageSender().send(chatMessage);
                // hand the report URL to the manager's handler
                manager.handler.obtainMessage(14, reportUrl).sendToTarget();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The bundle is forwarded as is; sendUploadResult reads isSuccess, report_url,
            // remote_type, user_id, user_name and reportType from it.
            this.uploader.sendUploadResult(bundle);
        }
    }
}
