/*
 * Acts on the path shown in pathText. A directory is opened so the user can browse further, and
 * any other path is sent back as the chosen file.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.common.utils.LogUtils;

import java.io.File;

final class ConfirmExitClickListener implements View.OnClickListener {
    final ChooseFileFragment fragment;

    ConfirmExitClickListener(ChooseFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LogUtils.debug("ChooseFileFragment", "confirm exit,mPath=" + this.fragment.pathText.getText().toString());
        String path = this.fragment.pathText.getText().toString();
        // A path that does not exist is not a directory, so it is still sent. For example "x.bin"
        // goes out as payload "01x.bin".
        if(new File(path).isDirectory()) {
            this.fragment.openDirectory(path);
        }
        else {
            this.fragment.diagnoseFeedback.sendFeedback("68", "01" + this.fragment.pathText.getText().toString(), 3);
        }
    }
}
