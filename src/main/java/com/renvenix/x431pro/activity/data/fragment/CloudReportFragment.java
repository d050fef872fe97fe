/*
 * Shows the cloud diagnosis reports for one device serial number in a pull-to-refresh list, six
 * reports per query. It is not an Android fragment itself: it wraps a BaseFragment, and the
 * request codes it passes to fragment.request match the cases in requestData, handleResponse and
 * handleError. Code 20743 loads the user's devices and selects the first serial, which leads into
 * 20742, a reload from page one; 20740 appends the next page. The listener classes in this package
 * read and change reports, pageIndex, serialNo and the serial lists directly, so these fields are
 * shared state. The host must call createView before setupList, because setupList and the response
 * handlers use the views found there.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.history.adapter.CloudReportAdapter;
import com.renvenix.x431pro.module.cloud.service.CloudService;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.model.CloudSystemInfo;
import com.renvenix.x431pro.module.cloud.model.VehicleInfo;
import com.renvenix.x431pro.module.history.manager.VehicleHistoryManager;
import com.renvenix.x431pro.module.user.dto.DeviceInfo;
import com.renvenix.x431pro.module.user.dto.DeviceInfoListResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public final class CloudReportFragment implements View.OnClickListener {
    /**
     * When true, tapping a report returns its URL to the calling activity instead of opening
     * diagnosis.
     */
    public boolean isFromRemote;
    protected BaseFragment fragment;

    /**
     * Taken once from getActivity() in the constructor and never updated afterwards.
     */
    Context context;

    private LinearLayout noRecordTipLayout;
    PullToRefreshListView listView;
    TextView serialNoView;

    TextView deviceNumView;
    /**
     * One-based page number sent with the next append query; it is recomputed from the list size
     * after each load.
     */
    int pageIndex;
    /**
     * The literal 6 used in the pageIndex arithmetic here and in ReportListRefreshListener has to
     * match this value.
     */
    private final int pageSize;
    /**
     * The switch statements and the listeners use the literal codes, so changing these fields
     * alone does not change which cases run.
     */
    private final int loadReportsRequest;
    private final int refreshReportsRequest;
    private final int loadSerialNosRequest;

    private CloudService cloudService;

    private PreferenceHelper preferences;
    /**
     * Can be replaced by the list object from a response and then appended to; the same instance
     * is given to the adapter.
     */
    List<CloudReport> reports;
    private List<CloudSystemInfo> systemList;
    private String userId;
    /**
     * Serial whose reports are queried; when it is empty, setupList loads the device list first.
     */
    String serialNo;
    /**
     * Kept in the same order as serialDevices and rebuilt from it on every device-list response.
     */
    List<String> serialNos;
    List<DeviceInfo> serialDevices;
    private CloudReportAdapter adapter;

    public CloudReportFragment(BaseFragment baseFragment) {
        this.reports = new ArrayList<>();
        this.systemList = new ArrayList<>();
        this.pageIndex = 1;
        this.pageSize = 6;
        this.loadReportsRequest = 20740;
        this.refreshReportsRequest = 20742;
        this.loadSerialNosRequest = 20743;
        this.serialNos = new ArrayList<>();
        this.serialDevices = new ArrayList<>();
        // Starts empty, so the first refreshIfUserChanged call treats any logged-in user id as a
        // change.
        this.userId = "";
        this.isFromRemote = false;
        this.fragment = baseFragment;
        this.context = baseFragment.getActivity();
    }

    /**
     * Fills the device-count string resource with deviceNum; createView passes an empty string as
     * the initial text.
     */
    private SpannableStringBuilder formatDeviceNum(String deviceNum) {
        String text = this.context.getString(R.string.Historical_device_num_txt, new Object[]{deviceNum});
        return new SpannableStringBuilder(text);
    }

    // Hands the report back to the calling activity, or opens it in diagnosis with its vehicle data.
    void gotoReportWeb(int position) {
        Logger.debug("jdoe", "gotoReportWeb:" + position + " isIMGetRemote:" + this.isFromRemote);
        if (this.isFromRemote) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The result carries only the report URL and vehicle series; -1 is RESULT_OK, and
            // finish closes the activity that asked for a report.
            bundle.putString("urlkey", this.reports.get(position).getReport_url());
            bundle.putString("name", this.reports.get(position).getVehicle_series());
            intent.putExtras(bundle);
            this.fragment.getActivity().setResult(-1, intent);
            this.fragment.getActivity().finish();
            return;
        }
        CloudReport report = this.reports.get(position);
        // Copies only the non-empty report fields, so blank values are left unset instead of being
        // stored as empty strings.
        VehicleInfo vehicleInfo = new VehicleInfo();
        if (!TextUtils.isEmpty(report.getPlate_number())) {
            vehicleInfo.setPlate(report.getPlate_number());
        }
        if (!TextUtils.isEmpty(report.getVehicle_series())) {
            vehicleInfo.setCar_brand(report.getVehicle_series());
        }
        if (!TextUtils.isEmpty(report.getModels())) {
            vehicleInfo.setModel(report.getModels());
        }
        if (!TextUtils.isEmpty(report.getModel_years())) {
            vehicleInfo.setYear(report.getModel_years());
        }
        if (!TextUtils.isEmpty(report.getVin())) {
            vehicleInfo.setVin(report.getVin());
        }
        if (!TextUtils.isEmpty(report.getSoftpackageid())) {
            vehicleInfo.setPackage_id(report.getSoftpackageid());
        }
        // The vehicle is written to local history before diagnosis opens.
        VehicleHistoryManager.getInstance(this.context).saveVehicle(vehicleInfo);
        Bundle bundle = new Bundle();
        bundle.putString("urlkey", this.reports.get(position).getReport_url());
        bundle.putString("vehicle_vin", this.reports.get(position).getVin());
        bundle.putString("isFromReportActivityForDiag", "");
        // The bundle travels as a single extra under one key, not as top-level extras.
        AppUtils.startActivity(this.fragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("roxie_report_diag", bundle));
    }

    private void refreshUi() {
        // runOnUiThread runs the updater at once if already on the UI thread, otherwise it posts
        // it there.
        this.fragment.getActivity().runOnUiThread(new SerialNoViewUpdater(this));
    }

    /**
     * A failed report query closes the loading dialog, stops the spinner and shows a toast; a
     * failed device-list query only stops the spinner and keeps the current list.
     */
    public final void handleError(int what) {
        switch (what) {
            case 20740:
            case 20742:
                LoadingDialog.dismissLoading(this.context);
                Logger.debug("", "");
                this.listView.onRefreshComplete();
                ToastUtils.showMessage(this.context, R.string.get_data_fail_2);
                return;
            case 20743:
                this.listView.onRefreshComplete();
                return;
            default:
                return;
        }
    }

    public final void handleResponse(int requestWhat, Object response) {
        CloudReportResponse mCloudReports;
        CloudReportResponse mCloudReport;
        int marker;
        switch (requestWhat) {
            case 20740:
                LoadingDialog.dismissLoading(this.context);
                // After the host fragment is detached, only the loading dialog is dismissed and no
                // views are touched.
                if (this.fragment.isAdded()) {
                    this.listView.onRefreshComplete();
                    mCloudReports = (CloudReportResponse) response;
                    // An empty page leaves the list unchanged and shows the no-record tip only
                    // when nothing has been loaded yet.
                    if (mCloudReports == null || mCloudReports.getData() == null || mCloudReports.getData().size() <= 0) {
                        if (this.reports.size() == 0) {
                            this.noRecordTipLayout.setVisibility(0);
                            return;
                        }
                        return;
                    }
                    List<CloudReport> items = mCloudReports.getData();
                    if (items != null) {
                        int id;
                        int i;
                        if (this.reports.size() == 0) {
                            this.reports = items;
                        } else {
                            // rec_date is parsed as an int (a non-numeric value throws
                            // NumberFormatException). Items are skipped until the first one
                            // strictly older than the last loaded report, and every item after
                            // that is appended. Example: last loaded 500, page dates 520, 500,
                            // 480, 470 gives 480 and 470 appended.
                            id = Integer.valueOf(this.reports.get(this.reports.size() - 1).getRec_date()).intValue();
                            marker = 0;
                            for (i = 0; i < items.size(); i++) {
                                if (marker != 0) {
                                    this.reports.add(items.get(i));
                                } else if (Integer.valueOf(items.get(i).getRec_date()).intValue() < id) {
                                    this.reports.add(items.get(i));
                                    marker = 1;
                                }
                            }
                        }
                    }
                    // The next page is count/6 + 1; for example, 13 reports give 13/6 = 2, so page
                    // 3 is requested next.
                    this.pageIndex = this.reports.size() / 6;
                    this.pageIndex++;
                    this.adapter.setData(this.reports);
                    this.noRecordTipLayout.setVisibility(8);
                    if (mCloudReports.getSystem_list() != null) {
                        this.systemList = mCloudReports.getSystem_list();
                    }
                }
                return;
            case 20742:
                LoadingDialog.dismissLoading(this.context);
                if (this.fragment.isAdded()) {
                    this.listView.onRefreshComplete();
                    mCloudReport = (CloudReportResponse) response;
                    // The list is cleared before the response is checked, so an empty or missing
                    // response leaves no reports.
                    this.reports.clear();
                    if (mCloudReport == null || mCloudReport.getData() == null || mCloudReport.getData().size() <= 0) {
                        if (this.reports.size() == 0) {
                        	  Logger.debug("", "查询不到历史记录");
                            this.noRecordTipLayout.setVisibility(0);
                        }
                    } else {
                        // The response's own list becomes reports, and later appends go into it.
                        this.reports = mCloudReport.getData();
                        this.pageIndex = this.reports.size() / 6;
                        this.pageIndex++;
                        Logger.debug("jdoe", "mListCloudReportList:" + reports.size());
                        this.noRecordTipLayout.setVisibility(8);
                        if (mCloudReport.getSystem_list() != null) {
                            this.systemList.clear();
                            this.systemList = mCloudReport.getSystem_list();
                        }
                    }
                    this.adapter.setData(this.reports);
                }
                return;
            case 20743:
                this.listView.onRefreshComplete();
                this.serialDevices.clear();
                this.serialNos.clear();
                DeviceInfoListResponse mDevInfoListResponse = (DeviceInfoListResponse) response;
                // Serials are filled only when the response has code 0 and non-empty data;
                // otherwise both lists stay empty after the clears above.
                if (!(mDevInfoListResponse.getCode() != 0 || mDevInfoListResponse.getData() == null || mDevInfoListResponse.getData().size() <= 0)) {
                    this.serialDevices = mDevInfoListResponse.getData();
                    for (DeviceInfo devInfo : this.serialDevices) {
                        this.serialNos.add(devInfo.getSerial_number());
                    }
                }
                if (this.serialNos.size() > 0) {
                    // The first serial is selected automatically, and its reports are reloaded
                    // from page one through request 20742.
                    this.serialNo = this.serialNos.get(0);
                    LoadingDialog.showLoadingDelegate(this.context, this.context.getString(R.string.refresh_txt));
                    this.fragment.request(20742, true);
                } else {
                    // With no device, the serial, paging and list are reset and the no-record tip
                    // is shown.
                    this.serialNo = "";
                    this.noRecordTipLayout.setVisibility(0);
                    this.pageIndex = 1;
                    this.reports.clear();
                    Logger.debug("jdoe", "-解绑清空后 mListCloudReportList:--" + this.reports.size());
                    this.adapter.setData(this.reports);
                }
                // The serial-number view is updated in both branches.
                refreshUi();
                return;
            default:
                return;
        }
    }

    public final Object requestData(int requestCode) throws RequestException {
        switch (requestCode) {
            case 20740:
                // Only the serial number, page and page size are filled in; the other filters are
                // passed as empty strings.
                return new CloudService(this.context).queryReports("", "", "", this.serialNo, "", this.pageIndex, this.pageSize);

            case 20742:
                // A refresh always resets to page one before the query, so the reload starts from
                // the newest page.
                this.pageIndex = 1;
                return new CloudService(this.context).queryReports("", "", "", this.serialNo, "", this.pageIndex, this.pageSize);

            case 20743:
                return this.cloudService.getDeviceList(this.userId);
            default:
                return "null";
        }
    }

    @Override
    public final void onClick(View v) {
        // The popup opens only when at least one serial is known, and it is sized to the width of
        // the serial view.
        if (v.getId() == R.id.tv_spinner_ait_serialNo && this.serialNos.size() > 0) {
            SerialNoPopupMenu mSerialPopupMenu = new SerialNoPopupMenu(this.context);
            mSerialPopupMenu.popupWidth = this.serialNoView.getWidth();
            mSerialPopupMenu.onItemClickListener = new SerialNoItemClickListener(this);
            mSerialPopupMenu.show(this.serialNoView, this.serialNos);
        }
    }

    /**
     * Runs only for a logged-in user. It reloads the device list when the stored user id differs
     * from the last one (ignoring case) or when the is_need_refresh_ait_sn flag is set. The flag
     * is cleared before the request is made, so it triggers one reload.
     */
    public final void refreshIfUserChanged() {
        boolean isUserChanged = false;
        if (AppUtils.isLogin(this.context)) {
            if (this.preferences == null) {
                this.preferences = PreferenceHelper.getInstance(this.context);
            }
            String userId = PreferenceHelper.getInstance(this.context).getString("user_id");
            if (!this.userId.equalsIgnoreCase(userId)) {
                isUserChanged = true;
            }
            if (this.preferences.getBoolean("is_need_refresh_ait_sn", false) || isUserChanged) {
                Logger.debug("jdoe", "mCurrenUserID:" + this.userId + " new:" + userId + " isChange:" + isUserChanged);
                this.preferences.putBoolean("is_need_refresh_ait_sn", false);
                this.userId = userId;
                this.fragment.request(20743, true);
            }
        }
    }

    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View mView = inflater.inflate(R.layout.fragment_roxie_report, container, false);
        this.noRecordTipLayout = (LinearLayout) mView.findViewById(R.id.view_no_ait_record_tip);
        this.deviceNumView = (TextView) mView.findViewById(R.id.tv_device_ait_num);
        this.serialNoView = (TextView) mView.findViewById(R.id.tv_spinner_ait_serialNo);
        this.deviceNumView.setText(formatDeviceNum(""));
        this.listView = (PullToRefreshListView) mView.findViewById(R.id.view_ait_container_list_view);
        return mView;
    }

    public final void setupList() {
        this.adapter = new CloudReportAdapter(this.context);
        this.adapter.listener = new ReportActionCallback(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.adapter.setData(this.reports);
        // With no serial selected, it records the current user id, clears the refresh flag and
        // loads devices, which then selects a serial. Otherwise it reloads reports only if the
        // list is empty, and it always refreshes the serial view.
        if (TextUtils.isEmpty(this.serialNo)) {
            if (this.cloudService == null) {
                this.cloudService = new CloudService(this.context);
            }
            if (this.preferences == null) {
                this.preferences = PreferenceHelper.getInstance(this.context);
            }
            this.preferences.putBoolean("is_need_refresh_ait_sn", false);
            this.userId = PreferenceHelper.getInstance(this.context).getString("user_id");
            this.fragment.request(20743, true);
        } else {
            if (reports.size() == 0) {
            	this.fragment.request(20742, true);
			}
            refreshUi();
        }
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.setOnRefreshListener(new ReportListRefreshListener(this));
        this.listView.setOnItemClickListener(new ReportItemClickListener(this));
    }
}
