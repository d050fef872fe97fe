/*
 * Fragment that lists, binds and unbinds TPMS gun serial numbers for the stored user through
 * CloudService. Each action sets the input fields, then calls request with one of three codes;
 * doInBackground runs the matching cloud call, and onSuccess or onFailure handles the reply, a
 * successful bind or unbind reloading the list. Serials from the server are saved through
 * serialNumberDao, and those saved records are shown instead when the server returns none or the
 * load fails. The TpmsGunSerialNo preference holds a default serial: set to the first listed one
 * when empty, replaced on a successful bind, cleared when that serial is unbound.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.tpms.BindSerialDialog;
import com.renvenix.x431pro.activity.tpms.adapter.SerialBindAdapter;
import com.renvenix.x431pro.module.cloud.service.CloudService;
import com.renvenix.x431pro.module.cloud.model.BindResult;
import com.renvenix.x431pro.module.user.dto.DeviceInfo;
import com.renvenix.x431pro.module.user.dto.DeviceInfoListResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.GunRecord;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 胎压绑定
 *
 */
public class TpmsgunBindFragment extends BaseFragment implements View.OnClickListener {

    private CloudService cloudClient;
    /**
     * The request codes are 12577, 12578 and 12579; the listener classes pass these literals to
     * request, so changing a value here breaks them.
     */
    private final int requestLoadList = 12367 + 210;
    private final int requestBind = 12367 + 211;
    private final int requestUnbind = 12367 + 212;
    private PullToRefreshListView listView;
    /**
     * Serials shown by the adapter; replaced by the server's list or rebuilt from local records.
     */
    public List<DeviceInfo> boundDevices = new ArrayList<DeviceInfo>();
    public SerialBindAdapter adapter;
    /**
     * Unbind confirmation dialog, dismissed by UnbindConfirmListener and UnbindCancelListener, so
     * it must be set before either of them is clicked.
     */
    public ConfirmDialog dialog;
    public PreferenceHelper preferences;
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tpmsgun_bind_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The client, preferences and DAO are set up before the first request because
        // doInBackground and the reply handlers use them.
        cloudClient = new CloudService(mContext);
        preferences = PreferenceHelper.getInstance(mContext);
        serialNumberDao = DbManager.getInstance(mContext).session.serialNumberDao;
        setTitle(R.string.mine_tpmsgun_bind_title);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        bindButton = (Button) mContentView.findViewById(R.id.btn_bind_tpmsgun);
        bindButton.setOnClickListener(this);
        listView = (PullToRefreshListView) mContentView.findViewById(R.id.lv_tpmsgun_serial_number);
        adapter = new SerialBindAdapter(mContext);
        adapter.fragment = this;
        listView.setAdapter(adapter);
        // Pulling the list down re-reads the user id and reloads with code 12577;
        // onRefreshComplete in the reply handlers stops the pull animation.
        listView.setOnRefreshListener(new BindListRefreshListener(this));
        LoadingDialog.showLoadingSafe(mContext,
                mContext.getString(R.string.ait_loading_tip), true);
        // userId is read before the request because doInBackground sends it with every cloud call.
        userId = PreferenceHelper.getInstance(mContext).getString(
                        "user_id");
        request(requestLoadList);
    }

    /**
     * Inputs for the background calls, written by this fragment and by the listener classes before
     * each request.
     */
    String userId;
    String serialNumber;
    String bindCode;
    public String unbindSerial;
    private BindSerialDialog bindDialog;
    private Button bindButton;
    private SerialNumberDao serialNumberDao;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_tpmsgun:
                // The dialog opens only when PermissionChecker.checkLogin returns true; any
                // earlier dialog is dismissed first so only one is shown.
                if (PermissionChecker.checkLogin(mContext, 1)) {
                    if (bindDialog != null) {
                        bindDialog.dismiss();
                        bindDialog = null;
                    }
                    bindDialog = new BindDialog(this, mContext);
                    bindDialog.setCanceledOnTouchOutside(false);
                    bindDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Runs the cloud call that matches the code with the fields set beforehand; bind also
        // passes the fixed language string English, and other codes go to the base class.
        switch (requestCode) {
            case requestLoadList:
                return cloudClient.queryTpmsGunList(userId);
            case requestBind:
                return cloudClient.bindTpmsGun(userId, serialNumber, bindCode, "English");
            case requestUnbind:
                return cloudClient.unbindTpmsGun(userId, unbindSerial);
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The loading tip closes before the detached check so it does not stay up after leaving
        // the page; the early returns below also skip super.onSuccess.
        LoadingDialog.dismissLoading(mContext);
        switch (requestCode) {
            case requestLoadList:
                if (!isAdded()) {
                    return;
                }
                listView.onRefreshComplete();
                // Clearing first lets loadLocalSerials, which acts only on an empty list, fill it
                // when the reply has no data.
                boundDevices.clear();
                DeviceInfoListResponse resp = (DeviceInfoListResponse) result;
                if (resp != null && resp.getCode() == 0
                        && resp.getData() != null && resp.getData().size() > 0) {
                    boundDevices = resp.getData();
                    // Each server serial is saved as a record of the current user with isSerial
                    // true and isSelect false, so loadLocalSerials can show it when a later load
                    // fails.
                    for (int i = 0; i < boundDevices.size(); i++) {
                        String deviceSerial = boundDevices.get(i).getSerial_number();
                        GunRecord record = new GunRecord();
                        record.userId = preferences.getString("user_id");
                        record.isSelect = false;
                        record.isSerial = true;
                        record.serialNumber = deviceSerial;
                        serialNumberDao.saveRecord(record);
                    }
                    // The first server serial becomes the default only when none is stored, e.g.
                    // empty then A,B gives A, while a stored B stays.
                    if (StringUtils.isEmpty(preferences.getString("TpmsGunSerialNo"))) {
                        preferences.putString("TpmsGunSerialNo", boundDevices.get(0).getSerial_number());
                    }
                    if (adapter != null) {
                        adapter.setSerialList(boundDevices);
                    }
                    return;
                } else {
                    loadLocalSerials();
                }
                break;
            case requestBind:
                if (!isAdded()) {
                    return;
                }
                // Code 0 means success: the serial becomes the default and the list is reloaded;
                // any other code shows the server message after the failure tip.
                BindResult resultObj = (BindResult) result;
                if (resultObj != null) {
                    if (resultObj.getCode() == 0) {
                        // 绑定成功
                        preferences.putString("TpmsGunSerialNo", this.serialNumber);
                        LoadingDialog
                                .showLoadingSafe(
                                        mContext,
                                        mContext.getString(R.string.ait_binding_success_tip),
                                        true);
                        userId = PreferenceHelper.getInstance(mContext).getString(
                                        "user_id");
                        request(requestLoadList);
                    } else {
                        // 绑定失败，展示失败原因
                        ToastUtils.showText(mContext,
                                        mContext.getString(R.string.ait_binding_failed_tip)
                                                + " "
                                                + resultObj.getMsg());
                    }
                } else {
                    // 绑定失败
                    ToastUtils.show(mContext, R.string.ait_binding_failed_tip);
                }
                break;
            case requestUnbind:
                if (!isAdded()) {
                    return;
                }
                Boolean statusFlag = (Boolean) result;
                if (statusFlag) {
                    // If the unbound serial was the default it is cleared, so the reload makes the
                    // first remaining serial the default, e.g. default A, unbind A, list B,C gives
                    // B.
                    String tpmsGunSerialNo = preferences.getString("TpmsGunSerialNo");
                    if (unbindSerial.equals(tpmsGunSerialNo)) {
                        preferences.putString("TpmsGunSerialNo", "");
                    }
                    // The local record is deleted too, so loadLocalSerials no longer shows the
                    // unbound serial.
                    updateSerialRecords(unbindSerial, true);
                    LoadingDialog
                            .showLoadingSafe(
                                    mContext,
                                    mContext.getString(R.string.unbinding_success_tip),
                                    true);
                    userId = PreferenceHelper.getInstance(mContext).getString(
                                    "user_id");
                    request(requestLoadList);
                } else {
                    ToastUtils.show(mContext, R.string.ait_unbinding_failed_tip);
                }
                break;
            default:
                break;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int responseCode, Object result) {
        // As in onSuccess, the loading tip closes first; a failed list load stops the pull
        // animation and falls back to local records.
        LoadingDialog.dismissLoading(mContext);
        if (!isAdded()) {
            return;
        }
        switch (requestCode) {
            case requestLoadList:
                listView.onRefreshComplete();
                loadLocalSerials();
                break;
            case requestBind:
                ToastUtils.show(mContext, R.string.ait_binding_failed_tip);
                break;
            case requestUnbind:
                ToastUtils.show(mContext, R.string.ait_unbinding_failed_tip);
                break;
            default:
                break;
        }
        super.onFailure(requestCode, responseCode, result);
    }

    // Falls back to the serial numbers stored locally for the current user
    private void loadLocalSerials() {
        // Runs only when no serial is listed; with no matching record the adapter is not updated
        // and keeps what it showed.
        if (boundDevices.size() == 0) {
            List<GunRecord> records = serialNumberDao.querySerialRecords();
            for (GunRecord record : records) {
                // A record is kept only if its serial passes AppUtils.isTpmsGunSerial and its
                // non-empty userId equals the stored user id.
                if (AppUtils.isTpmsGunSerial(record.serialNumber) && !StringUtils.isEmpty(record.userId) && record.userId.equals(
                                preferences.getString("user_id"))) {
                    DeviceInfo devInfo = new DeviceInfo();
                    devInfo.setSerial_number(record.serialNumber);
                    boundDevices.add(devInfo);
                }
            }
            if (adapter != null && boundDevices.size() > 0) {
                if (StringUtils.isEmpty(preferences.getString("TpmsGunSerialNo"))) {
                    preferences.putString("TpmsGunSerialNo",
                            boundDevices.get(0).getSerial_number());
                }
                adapter.setSerialList(boundDevices);
            }
        }
    }

    /**
     * With isDelete true, deletes the first record whose serial matches and returns without saving
     * the others; otherwise marks only matching records as selected, e.g. records A,B with B gives
     * A false and B true, then saves all. Null or empty results change nothing.
     */
    public final void updateSerialRecords(String serialNumber, boolean isDelete) {
        List<GunRecord> records = serialNumberDao.getAll();
        if (records != null && !records.isEmpty()) {
            for (GunRecord record : records) {
                if (isDelete) {
                    if (record.serialNumber.equals(serialNumber)) {
                        serialNumberDao.delete(record);
                        return;
                    }
                } else {
                    record.isSelect = record.serialNumber.equals(serialNumber);
                }
            }
            serialNumberDao.updateRecords(records);
        }
    }
}
