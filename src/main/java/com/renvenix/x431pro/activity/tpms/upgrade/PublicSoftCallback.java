/*
 * Receives the latest-public-software response that checkUpdate requests. It passes the whole
 * response to the owner's ResultCallback via onResult when the code is 0, and otherwise the
 * server's message via onMessage. The loading dialog is closed on completion and on failure.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.tpms.observer.SimpleObserver;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PublicSoftCallback extends SimpleObserver {
    final TpmsUpgrader owner;

    PublicSoftCallback(TpmsUpgrader upgrader) {
        this.owner = upgrader;
    }

    @Override
    public final void onCompleted() {
        LoadingDialog.dismissLoading(this.owner.context);
    }

    @Override
    public final void onValue(Object result) {
        // Responses are dropped when no callback is set, and results of any other type are
        // ignored.
        if (this.owner.value == null) {
            return;
        }
        if (result instanceof LatestPublicSoftsResponse) {
            LatestPublicSoftsResponse latestPublicSoftsResponse = (LatestPublicSoftsResponse) result;
            Logger.info("devlog", "公共软件-------------:" + latestPublicSoftsResponse.toString());
            if (latestPublicSoftsResponse.getCode() == 0) {
                this.owner.value.onResult(result);
            } else {
                this.owner.value.onMessage(latestPublicSoftsResponse.getMessage());
            }
        }
    }

    @Override
    public final void onFailed(String error) {
        LoadingDialog.dismissLoading(this.owner.context);
        // Failure text goes through the same onMessage path as server-side errors, but only when a
        // callback is set.
        if (this.owner.value != null) {
            this.owner.value.onMessage(error);
        }
    }
}
