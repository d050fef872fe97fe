package com.renvenix.x431pro.activity.diagnose.dfpv.listener;

import com.renvenix.x431pro.module.dfpv.model.FileResponse;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateResult;

/** Answers of the programming server to a file request and to a download state report. */
public interface DfpvQueryListener {
    void onFileResponse(FileResponse fileResponse);

    void onNotifyStateResult(NotifyStateResult result);

    /** Shows the dialog after the login: on success it checks the file, else it closes itself. */
    void showDialog(boolean success);
}
