/*
 * Turns type-18 data strings into the current vehicle voltage in volts, stored as a string in
 * DiagnoseConstants.CurrentVehicleVoltage; progress events are ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.listener.DataListener;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.VoltageUtils;

import java.math.BigDecimal;

/**
 * 电压监听, 监听数据字符串形式
 *
 */
final class VoltageDataListener implements DataListener {
    final DiagnoseActivity activity;
    VoltageDataListener(DiagnoseActivity diagnoseActivity) {
        this.activity = diagnoseActivity;
    }


    @Override
    public final void onDataReceived(int type, String data) {
        // Only type 18 carries voltage. data is parsed as hex millivolts, so a non-hex string
        // throws NumberFormatException.
        if (type == 18) {
            int rawValue = Integer.parseInt(data, 16);
            // VoltageUtils.correct is applied to the raw value only when voltage correction is
            // enabled.
            int millivolts = GDApplication.isVoltageCorrectionEnabled() ? VoltageUtils.correct(rawValue) : rawValue;
            BigDecimal bigDecimal = new BigDecimal(((float) millivolts) / 1000.0f);
            // Mode 4 is ROUND_HALF_UP to three decimals. With correction off, "2F1C" is 12060 mV,
            // which becomes 12.060 and is stored as "12.06".
            BigDecimal scale = bigDecimal.setScale(3, 4);
            DiagnoseConstants.CurrentVehicleVoltage = String.valueOf(scale.floatValue());
        }
    }

    @Override
    public final void onProgress(int type, long current, long total) {
    }
}
