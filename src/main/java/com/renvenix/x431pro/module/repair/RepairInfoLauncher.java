package com.renvenix.x431pro.module.repair;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;
import com.renvenix.x431pro.module.IRepair.RepairUtil;

/** Opens the repair information of a vehicle: the repair guide page of the server (IRepairActivity). */
public final class RepairInfoLauncher {

    private RepairInfoLauncher() {
    }

    public static boolean isSupported() {
        return RepairUtil.isIRepairEnabled(GDApplication.getAppContext());
    }

    public static void launch(Context context, String serialNo, String vin, String codes) {
        Intent intent = new Intent(context, IRepairActivity.class);
        intent.putExtra("codes", codes);
        intent.putExtra("vin", vin);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
