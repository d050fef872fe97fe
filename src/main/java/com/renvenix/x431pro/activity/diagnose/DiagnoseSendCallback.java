/*
 * Either forwards diagnose data to the activity as a request bundle or handles it locally. On the
 * local path it sends command "82" with an empty payload only when the type is exactly "86" and
 * the diagnose library path check passes; every other case goes to
 * DiagnoseUiHandler.handleTypedData.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.utils.StoragePaths;

import java.util.ArrayList;

final class DiagnoseSendCallback implements DiagnoseActivity.DiagnoseCallback {

    final DiagnoseUiHandler handler;
    final ArrayList dataList;
    final String dataType;

    DiagnoseSendCallback(DiagnoseUiHandler uiHandler, ArrayList arrayList, String dataType) {
        this.handler = uiHandler;
        this.dataList = arrayList;
        this.dataType = dataType;
    }

    @Override
    public final void forward() {
        // The bundle carries request code 600015, the list as a Serializable and the type string.
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", 600015);
        bundle.putSerializable("data", this.dataList);
        bundle.putString("data_type", this.dataType);
        this.handler.diagnoseActivity.handleRequest(bundle);
    }

    @Override
    public final void handleLocally() {
        boolean pathAvailable = StoragePaths.checkPath(DiagnoseConstants.DIAGNOSE_LIB_PATH, "");
        // Exact match on "86"; a null dataType throws here.
        if (this.dataType.equals("86") && pathAvailable) {
            this.handler.sendCommand("82", new byte[0]);
        } else {
            DiagnoseUiHandler.handleTypedData(this.handler, this.dataType, this.dataList);
        }
    }
}
