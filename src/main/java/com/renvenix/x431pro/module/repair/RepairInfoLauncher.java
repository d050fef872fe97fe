package com.renvenix.x431pro.module.repair;

import android.content.Context;

import com.renvenix.x431pro.activity.BaseActivity;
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
        IRepairActivity.start((BaseActivity) context, codes, vin);
    }
}
