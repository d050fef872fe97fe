/*
 * Handler that maps the fragment's numeric message codes to actions: an auto VIN search, a status
 * report, or progress updates sent through DiagnoseManager. Message 8450 also starts diagnosis.
 * Every message is dropped once the fragment is no longer added.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

final class DiagnoseMessageHandler extends Handler {
    final AutoBackgroundDiagnoseFragment fragment;

    DiagnoseMessageHandler(AutoBackgroundDiagnoseFragment autobackgrounddiagnosefragment) {
        super();
        fragment = autobackgrounddiagnosefragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!fragment.isAdded())
            return;
        switch (message.what) {
        case 8448:
            if (MainActivity.hasDiagnoseActivity())
                DiagnoseManager.getInstance().diagnoseActivity.finishDiagnose();
            fragment.getVinByAutoSearch("", "", "");
            return;

        case 8449:
            // obj must be an Integer here: -200 maps to status 10, and any other value to 7.
            if (-200 == ((Integer) message.obj).intValue()) {
                fragment.notifyStatus(10, "");
                return;
            } else {
                fragment.notifyStatus(7, "");
                return;
            }

        case 8450:
            // The first argument is 1 for 8451 and 8452 and 2 for 8450 and 8453. The second is 1
            // where progress is fixed at 100 and 0 where it comes from obj.
            DiagnoseManager.getInstance().sendDiagStatusProgress(2, 1, "\u8f66\u578b\u8f6f\u4ef6\u5b89\u88c5\u6210\u529f", 100, 100);
            fragment.startDiagnose();
            return;

        case 8451:
            DiagnoseManager.getInstance().sendDiagStatusProgress(1, 1, "\u8f66\u578b\u8f6f\u4ef6\u4e0b\u8f7d\u6210\u529f", 100, 100);
            return;

        case 8452:
            // Progress is obj as an Integer against a total of 100, so obj is expected to be in
            // the range 0 to 100.
            DiagnoseManager.getInstance().sendDiagStatusProgress(1, 0, "\u8f66\u578b\u8f6f\u4ef6\u4e0b\u8f7d\u4e2d", ((Integer) message.obj).intValue(), 100);
            return;

        case 8453:
            DiagnoseManager.getInstance().sendDiagStatusProgress(2, 0, "\u6b63\u5728\u5b89\u88c5\u8f66\u578b\u8f6f\u4ef6", ((Integer) message.obj).intValue(), 100);
            return;
        }
    }
}
