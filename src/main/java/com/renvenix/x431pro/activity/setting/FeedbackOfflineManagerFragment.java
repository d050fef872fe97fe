/*
 * Lists the offline diagnostic-log feedback items stored under the offline feedback path for the
 * serial selected in FeedbackActivity, and uploads the user's selection one item at a time. The
 * bottom bar's first button toggles select all or unselect all. The second copies the adapter's
 * selected items into pendingUploadItems and starts request 150. Each request 150 takes one item
 * in doInBackground and either uploads it or deletes it when it is unusable. onSuccess then starts
 * the next request, or, once the queue is empty, dismisses the loading dialog and reloads the
 * list. The list reloads whenever the page becomes visible, or resumes while visible.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.diagnoselog.DiagnoseLogOfflineFeedbackManager;
import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.adapter.OfflineFeedbackAdapter;
import com.renvenix.x431pro.module.feedback.action.FeedbackUploadAction;
import com.renvenix.x431pro.module.feedback.model.FeedbackUploadResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.diaglog.DiagLogHelper.LogUploadInfo;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 诊断日志离线管理
 */
public class FeedbackOfflineManagerFragment extends BaseFragment {
    // 底部布局
    ViewGroup bottomLayout;

    /**
     * Found through the activity's view tree rather than this fragment's content view.
     */
    PullToRefreshListView offlineListView;

    /**
     * 离线反馈列表
     */
    private List<OfflineFeedbackItem> offlineItems;

    /**
     * 离线反馈管理类
     */
    private DiagnoseLogOfflineFeedbackManager offlineFeedbackManager;

    /**
     * 离线反馈上传
     */
    private FeedbackUploadAction offlineUploader;

    /**
     * Wraps the same offlineItems instance, so loadOfflineItems refills that list in place and
     * then notifies the adapter.
     */
    OfflineFeedbackAdapter listAdapter;

    /**
     * 等待上传的离线反馈日志
     */
    private List<OfflineFeedbackItem> pendingUploadItems;

    /**
     * 当前正在上传或更新的离线反馈日志
     */
    private OfflineFeedbackItem currentItem;

    /**
     * The serial the list was last loaded for, copied from the activity on each load.
     */
    private String currentSerialNo;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_feedback_offline_manager, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads and deletes offline feedback items under the shared offline feedback directory.
        offlineFeedbackManager = new DiagnoseLogOfflineFeedbackManager(mContext, StoragePaths.getOfflineFeedbackPath());
        bottomLayout = (ViewGroup) mContentView.findViewById(R.id.bottom_layout);
        bottomLayout.setBackgroundResource(AppUtils.resolveAttrDrawable(mContext, R.attr.feedback_buttom_bg));

        // The bottom bar gets two buttons, select and upload, which arrive in
        // rightBottomClickEvent as types 0 and 1.
        resetBottomRightMenuByFragment(bottomLayout, rightBottomClickInterface, R.string.common_select,
                R.string.upload_log);

        offlineListView = (PullToRefreshListView) getActivity().findViewById(R.id.lv_offline);

        // Created once; loadOfflineItems only clears and refills it, so the adapter's reference
        // stays valid.
        offlineItems = new ArrayList<OfflineFeedbackItem>();
        listAdapter = new OfflineFeedbackAdapter(mContext, offlineItems);
        offlineListView.setAdapter(listAdapter);
        offlineListView.setOnRefreshListener(new OfflineRefreshListener(this));
        offlineListView.setOnItemClickListener(new OfflineItemClickListener(this));
    }

    @Override
    public void onSuccess(int reqId, Object response) {
        // Results that arrive after the view is gone are dropped.
        if (mContentView == null)
            return;
        switch (reqId) {
            case 150: // 离线日志上传
                if (response != null) {
                    FeedbackUploadResponse uploadResult = (FeedbackUploadResponse) response;
                    // Codes 0 and 657 lead to the original log and the zip being deleted and the
                    // item record removed, and 656 shows a toast. Any other code keeps the files,
                    // and a null response from an item dropped in the background goes straight to
                    // the next step.
                    if (uploadResult.getCode() == 0 || uploadResult.getCode() == 657) {
                        if (!TextUtils.isEmpty(uploadResult.getExtraOriginalfullFilenamePath())) {
                            FileUtils.deleteFile(uploadResult.getExtraOriginalfullFilenamePath());
                        }
                        if (!TextUtils.isEmpty(uploadResult.getExtraZipfullFilenamePath())) {
                            FileUtils.deleteFile(uploadResult.getExtraZipfullFilenamePath());
                        }

                        // currentItem is the item that doInBackground took off the queue for this
                        // same request.
                        offlineFeedbackManager.deleteOfflineFeedbackItem(currentItem.getZipFilename());
                    } else if (uploadResult.getCode() == 656) {
                        ToastUtils.show(mContext, R.string.feedback_error_tips_offline_656);
                    }
                }

                // Each success starts the next request while items remain. For example, three
                // selected items cause three requests in a row, and only the last one dismisses
                // the dialog and reloads the list.
                if (pendingUploadItems != null && !pendingUploadItems.isEmpty()) {
                    request(150);
                } else {
                    LoadingDialog.dismissLoading(mContext);
                    refreshData();
                }
                break;

            default:
                break;
        }
        super.onSuccess(reqId, response);
    }

    @Override
    public void onFailure(int reqId, int errorCode, Object msg) {
        if (mContentView == null)
            return;
        // A failure dismisses the dialog and sends no further requests, so the remaining pending
        // items and their files stay where they are.
        LoadingDialog.dismissLoading(mContext);
        switch (reqId) {
            case 150:
                offlineListView.onRefreshComplete();
                break;

            default:
                break;
        }
        super.onFailure(reqId, errorCode, msg);
    }

    @Override
    public Object doInBackground(int reqId) throws HttpException {
        switch (reqId) {
            case 150:
                // When the displayed list is empty, no item is taken and the request id goes to
                // the superclass.
                if (offlineItems == null || offlineItems.isEmpty()) {
                    // 如果集合为空，则不必尝试执行上传，直接交给父类的方法去处理掉
                    break;
                }

                // Taking the head shrinks the queue by one per request, which is what ends the
                // chain in onSuccess.
                currentItem = pendingUploadItems.remove(0);
                LogUploadInfo uploadInfo = new LogUploadInfo();
                uploadInfo.setDeviceSN(currentItem.getDeviceSN());

                String currentFilePath = offlineFeedbackManager.getOfflineFeedbackZipFullFilename(currentItem.getZipFilename());
                uploadInfo.setZipFilePath(currentFilePath);
                uploadInfo.setVehicleSoftname(currentItem.getVehicleType());
                uploadInfo.setCreateDate(currentItem.getCreateDate());
                uploadInfo.setModel(currentItem.getModel());
                uploadInfo.setYear(currentItem.getYear());
                uploadInfo.setVIN(currentItem.getVin());

                // An upload is attempted only when the serial and vehicle type are non-empty and
                // the zip file exists on disk.
                if (!StringUtils.isEmpty(uploadInfo.getDeviceSN())
                        && !StringUtils.isEmpty(uploadInfo.getVehicleSoftname()) && new File(currentFilePath).exists()) {
                    // 序列号、车型为空或压缩文件不存在时，不能对日志进行上传
                    if (offlineUploader == null) {
                        // Created on first use and reused for later items.
                        offlineUploader = new FeedbackUploadAction(mContext);
                    }

                    FeedbackUploadResponse result =
                            offlineUploader.uploadOfflineFeedback(uploadInfo, currentItem.getRemark(), currentItem.getLogType(),
                                    currentItem.getLang(), currentItem.getSubLogType());
                    // The file paths travel with the response so onSuccess, running on the UI
                    // thread, knows which files to delete after an accepted upload.
                    result.setExtraOriginalfullFilenamePath(currentItem.getDiagnoseLogFullFilePath());
                    result.setExtraZipfullFilenamePath(currentFilePath);
                    return result;
                }
                // 走到这里，说明上传所需要的必要字段为空或文件不存在，直接删除该日志
                FileUtils.deleteFile(uploadInfo.getZipFilePath());
                // The unusable item's zip and record are removed, and returning null makes
                // onSuccess move on to the next item.
                offlineFeedbackManager.deleteOfflineFeedbackItem(currentItem.getZipFilename());
                return null;

            default:
                break;
        }

        return super.doInBackground(reqId);
    }

    /**
     * 加载离线反馈数据
     */
    private void loadOfflineItems() {
        // The serial is read from the activity at load time, so a changed selection appears on the
        // next refresh.
        currentSerialNo = (((FeedbackActivity) getActivity()).serialNo);
        offlineItems.clear();
        offlineItems.addAll(offlineFeedbackManager.buildOfflineFeedbackItems(currentSerialNo));
        listAdapter.notifyDataSetChanged();
        // New data puts the first button back to its select label, and the bar is hidden when
        // there is nothing to select or upload.
        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect),
                getString(R.string.common_select));
        bottomLayout.setVisibility((offlineItems != null && !offlineItems.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view exists, so a refresh is only done once
        // the content view has been created.
        if (isVisibleToUser && mContentView != null) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // FeedbackActivity also calls onResume directly to refresh, and this check makes such a
        // call reload only when the page is the visible one.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    final void refreshData() {
        // Without an attached activity, the cast to FeedbackActivity and the getString calls
        // cannot run.
        if (!isAdded()) {
            return;
        }
        loadOfflineItems();
    }

    @Override
    public void rightBottomClickEvent(int type, View view) {
        switch (type) {
            case 0:
                if (offlineItems == null || offlineItems.isEmpty()) {
                    break;
                }

                // 标题为"取消全选"时执行取消全选，否则执行全选
                if (getString(R.string.common_unselect).equalsIgnoreCase(
                        getBottomRightViewText(bottomLayout, 0))) {
                    listAdapter.unselectAll();
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect),
                            getString(R.string.common_select));
                } else {
                    listAdapter.selectAll();
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select),
                            getString(R.string.common_unselect));
                }
                break;

            case 1:
                // 上传
                pendingUploadItems = listAdapter.getSelectedItems();
                if (pendingUploadItems == null || pendingUploadItems.isEmpty()) {
                    ToastUtils.show(mContext, R.string.empty_diaglog_flle);
                    return;
                }

                // Without a network only a toast is shown; the queue stays filled but no request
                // is started.
                boolean isConnected = NetworkUtils.isConnected(mContext);
                if (!isConnected) {
                    ToastUtils.show(mContext, R.string.network);

                } else {
                    LoadingDialog.showLoading(mContext);
                    request(150);
                }
                break;
            default:
                break;
        }
    }

}
