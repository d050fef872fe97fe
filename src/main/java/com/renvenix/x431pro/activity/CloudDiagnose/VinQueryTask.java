/*
 * Looks up the VIN for a licence plate through the cloud service, only in domestic builds and only
 * with a network. queryVin shows a non-cancelable loading dialog, arms an eight-second timeout
 * message on a handler and runs the request in the background. onSuccess and onFailure dismiss
 * that dialog and disarm the timeout. A found VIN is saved with the plate to history, then either
 * returned as a Bundle or passed on to a vehicle lookup by VIN.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.utils.Logger;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.cloud.service.CloudService;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.task.AsyncServerTask;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.BaseMessageDialog;

/**
 * 远程诊断云服务任务，请求车牌对应的VIN
 */
public final class VinQueryTask extends AsyncServerTask {

    /** 任务ID */
    private final int vinRequestId = 10029;
    private Context context;
    String plate;
    private String vin = "";
    BaseMessageDialog loadingDialog;
    /**
     * This is the message code posted to timeoutHandler; it is removed again once a result or a
     * failure arrives.
     */
    private final int timeoutMessageId = 8448;
    // 识别车辆VIN超时时间
    private final int timeoutMillis = 8 * 1000;
    /**
     * The constructor builds this handler as a TimeoutHandler given this task.
     */
    private Handler timeoutHandler;

    /**
     * While true, onSuccess and onFailure return at once, leaving the dialog, the timeout message
     * and the callback untouched; queryVin resets it to false for each query.
     */
    boolean cancelled = false;

    /** 结果返回模式 */
    private int resultMode = 1;

    public VinQueryTask(Context context) {
        super(context);
        timeoutHandler = new TimeoutHandler(this);
        this.context = context;
    }

    /**
     * Plate and callback are stored before any check, so doInBackground and the result handlers
     * use the values from the latest call.
     */
    public final void queryVin(String plate, ActionCallback callback) {
        this.plate = plate;
        this.callback = callback;
        cancelled = false;
        // Non-domestic builds report failure with -1 at once, without a dialog, a timeout or a
        // request.
        if (!AppUtils.isDomesticVersion()) {
            Logger.info("XEE", "海外项目不查询车牌对应的VIN码");
            callback.onFailure(-1);
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            Message msg = new Message();
            msg.what = timeoutMessageId;
            // 8 * 1000 gives 8000 ms, and the message is armed before the request is executed.
            timeoutHandler.sendMessageDelayed(msg, timeoutMillis);
            // A dialog left over from an earlier query is dismissed before a new one replaces the
            // field.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            String title = context.getResources().getString(R.string.common_title_tips);
            String msgStr = context.getString(R.string.identify_now);
            loadingDialog = new BaseMessageDialog(context, false, msgStr, false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            execute(vinRequestId, true);
        } else {
            callback.onFailure(-1);
        }
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        // An empty plate or any other id yields null instead of a network call.
        if (id == vinRequestId && !TextUtils.isEmpty(plate)) {
            CloudService service = new CloudService(context);
            return service.queryVinByPlate(plate);
        }
        return null;
    }

    @Override
    public final void onFailure(int id, int responseCode, Object responseMessage) {
        if (id == vinRequestId) {
            if (cancelled) {
                return;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Removing the pending message keeps the timeout from firing after the request has
            // already ended.
            timeoutHandler.removeMessages(timeoutMessageId);
            callback.onFailure(-1);
        }
    }

    @Override
    public final void onSuccess(int id, Object result) {
        if (id == vinRequestId) {
            if (cancelled) {
                return;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            timeoutHandler.removeMessages(timeoutMessageId);
            vin = (String) result;
            Logger.debug("XEE", "查询车牌:" + plate + "对应的vin:" + vin);
            // An empty VIN is reported with the same -1 code as a failed request.
            if (DeviceUtils.isEmpty(vin)) {
                // 返回失败
                callback.onFailure(-1);
            } else {
                // 保存车辆信息
                VehicleRecord recordInfo = new VehicleRecord();
                recordInfo.setVin(vin);
                recordInfo.setPlate(plate);
                // The plate and VIN pair goes to history before either result mode runs.
                HistoryManager2.getInstance(context).save(recordInfo);
                Bundle bundle = new Bundle();
                bundle.putString("plate", plate);
                bundle.putString("vin", vin);
                // Mode 0 hands back a Bundle with the keys "plate" and "vin"; in the default mode
                // 1 the VIN goes on to the vehicle lookup, with a VinCallback built from this
                // task.
                if (resultMode == 0) {
                    callback.onSuccess(bundle);
                    return;
                }
                DiagnoseManager.getInstance().queryVehicleByVin(context, vin, new VinCallback(this));
            }
        }
    }
}
