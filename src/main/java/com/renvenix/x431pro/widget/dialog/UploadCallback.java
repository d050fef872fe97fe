/*
 * Passes upload results back to the dialog: success fills the title and message from the map, and
 * failure reverts them to their keys.
 */
package com.renvenix.x431pro.widget.dialog;

import com.renvenix.x431pro.utils.vehicle.UploadListener;

import java.util.Map;

final class UploadCallback implements UploadListener {
    final UploadClickListener parent;

    UploadCallback(UploadClickListener uploadClickListener) {
        this.parent = uploadClickListener;
    }

    @Override
    public final void onUploadFailed() {
        this.parent.dialog.resetFromMap();
    }

    @Override
    public final void onUploadSuccess(Map<String, String> map) {
        this.parent.dialog.fillFromMap(map);
    }
}
