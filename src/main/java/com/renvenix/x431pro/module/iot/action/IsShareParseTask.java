/*
 * Runs on the Handler's thread and turns the share-device response into a single listener call.
 * Only an HTTP success whose JSON carries a success flag and non-null data yields onSuccess, with
 * a Bundle holding the boolean under "isShareDevice". Every other path, including a thrown
 * exception, falls through to onFailure(-1).
 */
package com.renvenix.x431pro.module.iot.action;

import android.os.Bundle;

import com.renvenix.framework.common.json.JsonUtils2;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.iot.model.ShareStateResponse;

import okhttp3.Response;

final class IsShareParseTask implements Runnable {
    final String body;
    final Response response;
    final IsShareCallback owner;

    IsShareParseTask(IsShareCallback owner, Response response, String body) {
        this.owner = owner;
        this.response = response;
        this.body = body;
    }

    @Override
    public final void run() {
        try {
            if (this.response.isSuccessful()) {
                JsonUtils2.init();
                ShareStateResponse result = JsonUtils2.fromJson(this.body, ShareStateResponse.class);
                if (result.isSuccess() && result.getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShareDevice", result.getData().isShareDevice());
                    this.owner.listener.onSuccess(bundle);
                    return;
                }
            }
        } catch (Exception e) {
            // A parse error, including a null result from fromJson that fails on isSuccess(),
            // lands here and is then reported as failure below.
            e.printStackTrace();
            Logger.debug("shareAction", e.getMessage());
        }

        this.owner.listener.onFailure(-1);
    }
}
