/*
 * Shows a vehicle's cloud repair report history in a pull-up list inside a single-page ViewPager,
 * and lets the user start diagnosis from it. initView runs on every resume and configuration
 * change. It takes the vehicle identity from the fragment bundle or from the current diagnosis
 * vehicle, builds the bottom title and, when no records are held, starts a full-history request.
 * Each request runs in doInBackground and returns to onSuccess or onFailure under its request
 * code; a full-history result always chains a first-page refresh. Those callbacks, the merge in
 * appendRecords and the two bottom-right buttons all share recordList, systemList and pageIndex.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.utils.Logger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.socket.bean.CarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.PageViewAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.RepairRecordAdapter;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseViewManager;
import com.renvenix.x431pro.module.cloud.service.CloudService;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.model.CloudSystemInfo;
import com.renvenix.x431pro.module.cloud.model.CloudVehicleHelper;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆历史维修记录
 */
public class RepariRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Request codes passed to request() and matched again in doInBackground, onSuccess and
	 * onFailure, so they must stay distinct.
	 */
	private final int requestPage = 12548;
	private final int requestRefresh = 12550;
	private final int requestAll = 12551;
	/**
	 * 搜索用的车辆标识
	 */
	private String vin = "", plate = "", brand = "", model = "", year = "";
	/**
	 * Package identifier used for purchase checks and for opening diagnosis; it stays null when
	 * the bundle has no "package_id" key.
	 */
	String packageId = "";
	public List<CloudReport> recordList = new ArrayList<CloudReport>();
	/**
	 * Set from each response that carries a system list; button 1 opens diagnosis with it only
	 * when both it and recordList are non-empty.
	 */
	private List<CloudSystemInfo> systemList = new ArrayList<CloudSystemInfo>();
	private LinearLayout noRecordTip;
	PullToRefreshListView listView;
	private RepairRecordAdapter adapter;
	/**
	 * Next page to request, counted from 1; each successful load sets it to recordList.size() /
	 * pageSize + 1.
	 */
	private int pageIndex = 1;
	private final int pageSize = 6;
	private ViewPager viewPager = null;
	private PageViewAdapter pagerAdapter;
    private View contentView;
    ConfirmDialog dialog;

	/**
	 * 接收云报告结果广播
	 */
	private final BroadcastReceiver resultReceiver=new ReportResultReceiver(this);
    
    protected Handler handler=new RecordHandler(this);
    
    
    private final int reqCodeFirst=0x2200;
    private final int reqCodeSecond=0x2201;
    
    final void showDialog(String message) {
    	showDialog(message, null);
    }
    /**
     * 提示信息窗
     * 
     * @param message 要提示的信息
     * @param areaId 软件区域ID
     */
    final void showDialog(final String message,final String areaId) {
        // Any dialog still open is dismissed first, so at most one confirm dialog is held.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new ConfirmDialog(getActivity(), getString(R.string.dialog_title_default), message, true, (byte) 0);
        // The area ID goes to the confirm listener; the one-argument overload passes null.
        dialog.setPositiveButton(R.string.btn_confirm,false,new ConfirmClickListener(this, areaId));
        dialog.show();
    }
    /**
     * Merges a page into recordList using rec_date parsed as an int. If the list is empty, it
     * adopts the given list object itself. Otherwise incoming entries are skipped until the first
     * one dated below the last held record; that entry and every later one are appended. Example:
     * last held date 20 and incoming dates 25, 20, 18, 15 append 18 and 15. A rec_date that is not
     * a decimal integer makes Integer.valueOf throw NumberFormatException.
     */
    private void appendRecords(List<CloudReport>data){
    	if (data==null) {
    		return;
    	}
    	if (recordList.size()==0) {
    		recordList=data;
    		return;
    	}
    	int lastCode=Integer.valueOf(recordList.get(recordList.size()-1).getRec_date());
    	boolean firstEnter=false;
    	for (int i = 0; i < data.size(); i++) {
    		if (firstEnter) {
    			recordList.add(data.get(i));
    			continue;
    		}
    		int currentCode=Integer.valueOf(data.get(i).getRec_date());
    		if (currentCode<lastCode) {
    			firstEnter=true;
    			recordList.add(data.get(i));
    			continue;
    		}
    	}
    }
    
    /**
     * Rebuilds the content view and adapter on each call but keeps recordList, so a later call
     * shows held records without a new request; viewPager must already be set by
     * onCreateFragmentView.
     */
    private void initView() {
    	contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_repair_record, null);
        noRecordTip = (LinearLayout)contentView. findViewById(R.id.view_no_record_tip);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.lv_diagnose_history);
        adapter = new RepairRecordAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ArrayList<View> views = new ArrayList<View>();
		views.add(contentView);
        pagerAdapter = new PageViewAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        adapter.repariRecordFragment = this;
        adapter.setRecordList(recordList);
    	Bundle bundle=getBundle();
        // Bundle values take priority over the current diagnosis vehicle; a key missing from the
        // bundle leaves that field null, since Bundle.getString returns null for it.
        if (null!=bundle) {
        	vin=bundle.getString("vin");
    		plate=bundle.getString("plate");
    		brand=bundle.getString("brand");
			model=bundle.getString("model");
			year=bundle.getString("year");
            packageId=bundle.getString("package_id");
		}else{
			// Without a bundle, empty vehicle fields become ""; with no vehicle at all, the fields
			// keep their "" defaults.
			CarInfo vehicleInfo = DiagnoseManager.getInstance().getVehicleInfo();
	    	if (vehicleInfo!=null) {
	    		vin=DeviceUtils.isEmpty(vehicleInfo.getVin())?"":vehicleInfo.getVin();
	        	plate=DeviceUtils.isEmpty(vehicleInfo.getPlate())?"":vehicleInfo.getPlate();
	        	model=DeviceUtils.isEmpty(vehicleInfo.getModel())?"":vehicleInfo.getModel();
	        	year=DeviceUtils.isEmpty(vehicleInfo.getYear())?"":vehicleInfo.getYear();
	        	brand=DeviceUtils.isEmpty(vehicleInfo.getCar_series())?"":vehicleInfo.getCar_series();
                packageId = vehicleInfo.getPackageId();
	        }
		}
        // These two brand values are cleared, so no brand text reaches the bottom title.
        if ("ECUAID".equalsIgnoreCase(brand)||"电控助手".equals(brand)) {
        	brand = "";
        }
        if (!AppUtils.isPlateVisible()) {
        	plate = "";
        }
        // The plate is copied into the shared constant after it may have been blanked for hidden
        // plates.
        DiagnoseConstants.LICENSEPLATE = plate;
        DiagnoseConstants.VIN_CODE = vin;
        String[] strings;
        // Brand-only titles show plate, brand and VIN. Otherwise the second line joins brand,
        // model and year, and model and year are also stored in the shared constants.
        if (AppUtils.isBrandOnlyTitle(mContext)) {
        	strings = new String[] { plate, brand,TextUtils.isEmpty(vin) ? "":
        			mContext.getResources().getString(R.string.vin_code) + " " + vin};
		}else{
			DiagnoseConstants.MARKET_CAR_MODEL=model;
			DiagnoseConstants.RECORD_YEAR=year;
			strings = new String[] { plate, brand + " " + model + " " + year, TextUtils.isEmpty(vin)?"":
        			mContext.getResources().getString(R.string.vin_code) + " " + vin };
		}
    	initBottomView(strings,R.string.tab_menu_diagnose,R.string.quick_enter);
    	// Both bottom-right buttons start hidden; a result later shows button 0 when no records
    	// exist and button 1 when some do.
    	resetBottomRightVisibility(0,false);
    	resetBottomRightVisibility(1,false);
        // Only an empty list triggers the full-history request; the loading dialog shown here is
        // closed by the full-history or chained-refresh callbacks.
        if (recordList.size() == 0) {
            this.request(requestAll,false);
			LoadingDialog.showLoading(mContext,mContext.getString(R.string.refresh_txt));
        }else{
        	resetBottomRightVisibility(0,false);
        	resetBottomRightVisibility(1,true);
        	noRecordTip.setVisibility(View.GONE);
        }
        DiagnoseManager.getInstance().currentFragmentName=RepariRecordFragment.class.getName();
    }

    /**
     * Purchase state 2 shows the not-purchased dialog with the package's area ID; any other state
     * does nothing.
     */
    void checkPurchase(){
        switch(AppUtils.getPurchaseState(getActivity(), "", packageId)){
            // 2：未购买
            case 2:
                Logger.d("haizhi", "该软件未购买 AreaId：" + PackageAreaKeys.getInstance(mContext).getSoftInfo(packageId, "").areaId);
                showDialog(getString(R.string.did_not_purchase_this_car_software),
                        PackageAreaKeys.getInstance(mContext).getSoftInfo(packageId, "").areaId);
                break;
            default:
                break;
        }

    }
    
    /** Reloads the first page, as after a new cloud report. */
    void refreshRecords() {
        request(requestRefresh, true);
    }

    /**
     * 验证购买状态
     */
    private void verifyPurchase(){
    	if (!isAdded()) {
    		return;
    	}
        DiagnoseManager.getInstance().setUpgradeCallback(true,new PurchaseCallback(this));
    }  
    
	/**
	 * 查询历史维修记录加载更多
	 */
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // When pageIndex equals recordList.size() / pageSize, pulling runs RecordLoadMoreTask on a
        // new thread instead of requesting a page; for example 12 records, pageSize 6 and
        // pageIndex 2 take the thread path.
        if (pageIndex==recordList.size()/pageSize) {
			new Thread(new RecordLoadMoreTask(this)).start();
		}else{
		request(requestPage,true);}
	}
	
	@Override
	public Object doInBackground(int what) throws HttpException {
		switch (what) {
		case requestPage:
			return new CloudService(mContext).queryReportPage(vin, plate, "", "", "", pageIndex, pageSize);
		case requestRefresh:
			// Refresh resets pageIndex to 1 on the background side before asking for the first
			// page.
			pageIndex = 1;
        	return new CloudService(mContext).queryReportPage(vin, plate, "", "", "", pageIndex, pageSize);
		case requestAll:
			return new CloudService(mContext).queryAllReports(vin, plate);
		default:
			break;
		}
		return super.doInBackground(what);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home});
	    IntentFilter filter = new IntentFilter();
		// Cloud report results arrive through this broadcast action.
		filter.addAction("com.renvenix.cloudreport.action.result");
		mContext.registerReceiver(resultReceiver, filter);
		setTitle(R.string.repari_record);
        DiagnoseManager.getInstance().isActive=true;
	}
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (GDApplication.hasDiagnoseBackground()) {
            setBackGround(R.attr.diagnoseMainBackground);
        }
        DiagnoseViewManager.getInstance().setVisible(getActivity(), false);
    }
	   @Override
	    public void onConfigurationChanged(Configuration newConfig) {
		   super.onConfigurationChanged(newConfig);
		   initView();
	    }
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException; the
			// empty catch lets view teardown continue in that case.
			getActivity().unregisterReceiver(resultReceiver);
		} catch (Exception e) {
		}
	}
	
	
	@Override
	public void onFailure(int what, int statusCode, Object reason) {
		if (!isAdded()) {
    		return;
    	}
    	switch (what) {
		case requestPage:
			// A page failure continues into the refresh branch, so the loading dialog is closed
			// and the empty state shown. A requestAll failure chains a refresh, as on success.
			listView.onRefreshComplete();
			// fall through
		case requestRefresh:
		    LoadingDialog.dismissLoading(mContext);
	    	if (recordList.size() == 0) {
	    		noRecordTip.setVisibility(View.VISIBLE);
	    		resetBottomRightVisibility(0,true);
	        	resetBottomRightVisibility(1,false);
	        }
			break;
		case requestAll:
			// The chained refresh result closes the loading dialog and shows the empty state.
			request(requestRefresh, true);
			break;

		default:
			break;
		}
		super.onFailure(what, statusCode, reason);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		initView();
	}
	@Override
	public void onSuccess(int what, Object response) {
		if (!isAdded()) {
    		return;
    	}
    	CloudReportResponse datas;
		switch (what) {
		case requestPage:
    		// A page result is merged by appendRecords, and pageIndex is recomputed; with pageSize
    		// 6 and 14 records after the merge, the next page is 3. An empty page changes the view
    		// only when nothing is held.
    		LoadingDialog.dismissLoading(mContext);
    		listView.onRefreshComplete();
    		datas = (CloudReportResponse) response;
        	if (datas!=null&&datas.getData()!=null&&datas.getData().size()>0) {
        		appendRecords(datas.getData());
        		pageIndex=recordList.size()/pageSize+1;
        		adapter.setRecordList(recordList);
        		resetBottomRightVisibility(0,false);
        		resetBottomRightVisibility(1,true);
            	if (datas.getSystem_list()!=null) {
            		systemList=datas.getSystem_list();
				}
            }else{
            	if (recordList.size() == 0) {
            		noRecordTip.setVisibility(View.VISIBLE);
            		resetBottomRightVisibility(0,true);
                	resetBottomRightVisibility(1,false);
            	}
            }
			break;
		case requestRefresh:
    		LoadingDialog.dismissLoading(mContext);
    		datas = (CloudReportResponse) response;
        	if (datas!=null&&datas.getData()!=null&&datas.getData().size()>0) {
        		noRecordTip.setVisibility(View.GONE);
        		// A refresh replaces the held list with the response list instead of merging, so
        		// only the first page is held afterwards.
        		recordList.clear();
                recordList = datas.getData();
                pageIndex=recordList.size()/pageSize+1;
        		adapter.setRecordList(recordList);
        		resetBottomRightVisibility(0,false);
        		resetBottomRightVisibility(1,true);
            	if (datas.getSystem_list()!=null) {
            		//System_list更新
            		systemList.clear();
            		systemList = datas.getSystem_list();
				}
            }else{
            	if (recordList.size() == 0) {
            		Logger.d("XEE","查询不到历史记录");
            		noRecordTip.setVisibility(View.VISIBLE);
            		resetBottomRightVisibility(0,true);
                	resetBottomRightVisibility(1,false);
            	}
            }
			break;
		case requestAll:
    		datas = (CloudReportResponse) response;
        	// The loading dialog is closed here only when records came back; otherwise the chained
        	// refresh below closes it.
        	if (datas!=null&&datas.getData()!=null&&datas.getData().size()>0) {
        		appendRecords(datas.getData());
        		pageIndex=recordList.size()/pageSize+1;
        		adapter.setRecordList(recordList);
        		resetBottomRightVisibility(0,false);
        		resetBottomRightVisibility(1,true);
            	if (datas.getSystem_list()!=null) {
            		systemList=datas.getSystem_list();
				}
            	LoadingDialog.dismissLoading(mContext);
            }
			// Every full-history result chains a first-page refresh, whose result then replaces
			// recordList.
			request(requestRefresh, true);
			break;
		default:
			break;
		}
      
	}
    
	@Override
	public void rightBottomClickEvent(int index,
			View v) {
		super.rightBottomClickEvent(index, v);
		switch (index) {
		// Button 0 checks the purchase when diagnosis has started; otherwise it registers the
		// purchase verification callback.
		case 0:
            if(DiagnoseManager.getInstance().isDiagStarted){
            	checkPurchase();
            }else{
            	verifyPurchase();
            }
			break;
		case 1:
            if(DiagnoseManager.getInstance().isDiagStarted){
            	// With records and a system list, and a package other than "ECUAID", diagnosis
            	// opens from the first record and the held systems.
            	if (recordList.size()>0&&systemList.size()>0&&!"ECUAID".equals(packageId)) {
            		//有数据时，进入诊断
                    Logger.d("XEE"," 通过历史记录的系统列表进入诊断 ");
                    // 2：未购买
                    if (2 == CloudVehicleHelper.openVehicleWithSystems(getActivity(),recordList.get(0),systemList,packageId)) {
                        showDialog(getString(R.string.did_not_purchase_this_car_software),
                                PackageAreaKeys.getInstance(mContext).getSoftInfo(packageId, "").areaId);
                    }
            	}else {
            		// Without that data, a non-empty packageId still gets the purchase check, and
            		// an empty one does nothing.
            		if (!TextUtils.isEmpty(packageId)) {
                        Logger.d("XEE"," 通过packageid进入诊断 ");
                        checkPurchase();
					}

				}
            }else{
            	verifyPurchase();
            }
			break;
		default:
			break;
		}
	}
}
