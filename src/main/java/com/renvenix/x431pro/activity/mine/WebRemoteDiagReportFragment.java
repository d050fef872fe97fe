/*
 * Shows a remote diagnostic report page in a web view and adapts its bottom menu to each loaded
 * page. It registers itself as key or dialog listener with its host activity, reads the URL and
 * options from the bundle or the arguments, and rebuilds the share, print, quick-enter and QR
 * share buttons after each report detail page loads. A background request with requestId looks up
 * the cloud report for the vehicle VIN and opens diagnosis from it. The back key walks web history
 * before leaving a report that was opened from diagnosis.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.ActivityCallbackHost;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseFragmentListener;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.module.cloud.service.CloudService;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.model.CloudSystemInfo;
import com.renvenix.x431pro.module.cloud.model.CloudVehicleHelper;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

public class WebRemoteDiagReportFragment extends BaseWebFragment implements ActivityCallbackHost.ActivityCallback, DiagnoseFragmentListener {
    String url = "";
    ActivityCallbackHost mineCallback = null;
    private DiagnoseContainer diagnoseCallback = null;
    /**
     * Request code that selects the cloud report query in doInBackground and onSuccess.
     */
    final int requestId = 24838;
    /**
     * Read from the showShare extra, defaulting to true; when false, report detail pages hide the
     * bottom menu.
     */
    private boolean showShare;
    /**
     * Becomes true whenever the bundle has the isFromReportActivityForDiag key, whatever its
     * value, and changes how the back key is handled.
     */
    private boolean fromDiagReport = false;
    /**
     * Read from the bundle. It decides whether quick enter is offered and is the only filter of
     * the cloud query.
     */
    private String vehicleVin;
    
    /**
     * Handles taps on the buttons built in onPageFinished.
     */
    private BottomMenuListener menuClickListener = new WebRemoteDiagReportMenuListener(this);
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host type decides which callback field is set, so at most one of mineCallback and
        // diagnoseCallback is non-null. A failed cast is rethrown for DiagnoseActivity,
        // MineModelActivity and ReportShowActivity, but for MineActivity it is swallowed and
        // mineCallback stays null.
        if (activity instanceof DiagnoseActivity) {
            try {
                diagnoseCallback = (DiagnoseContainer) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
            }
        } else if (activity instanceof MineActivity) {
            try {
                mineCallback = (ActivityCallbackHost) activity;
            } catch (Exception e) {
                mineCallback = null;
            }
        } else if (activity instanceof MineModelActivity || activity instanceof ReportShowActivity) {
            try {
                mineCallback = (ActivityCallbackHost) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
            }
        }
        // getBundle() is preferred, and only that path reads vehicle_vin and the diagnose-report
        // flag. With arguments alone, vehicleVin stays null and fromDiagReport stays false.
        if (getBundle() != null) {
            this.url = this.getBundle().getString("urlkey");
            showShare = getBundle().getBoolean("showShare", true);
            if (getBundle().containsKey("vehicle_vin"))
                vehicleVin = getBundle().getString("vehicle_vin");
            if (getBundle().containsKey("isFromReportActivityForDiag"))
                fromDiagReport = true;
        } else {
            // With no bundle, the arguments must be non-null or this throws.
            this.url = this.getArguments().getString("urlkey");
            showShare = getArguments().getBoolean("showShare", true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each registration made here is undone in onDestroyView.
        if (null != mineCallback) {
            mineCallback.setKeyListener(this);
        }
        if (null != diagnoseCallback) {
            diagnoseCallback.setDialogListener(this);
        }
        // The menu starts hidden and is shown only by onPageFinished.
        setBottomMenuVisibility(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mineCallback) {
            mineCallback.setKeyListener(null);
        }
        if (null != diagnoseCallback) {
            diagnoseCallback.setDialogListener(null);
        }
    }

    @Override
    public final void loadWebContent(WebView webView) {
        // Loads the url set in onAttach, which is null when the bundle or arguments had no urlkey.
        webView.loadUrl(this.url);
    }

    @Override
    public final void onPageFinished(WebView view, String pageUrl) {
        super.onPageFinished(view, pageUrl);
        // A URL containing "map" hides the menu even if it is also a report detail page.
        // "reportdetail" is matched case-insensitively, but "map" is matched as written.
        if(!TextUtils.isEmpty(pageUrl) && pageUrl.contains("map")){  
            setBottomMenuVisibility(false);
        }else if(showShare && !TextUtils.isEmpty(pageUrl) && pageUrl.toLowerCase().contains("reportdetail")) {
            // On a report detail page the menu is shown only if the application flag parses as
            // true; otherwise its visibility is left unchanged.
            if (Boolean.parseBoolean(GDApplication.getShowReportMenu())) {
                bottomLayout.setVisibility(View.VISIBLE);
                // Share is always present, quick enter needs a VIN, print needs the default system
                // printer, and QR share needs the feature enabled. For example, a VIN with no
                // system printer and QR share on gives share, quick enter and QR share.
                if (!TextUtils.isEmpty(vehicleVin)) {
                    if (PrintUtil.isDefaultSystemPrinter(getActivity())) {
                        if (AppUtils.isReportQrShareEnabled(mContext)) {
                            resetBottomRightMenuByFragment(bottomLayout, menuClickListener, R.string.btn_share, R.string.btn_print, R.string.quick_enter, R.string.report_qr_code_share);
                        } else {
                            resetBottomRightMenuByFragment(bottomLayout, menuClickListener, R.string.btn_share, R.string.btn_print, R.string.quick_enter);
                        }
                    } else {
                        if (AppUtils.isReportQrShareEnabled(mContext)) {
                            resetBottomRightMenuByFragment(bottomLayout, menuClickListener, R.string.btn_share, R.string.quick_enter, R.string.report_qr_code_share);
                        } else {
                            resetBottomRightMenuByFragment(bottomLayout, menuClickListener, R.string.btn_share, R.string.quick_enter);
                        }
                    }
                } else {
                    if (PrintUtil.isDefaultSystemPrinter(getActivity())) {
                        if (AppUtils.isReportQrShareEnabled(mContext)) {
                            resetBottomRightMenuByFragment(bottomLayout, menuClickListener, R.string.btn_share, R.string.btn_print,R.string.report_qr_code_share);
                        } else {
                            resetBottomRightMenuByFragment(bottomLayout, menuClickListener, R.string.btn_share, R.string.btn_print);
                        }
                    } else {
                        if (AppUtils.isReportQrShareEnabled(mContext)) {
                            resetBottomRightMenuByFragment(bottomLayout, menuClickListener, R.string.btn_share, R.string.report_qr_code_share);
                        } else {
                            resetBottomRightMenuByFragment(bottomLayout, menuClickListener, R.string.btn_share);
                        }
                    }
                }
            }
        } else {
            // Every other page, including report pages when showShare is false, hides the menu.
            bottomLayout.setVisibility(View.GONE);
        }
    }

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		// Only requestId is queried here, by VIN with the other filters empty; other codes go to
		// the base class.
		if(requestCode == requestId){
			return new CloudService(mContext).queryReportPage(vehicleVin,"","","","",1,1);
		}else{
		    return super.doInBackground(requestCode);
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		if(requestCode == requestId){
			// Dismissed before the isAdded check, so it closes even when the fragment is already
			// detached.
			LoadingDialog.dismissLoading(mContext);
			if (!isAdded()) {
				return;
			}
			CloudReportResponse reslut = (CloudReportResponse)result;
			// Diagnosis is opened only when data is non-empty and a system list is present; a null
			// system list does nothing and logs nothing.
			if(null!=reslut && null!=reslut.getData()&&reslut.getData().size()>0){
				if(null!=reslut.getSystem_list()){
					List<CloudReport> mSubcom = reslut.getData();
					List<CloudSystemInfo> mHistorySoft =reslut.getSystem_list();
					// With a non-empty system list, the VIN is stored globally and the first
					// report opens with those systems. With an empty one, the first report's soft
					// package id, if present, opens the diagnosis software instead.
					if(mSubcom.size()>0 && mHistorySoft.size()>0){
						DiagnoseConstants.VIN_CODE = vehicleVin;
						Logger.debug("XEE", " --通过历史记录的系统列表进入诊断-- vin:"+DiagnoseConstants.VIN_CODE);
						CloudVehicleHelper.openVehicleWithSystems(getActivity(), mSubcom.get(0), mHistorySoft,mSubcom.get(0).getSoftpackageid());
					}else if(mSubcom.size()>0 && !TextUtils.isEmpty(mSubcom.get(0).getSoftpackageid())){
						// This branch leaves DiagnoseConstants.VIN_CODE unchanged, so the log
						// shows whatever value it already held.
						Logger.debug("XEE", " --通过packageid进入诊断-- vin:"+ DiagnoseConstants.VIN_CODE);
						AppUtils.openDiagnoseSoftware(getActivity(), "", mSubcom.get(0).getSoftpackageid());
					}
				}
			}else{
				Logger.debug("XEE", "查询不到历史记录");
			}
		}
	}
	
	@Override
	public void onFailure(int requestCode, int errorCode, Object result) {
		super.onFailure(requestCode, errorCode, result);
		// The dismissal runs for every request code, not just requestId.
		LoadingDialog.dismissLoading(mContext);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    // Back first walks the web view's own history.
		    if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (fromDiagReport) {
                if (AppUtils.isReportInMine(mContext)) {
                    AppUtils.switchActivity(getActivity(),
                            DiagnoseActivity.class, MineActivity.class);
                } else {
                    AppUtils.switchActivity(getActivity(),
                            DiagnoseActivity.class, ReportActivity.class);
                }
                return true;
            }
		}
		// Returning false leaves the key to the host. This covers every other key, and back when
		// there is no history and fromDiagReport is false.
		return false;
	}
	
}
