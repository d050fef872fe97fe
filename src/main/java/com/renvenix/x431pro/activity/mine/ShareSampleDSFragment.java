/*
 * Lists shared sample data-stream records fetched page by page from DataStreamService for the
 * chosen serial number, and opens a record for editing when tapped. loadSerialNumbers picks the
 * usable serials from the database and settles serialNo, and updateSerialHeader draws the serial
 * header. request gates each fetch on login, and in the lite build also on the network and a
 * non-empty serial. Results go through doInBackground to onSuccess, which passes the list to
 * mergeSampleItems to merge, sort and set the next page. A change of serial between requests
 * empties the shown list first.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.ModifySimpleDSActivity;
import com.renvenix.x431pro.activity.mine.adapter.SampleAdapter;
import com.renvenix.x431pro.module.datastream.action.DataStreamService;
import com.renvenix.x431pro.module.datastream.model.DataStreamResponse;
import com.renvenix.x431pro.module.datastream.model.SampleDataStreamRecord;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.sample.SampleDSFileInfo;
import com.renvenix.x431pro.utils.db.GunRecord;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareSampleDSFragment extends BaseFragment implements OnRefreshListener2, OnItemClickListener, OnClickListener{
	
	/**
	 * Request code for page 1; pull-down and every full refresh use it, and onSuccess merges its
	 * result in mode 0.
	 */
	public static final int GET_SAMPLE_DS_LIST_FIRST = 10002;
    /**
     * Request code for the page at pageIndex; onSuccess merges its result in mode 1.
     */
    private static final int GET_SAMPLE_DS_LIST_GET_MORE = 10003;
    
    private DataStreamService dataStreamService;

    private TextView serialNoText;
    
    /**
     * Serial the samples are fetched for; it is set from preferences, the popup, the broadcast
     * receiver or the fallbacks in loadSerialNumbers, and emptied when no usable serial exists.
     */
    String serialNo;
    PreferenceHelper preferences;
    private SerialNumberDao serialNumberDao;
    /**
     * Selected serials of the car, heavy-duty or car-plus-heavy kinds, rebuilt by
     * loadSerialNumbers; its size decides whether the header opens a chooser.
     */
    private ArrayList<GunRecord> serialNumbers;

    /**
     * Serial of the last request sent; it starts as "" so request can tell when serialNo has
     * changed and clear the old items.
     */
    private String lastRequestedSerialNo;
    
    /**
     * Listens for login_change_serialno; registered in onActivityCreated, then unregistered and
     * nulled in onDestroyView.
     */
    private BroadcastReceiver serialChangeReceiver = null;
    /**
     * 无数据时提示文本
     */
    private LinearLayout noDataTipLayout;
    
    // 为true时，无新数据或无更多数据会弹出提示
	private boolean emptyToastPending;
    /**
     * Streams of the record opened last, converted in onItemClick before being passed on.
     */
    ArrayList<BasicSampleDataStreamBean> sampleDataStreams;
    
    private PullToRefreshListView sampleListView;
    private SampleAdapter sampleAdapter;
    /**
     * Next page for a load-more request, recomputed from the item count after each merge.
     */
    private int pageIndex = 1;
    /**
     * Merged, sorted records shown by sampleAdapter; each change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<SampleDataStreamRecord> sampleItems = new ArrayList<SampleDataStreamRecord>();;
    
    /**
     * mode 0 marks a page-1 result and mode 1 a next-page result. A null or empty page only
     * re-sorts and refreshes, and an empty list takes the page whole. If mode 0's first record
     * equals the current first, or mode 1's last equals the current last, nothing is added and a
     * one-time toast reports no new or no more data. Otherwise each record not already present by
     * equals is appended.
     */
    private void mergeSampleItems(ArrayList<SampleDataStreamRecord> items,
            int mode) {

        if (items != null && !items.isEmpty()) {
            if (sampleItems.isEmpty()) {
                sampleItems.addAll(items);
            } else if (mode == 0
                    && sampleItems.get(0).equals(items.get(0))) {
                if (emptyToastPending) {
                    emptyToastPending = false;
                    ToastUtils.show(mContext,
                            R.string.no_new_data);
                }
            } else if (mode == 1
                    && sampleItems.get(sampleItems.size() - 1)
                            .equals(items.get(items.size() - 1))) {
                if (emptyToastPending) {
                    ToastUtils.show(mContext,
                            R.string.no_more_data);
                    emptyToastPending = false;
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    SampleDataStreamRecord item = items
                            .get(i);
                    if (!sampleItems.contains(item)) {
                        sampleItems.add(item);
                    }
                }
            }
        }
        // After sorting, the next page assumes ten records per page: 25 items give 25/10+1 = 3,
        // and 30 items give 4.
        Collections.sort(sampleItems, new SampleItemComparator(this));
        pageIndex = (sampleItems.size() / 10) + 1;
        sampleAdapter.notifyDataSetChanged();
        // Shows the no-data tip instead of the list whenever nothing is held, including after a
        // serial change cleared it.
        if (sampleItems.isEmpty()) {
            noDataTipLayout.setVisibility(View.VISIBLE);
            sampleListView.setVisibility(View.GONE);
        } else {
            noDataTipLayout.setVisibility(View.GONE);
            sampleListView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * True when any record's serialNo equals target; a null or empty list gives false.
     */
    private static boolean containsSerialNumber(String target,
            List<GunRecord> records) {
        if (records == null || records.isEmpty()) {
            return false;
        } else {
            for (GunRecord gun : records) {
                if (gun.serialNo.equals(target)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Full reload: re-reads serials, redraws the header, shows the loading dialog and asks for
     * page 1; onSuccess, onFailure or the lite-build skip in request dismiss the dialog.
     */
    final void refreshData() {
        loadSerialNumbers();
        updateSerialHeader();
        LoadingDialog.showLoading(mContext);
        request(GET_SAMPLE_DS_LIST_FIRST);
    }
    
    private void loadSerialNumbers() {
       // Keeps only selected records of the three kinds; unselected records never become choices.
       List<GunRecord> gunLs = serialNumberDao.getAll();
       serialNumbers = new ArrayList<GunRecord>();
       for ( GunRecord gun : gunLs) {
        if((AppUtils.isCarSerialNo(gun.serialNo, mContext)
        		|| AppUtils.isHeavySerialNo(gun.serialNo, mContext)
        		|| AppUtils.isCarAndHeavySerialNo(gun.serialNo, mContext))
               && gun.selected) {
               serialNumbers.add(gun);
           }
       }

       // When the current serial is empty or no longer among the usable ones, it takes the
       // serialNo preference, then carSerialNo, then heavydutySerialNo, using the first non-empty
       // one; the fallback is not checked against serialNumbers.
       if (StringUtils.isEmpty(serialNo) || !containsSerialNumber(serialNo, serialNumbers)) {
           // The serialNo is empty or has been deactivated.
           String serial_no = preferences.getString(
                 "serialNo");
           if (TextUtils.isEmpty(serial_no)) {
                // Fall back to the car serial number, then the heavy-duty one.
                serial_no = preferences.getString(
                      "carSerialNo");
                String heavy_duty_serialNo = preferences.getString(
                          "heavydutySerialNo");
                if (TextUtils.isEmpty(serial_no)) {
                    serial_no = heavy_duty_serialNo;
                }
            }
            serialNo = serial_no;
        }
        // With no usable serial at all, serialNo becomes empty whatever the fallback found, which
        // makes the lite-build request skip the fetch.
        if (serialNumbers.isEmpty()) {
            serialNo = "";
        }
    }
    
    final void updateSerialHeader() {
        serialNoText.setText(serialNo);
        // Only two or more serials give the header a dropdown arrow and a click that opens the
        // chooser; with one or none both are removed and a tap does nothing.
        if (serialNumbers.size() > 1) {
            Drawable drawable = mContext.getResources()
                    .getDrawable(R.drawable.down_red_arrow);
            // setCompoundDrawables draws nothing for a drawable without bounds, so fixed 19 by 11
            // bounds are set first.
            drawable.setBounds(0, 0, 19, 11);
            serialNoText.setCompoundDrawables(null ,null, drawable, null);
            serialNoText.setOnClickListener(this);
        } else {
            serialNoText.setCompoundDrawables(null, null, null, null);
            serialNoText.setOnClickListener(null);
        }
    }
    
    @Override
    public void onPullDownToRefresh() {
        // Pull-down asks for page 1 again; the flag lets mergeSampleItems report once that nothing
        // is new.
        request(GET_SAMPLE_DS_LIST_FIRST);
        emptyToastPending = true;
    }

    @Override
    public void onPullUpToRefresh() {
        // Pull-up asks for pageIndex; the flag lets mergeSampleItems report once that nothing more
        // came.
        request(GET_SAMPLE_DS_LIST_GET_MORE);
        emptyToastPending = true;
    }
    
    @Override
    public Object doInBackground(int what) throws HttpException {
        switch (what) {
            case GET_SAMPLE_DS_LIST_FIRST:
            	
                // The first page is always 1, whatever pageIndex holds.
                return dataStreamService.getSampleList(serialNo, 1);
            case GET_SAMPLE_DS_LIST_GET_MORE:
            	
                // Uses pageIndex as the latest merge left it.
                return dataStreamService.getSampleList(serialNo, pageIndex);
            default:
                return super.doInBackground(what);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Service, preferences and DAO are created before loadSerialNumbers, which needs all
        // three.
        dataStreamService = new DataStreamService(mContext);
        preferences = PreferenceHelper.getInstance(mContext);
        serialNumberDao = DbManager.getInstance(mContext).daoSession.serialNumberDao;

        // The starting serial comes from the serialNo preference; loadSerialNumbers may still
        // replace it.
        serialNo = preferences.getString("serialNo");
        lastRequestedSerialNo = "";
        
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        serialNoText = (TextView) mContentView.findViewById(R.id.tv_serialNo);
        noDataTipLayout = (LinearLayout) mContentView
                .findViewById(R.id.view_no_data_tip);        
        
        // The list is looked up in the activity's views, not in mContentView.
        sampleListView = (PullToRefreshListView)getActivity().findViewById(R.id.lv_share_simple_ds);
        // BOTH enables pull-down for page 1 and pull-up for the next page on the same list.
        sampleListView.setMode(Mode.BOTH);
        sampleListView.setOnRefreshListener(this);
        if(GDApplication.isMultiThemeEnabled()){
        	sampleListView.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResourceId(mContext, R.attr.muti_right_background)));
        }
        sampleAdapter = new SampleAdapter(mContext, sampleItems);
        sampleListView.setAdapter(sampleAdapter);
        sampleListView.setOnItemClickListener(this);
        loadSerialNumbers();
        updateSerialHeader();
        
        // The sender supplies the new serial in the currentetSN extra; see SerialChangeReceiver.
        IntentFilter intentFilter = new IntentFilter("login_change_serialno");
        serialChangeReceiver = new SerialChangeReceiver();
        mContext.registerReceiver(serialChangeReceiver, intentFilter);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_sample_ds, container, false);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus nulling stops unregisterReceiver from running twice for the same
        // receiver.
        if (serialChangeReceiver != null && mContext != null) {
        	mContext.unregisterReceiver(serialChangeReceiver);
            serialChangeReceiver = null;
        }
    }
    
    @Override
    public void onFailure(int what, int statusCode, Object error) {
        // Ignores results once mContentView is null, so no view is touched after it is gone.
        if (mContentView == null) {
            return;
        }
        // Clears the flag so a later merge does not show a toast left over from this failed pull.
        emptyToastPending = false;
        sampleListView.onRefreshComplete();
        LoadingDialog.dismissLoading(mContext);
        super.onFailure(what, statusCode, error);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	SampleDSFileInfo fileInfo = null;
    	SampleDSFileInfo info = null;
    	SampleDataStreamRecord record = null;
    	// Positions are offset by one from sampleItems: list position 1 maps to sampleItems index
    	// 0.
    	record = sampleItems.get(position -1);
        info = record.toSampleDSFileInfo();
    	// A null SampleDSFileInfo leaves fileInfo null, so no activity is started.
    	if(null != info){
    		sampleDataStreams = info.getArSampleDataStream();
    		// Each stream is converted in place before the info is serialized into the intent.
    		for (int i = 0; i < sampleDataStreams.size(); i++) {
            	sampleDataStreams.get(i).doConversion();
            }
    		fileInfo = info;
    	}
    	
    	Bundle bundle = new Bundle();
    	if(null != fileInfo){
    		bundle.putSerializable("SampleDSFileInfo", fileInfo);
    		Intent intent = new Intent(mContext, ModifySimpleDSActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			
    	}
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the fragment is marked visible; setUserVisibleHint covers it
        // becoming visible later.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }
    
    @Override
    public void onSuccess(int what, Object results) {
        if (mContentView == null) {
            return;
        }
        // Dialog and pull indicator are cleared for every result, including responses that merge
        // nothing.
        LoadingDialog.dismissLoading(mContext);
        sampleListView.onRefreshComplete();
        switch (what) {
            case GET_SAMPLE_DS_LIST_FIRST:
                // A response that is unsuccessful or lacks data or a list leaves sampleItems
                // unchanged.
                if (results != null) {
                    DataStreamResponse resp = (DataStreamResponse) results;
                    if (resp.isSuccess() && resp.getData() != null
                            && resp.getData().getList() != null) {
                        mergeSampleItems(resp.getData().getList(), 0);
                    }
                }
                break;
            case GET_SAMPLE_DS_LIST_GET_MORE:
            	if (results != null) {
                    DataStreamResponse resp = (DataStreamResponse)results;
                    if (resp.isSuccess() && resp.getData() != null
                    		&& resp.getData().getList() != null) {
                        mergeSampleItems(resp.getData().getList(), 1);
                    }
                }
            	break;
            default:
                break;
        }
    }
    
    /* (non-Javadoc)
     * @see com.renvenix.x431pro.activity.BaseFragment#request(int)
     */
    @Override
    public void request(int what) {
        // Lite build: fetches only when logged in, a serial is set and the network is up;
        // otherwise it dismisses the loading dialog and sends nothing.
        if (AppUtils.isLiteVersion()) {
            if (StorageHelper.ensureLoggedIn(mContext) && !TextUtils.isEmpty(serialNo) && NetworkUtils.isNetworkAvailable(mContext)) {
                // A serial that differs from the last requested one clears the shown records
                // first, so pages from two serials never mix and merging starts from an empty
                // list.
                if (!serialNo.equals(lastRequestedSerialNo)) {
                	sampleItems.clear();
                	sampleAdapter.notifyDataSetChanged();
                    lastRequestedSerialNo = serialNo;
                }
                super.request(what);
            } else {
                LoadingDialog.dismissLoading(mContext);
            }
            return;
        }
        // Full build: only checkLogin gates the fetch, and if it fails no request is sent.
        boolean isAuthorized = PermissionChecker.checkLogin(mContext, 1);
        if (isAuthorized) {
            if (!serialNo.equals(lastRequestedSerialNo)) {
            	sampleItems.clear();
            	sampleAdapter.notifyDataSetChanged();
                lastRequestedSerialNo = serialNo;
            }
            super.request(what);
        }
        return;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_serialNo:
                // The popup lists every usable serial and is as wide as the header.
                if (serialNumbers.size() <= 0) {
                    return;
                }
                List<String> serialList = new ArrayList<String>();
                for (GunRecord g : serialNumbers) {
                    serialList.add(g.serialNo);
                }
                SerialNoPopupMenu serialNoPopuMenu = new SerialNoPopupMenu(mContext);
                serialNoPopuMenu.popupWidth = (serialNoText.getWidth());
                serialNoPopuMenu.listener = new SerialSelectCallback(serialList);
                serialNoPopuMenu.show(serialNoText, serialList, new boolean[0]);
                break;
            default:
                break;
        }
    }
    /**
     * Adopts a non-empty currentetSN serial and rebuilds the serial list and header;
     * loadSerialNumbers keeps it only if it is among the usable serials, and no fetch starts here.
     */
    private class SerialChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String extraString = intent.getStringExtra("currentetSN");
            if (!TextUtils.isEmpty(extraString)) {
                serialNo = extraString;
                loadSerialNumbers();
                updateSerialHeader();
            }
        }
    }
    
    /**
     * Handles a choice from the serial popup: broadcasts CURRENT_SELECT_SERIALNO_G431 with the
     * chosen serial and the full list, then makes it the current serial.
     */
    private class SerialSelectCallback implements SerialNoPopupMenu.PopupMenuListener {
        private List<String> serialList;
        public SerialSelectCallback(List<String> serialList) {
            this.serialList = serialList;
        }
        @Override
        public void onClick(String title) {
            Intent intent = new Intent("CURRENT_SELECT_SERIALNO_G431");
            Bundle bundle = new Bundle();
            bundle.putString("CURRENT_SN", title);
            // The cast holds because onClick builds serialList as an ArrayList.
            bundle.putStringArrayList("ALL_ACT_SERIAL", (ArrayList<String>) serialList);
            intent.putExtras(bundle);
            mContext.sendBroadcast(intent);
            // Only serialNo and the header text change; samples reload on the next request, which
            // clears the list because the serial now differs from lastRequestedSerialNo.
            serialNo = title;
            serialNoText.setText(serialNo);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requests page 1 when the fragment becomes visible, but only once onActivityCreated has
        // set up sampleListView.
        if (isVisibleToUser) {
            if (sampleListView != null) {
                request(GET_SAMPLE_DS_LIST_FIRST);
            }
        }
    }
}
