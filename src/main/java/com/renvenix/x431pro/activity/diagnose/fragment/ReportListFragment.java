/*
 * Shows cloud repair reports for the VIN in the diagnosis report parameters, as a paged pull-up
 * list inside a single-page ViewPager. onActivityCreated builds the view, sets the VIN and asks
 * for the first page of ten. Each result is merged into recordList by rec_date, and pageIndex
 * moves forward. updateVehicleInfo runs after each non-empty result and on resume; it fills a
 * blank plate, brand, year or VIN from the first record and rewrites the bottom-left text.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.framework.utils.Logger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.PageViewAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.RepairRecordAdapter;
import com.renvenix.x431pro.module.cloud.service.CloudService;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ReportListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Request codes matched in doInBackground, onSuccess and onFailure; they must stay distinct.
	 */
	private final int requestList = 0x304;
	private final int requestListMore = 0x306;
	/**
	 * 搜索用的车辆标识
	 */
	private String vin = "", plate = "";
	private String brand = "";
	private String model = "";
	private String year = "";
	public List<CloudReport> recordList = new ArrayList<CloudReport>();
	private LinearLayout noRecordTip;
	PullToRefreshListView listView;
	private RepairRecordAdapter adapter;
	/**
	 * Next page to request, counted from 1; a non-empty result sets it to recordList.size() /
	 * pageSize + 1, so 23 held records give page 3.
	 */
	private int pageIndex = 1;
	private final int pageSize = 10;
	private ViewPager viewPager = null;
	private PageViewAdapter pagerAdapter;
    private View contentView;

    private void initView() {
    	// Rebuilds the view and adapter but keeps recordList; viewPager must already exist, so
    	// this runs only after onCreateFragmentView.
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
        adapter.reportListFragment = this;
        adapter.setRecordList(recordList);
    }
    
    /**
     * 初始化更新车辆信息
     */
    private void updateVehicleInfo(){
    	// Only fields that are still empty get filled from the first record, and a newly filled
    	// plate or VIN is copied into the shared diagnosis constants. Model is never filled here,
    	// so the second text line keeps its earlier model.
    	if (recordList.size()>0) {
    		CloudReport cloudReportInfo = recordList.get(0);
			Logger.d("XEE","m_Vin:"+vin+" 列表查询到的:"+cloudReportInfo.getVin()+
					" m_Plate:"+plate+"  列表查询到的:"+cloudReportInfo.getPlate_number()+" m_Brand:"+brand+
					" 列表查询到的:"+cloudReportInfo.getVehicle_series()+" m_Year:"+year+
					" 列表查询到的:"+cloudReportInfo.getModel_years());
			if (TextUtils.isEmpty(plate)&&!TextUtils.isEmpty(cloudReportInfo.getPlate_number())) {
				plate=cloudReportInfo.getPlate_number();
				DiagnoseConstants.LICENSEPLATE = plate;
			}
			if (TextUtils.isEmpty(brand)&&!TextUtils.isEmpty(cloudReportInfo.getVehicle_series())) {
				brand=cloudReportInfo.getVehicle_series();
			}
			if (TextUtils.isEmpty(year)&&!TextUtils.isEmpty(cloudReportInfo.getModel_years())) {
				year=cloudReportInfo.getModel_years();
			}
			if (TextUtils.isEmpty(vin)&&!TextUtils.isEmpty(cloudReportInfo.getVin())) {
				vin=cloudReportInfo.getVin();
				DiagnoseConstants.VIN_CODE = vin;
			}
			noRecordTip.setVisibility(View.GONE);
			updataBottomLeftText(new String[] { plate, brand + " " + model + " " + year, 
        			TextUtils.isEmpty(vin)?"":mContext.getResources().getString(R.string.vin_code)+ " " + vin});
		}
    }
    
	/**
	 * 查询历史维修记录加载更多
	 */
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // When pageIndex equals recordList.size() / pageSize, pulling starts ReportLoadMoreTask on
        // a new thread; otherwise the next page is requested.
        if (pageIndex==recordList.size()/pageSize) {
			new Thread(new ReportLoadMoreTask(this)).start();
		}else{
			request(requestList,true);
		}
	}
	
	@Override
	public Object doInBackground(int what) throws HttpException {
		switch (what) {
		case requestList:
			return new CloudService(mContext).queryReportPage(vin, plate,"","","",pageIndex, pageSize);
		default:
			break;
		}
		return super.doInBackground(what);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        setTitle(R.string.repari_record);
        initView();
        // The VIN is set after initView but before the request, so the first query uses it; plate
        // stays "" until updateVehicleInfo fills it.
        vin = DiagnoseManager.getInstance().getReportParams()[0];
                
        if (recordList.size() == 0) {
			LoadingDialog.showLoading(mContext,mContext.getString(R.string.refresh_txt));
            this.request(requestList, true);
		}
        setBottomMenuVisibility(true);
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
	public void onFailure(int what, int statusCode, Object reason) {
    	switch (what) {
		case requestList:
			listView.onRefreshComplete();
			// fall through
		case requestListMore:
		    // Both branches close the loading dialog and, when nothing is held, show the empty tip
		    // with button 0 visible and button 1 hidden.
		    LoadingDialog.dismissLoading(mContext);
	    	if (recordList.size() == 0) {
	    		noRecordTip.setVisibility(View.VISIBLE);
	    		resetBottomRightVisibility(0,true);
	        	resetBottomRightVisibility(1,false);
	        }
			break;
		default:
			break;
		}
		super.onFailure(what, statusCode, reason);
	}
	@Override
	public void onResume() {
		super.onResume();
		updateVehicleInfo();
	}
	@Override
	public void onSuccess(int what, Object response) {
    	CloudReportResponse datas;
		switch (what) {
		case requestList:
		    // The dialog is closed before the isAdded check, so it is closed even when the
		    // fragment is no longer attached.
		    LoadingDialog.dismissLoading(mContext);
    		if (!isAdded()) {
        		return;
        	}
    		listView.onRefreshComplete();
    		datas = (CloudReportResponse) response;
        	if (datas!=null&&datas.getData()!=null&&datas.getData().size()>0) {
        		List<CloudReport> data = datas.getData();
                if (data != null) {
                    // An empty list adopts the response list itself. Otherwise entries are skipped
                    // until the first one dated below the last held record, and it and all later
                    // ones are appended. Example: last held 20 and incoming 22, 19, 17 append 19
                    // and 17. A non-numeric rec_date throws NumberFormatException.
                    if (recordList.size() == 0) {
                        recordList = data;
                    } else {

                        int lastCode = Integer.valueOf(recordList.get(recordList.size() - 1).getRec_date());
                        boolean firstEnter = false;
                        for (int i = 0; i < data.size(); i++) {
                            if (firstEnter) {
                                recordList.add(data.get(i));
                                continue;
                            }
                            int currentCode = Integer.valueOf(data.get(i).getRec_date());
                            if (currentCode < lastCode) {
                                firstEnter = true;
                                recordList.add(data.get(i));
                                continue;
                            }
                        }
                    }
                }
        		// Vehicle fields are filled from the first held record before pageIndex and the
        		// adapter are updated.
        		updateVehicleInfo();
        		pageIndex=recordList.size()/pageSize+1;
        		adapter.setRecordList(recordList);
            }else{
            	if (recordList.size() == 0) {
            		noRecordTip.setVisibility(View.VISIBLE);
            		resetBottomRightVisibility(0,true);
                	resetBottomRightVisibility(1,false);
            	}
            }
			break;
		default:
			break;
		}
      
	}
}
