/*
 * Looks up a vehicle's licence plate for a VIN and hands it to an ActionCallback as a Bundle.
 * queryPlate stores the VIN and callback, then does one of three things: it fails at once outside
 * the domestic build, reads local history when offline, or posts a delayed timeout message and
 * starts the background request. doInBackground runs the CloudService query. onSuccess and
 * onFailure first cancel the pending timeout, and a network failure falls back to queryLocalPlate.
 * The vin, callback and timedOut fields are shared by these paths, so queryPlate must run before
 * any result arrives.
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
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.task.AsyncServerTask;
import com.renvenix.x431pro.module.cloud.service.CloudService;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.cloud.model.VehicleResponse;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

public final class CloudPlateQuery extends AsyncServerTask {

    /**
     * Request code given to execute. doInBackground and both result callbacks act only on this
     * code, so any other code runs no query and its results are ignored.
     */
    private final int requestQueryPlate = 10019;

    private Context context;

    private String vin = "";

    private String plate;

    /**
     * The timeout message that queryPlate sends and the callbacks cancel.
     */
    private final int msgQueryTimeout = 8448;

    /**
     * Timeout in milliseconds of the network query in queryPlate.
     */
    private final int queryTimeout = 8000;

    /** While set, late network results are ignored. */
    boolean timedOut = false;

    /**
     * Receives the delayed timeout message posted in queryPlate; PlateQueryHandler is given this
     * instance.
     */
    private Handler handler = new PlateQueryHandler(this);

    public CloudPlateQuery(Context context) {
        super(context);
        this.context = context;
    }

    /** Looks the plate up in the local history instead of the network. */
    final void queryLocalPlate() {
        // A null record means history has no entry for this VIN, which reports onFailure(-1). This
        // path calls callback without a null check, so queryPlate must have set one first.
        VehicleRecord record = HistoryManager2.getInstance(this.context).queryByVin(this.vin, true);
        if (record != null) {
            this.plate = record.getPlate();
            // A plate that DeviceUtils.isEmpty rejects becomes an empty string in the bundle.
            this.plate = DeviceUtils.isEmpty(this.plate) ? "" : record.getPlate();
            Bundle bundle = new Bundle();
            bundle.putString("plate", this.plate);
            this.callback.onSuccess(bundle);
            return;
        }
        this.callback.onFailure(-1);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Skips the network call, returning null, when the code is not requestQueryPlate or no VIN
        // is set.
        if (requestCode != requestQueryPlate || TextUtils.isEmpty(this.vin)) {
            return null;
        }
        return new CloudService(this.context).queryVehicleInfo(this.vin);
    }

    @Override
    public final void onFailure(int requestCode, int state, Object result) {
        // Does nothing once timedOut is set. Otherwise it cancels the pending timeout and falls
        // back to local history, so a network error still yields a callback result.
        if (requestCode == requestQueryPlate && !this.timedOut) {
            this.handler.removeMessages(msgQueryTimeout);
            queryLocalPlate();
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode == requestQueryPlate && !this.timedOut) {
            this.handler.removeMessages(msgQueryTimeout);
            VehicleResponse vehicleResponse = (VehicleResponse) result;
            // A missing response or data block reports onFailure(-1) without trying local history,
            // unlike the onFailure path.
            if (vehicleResponse == null || vehicleResponse.getData() == null) {
                if (this.callback != null) {
                    this.callback.onFailure(-1);
                }
            } else {
                this.plate = vehicleResponse.getData().getPlate_number();
                Logger.debug("XEE", "VIN获取后从网络查询到的车牌:" + this.plate);
                this.plate = DeviceUtils.isEmpty(this.plate) ? "" : this.plate;
                // The normalised plate, possibly empty, is passed to HistoryManager2.updatePlate
                // for this VIN before the callback is told.
                HistoryManager2.getInstance(this.context).updatePlate(this.vin, this.plate);
                if (this.callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("plate", this.plate);
                    // Only the network path adds the year and model keys; the local-history path
                    // sends the plate alone.
                    bundle.putString("year", vehicleResponse.getData().getModel_years());
                    bundle.putString("model", vehicleResponse.getData().getModels());
                    this.callback.onSuccess(bundle);
                }
            }
        }
    }

    /** Queries the plate for the given VIN, from the network when available, else from local history. */
    public final void queryPlate(String vin, ActionCallback callback) {
        this.vin = vin;
        this.callback = callback;
        // Reset on each call so that a timeout left over from an earlier query does not suppress
        // this query's results.
        this.timedOut = false;
        // Non-domestic builds never query and fail straight away with -1.
        if (!AppUtils.isDomesticVersion()) {
            Logger.info("XEE", "海外项目不查询车牌");
            callback.onFailure(-1);
        } else if (NetworkUtils.isNetworkAvailable(this.context)) {
            Message message = new Message();
            message.what = msgQueryTimeout;
            // Posted before execute so a fast result can still remove it with removeMessages. If
            // the 8000 ms delay passes first, the message reaches PlateQueryHandler.
            this.handler.sendMessageDelayed(message, queryTimeout);
            execute(requestQueryPlate, true);
        } else {
            queryLocalPlate();
        }
    }
}
