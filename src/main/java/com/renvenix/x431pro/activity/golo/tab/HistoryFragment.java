/*
 * Shows one device's remote diagnosis history in a pull-to-refresh list and reopens a chosen
 * report. onActivityCreated takes the serial number from the arguments and seeds the list from the
 * parent listener's cache. When the serial number is present it starts request 40012.
 * doInBackground fetches that page through GoloAction, and onSuccess stores the result and hands
 * it back to the parent. A Handler then refreshes the adapter and the empty-state panel on the
 * main thread. Pulls from either end and taps on rows or the send button lead back into the same
 * request or into the activity's surface listener.
 */
package com.renvenix.x431pro.activity.golo.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.golo.adapter.HistoryAdapter;
import com.renvenix.x431pro.activity.golo.listenter.OnParentListener;
import com.renvenix.x431pro.module.golo.action.GoloAction;
import com.renvenix.x431pro.module.golo.model.ReportHistoryInfo;
import com.renvenix.x431pro.module.golo.model.ReportHistoryResponse;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：会话界面的历史远程诊断界面
 *
 */
@SuppressLint("HandlerLeak") public class HistoryFragment extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, View.OnClickListener{

	private RelativeLayout btnSendRemoteDiag;
	private PullToRefreshListView  historyListView;
	private HistoryAdapter  mAdapter;
	private  List<ReportHistoryInfo> list = null;
	private String  seriNo;
	private int  page = 1;
	private OnParentListener onParentListener;
	private View linearInfo,linearLoading;
	private TextView textViewInfo;
	
	/**
	 * Both messages end the pull animation and update the empty-state panel. Only message 0 pushes
	 * the new list into the adapter. The isAdded check drops messages that arrive after the
	 * fragment has left its activity, when its views may be gone.
	 */
	private Handler  mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
			case 0:
				historyListView.onRefreshComplete();
				mAdapter.refresh(list);
				showShade();
				break;
			case 1:
				historyListView.onRefreshComplete();
				showShade();
				break;
			}
		}
	};
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_remote_history, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		seriNo = getArguments().getString("seriNo");
		historyListView = (PullToRefreshListView) getActivity().findViewById(R.id.lv_histroy);
		// The parent's cached list is used only if setOnParentListener ran before this point;
		// otherwise the adapter starts with null until the first response arrives.
		if (onParentListener!=null) {
			list = onParentListener.getHistoryList();
		}
		mAdapter = new HistoryAdapter(getActivity(), list);
		historyListView.setAdapter(mAdapter);
		historyListView.setOnItemClickListener(this);
		historyListView.setOnRefreshListener(this);
		historyListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		btnSendRemoteDiag = (RelativeLayout) getActivity().findViewById(R.id.btn_send_remote);
		btnSendRemoteDiag.setOnClickListener(this);
		
		textViewInfo = (TextView) getActivity().findViewById(R.id.tv_info_history);
		linearInfo = getActivity().findViewById(R.id.linear_info_history);
		linearLoading = getActivity().findViewById(R.id.linear_loading);
		
		// Without a serial number no request is made, and the panel shows the empty-data tip at
		// once instead of the loading view.
		if(!TextUtils.isEmpty(seriNo)){
			linearLoading.setVisibility(View.VISIBLE);
			request(40012);
			NLog.d("Sanda", "seriNo=" + seriNo);
		}else {
			Log.e("Sanda", "History Error:Null");
    		linearLoading.setVisibility(View.GONE);
    		textViewInfo.setText(R.string.tip_null_info);
    		linearInfo.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		
		switch(requestCode){
		case 40012:
			//获取远程诊断历史
			GoloAction action = new GoloAction(getActivity());
			// page starts at 1 and is raised by onRefresh before a pull-from-end request, so this
			// call fetches whichever page onRefresh last selected.
			return action.getUserDiagHistory(seriNo, page);
		default:
			return super.doInBackground(requestCode);
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		
		switch(requestCode){
		case 40012:
			ReportHistoryResponse reportHistoryResponse = (ReportHistoryResponse) result;
			// The response replaces the whole list rather than adding to it. It is copied back to
			// the parent so a later instance can start from it.
			list = (ArrayList<ReportHistoryInfo>)reportHistoryResponse.getData();
			if(onParentListener!=null){
				onParentListener.setHistortList(list);
			}
			// onSuccess may not run on the main thread, so the view update is handed to mHandler.
			mHandler.obtainMessage(0).sendToTarget();;
			break;
		default:
			super.onSuccess(requestCode, result);
			break;
		}
	}
	
	@Override
	public void onFailure(int httpCode, int requestCode, Object result) {
		super.onFailure(httpCode, requestCode, result);
		if (httpCode == 40012 && page > 1 && historyListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			--page;
		}
		// Each failure still posts message 1, so the pull animation stops and the loading view is
		// hidden.
		mHandler.obtainMessage(1).sendToTarget();
	}
	
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The row position is one greater than the list index, so tapping position 1 opens
			// list item 0. A position past the list end is only logged.
			getCallBack().getSurfaceChangeListenter().showSubFragment(3, 0, list.get(position - 1).getUrl());
		} catch (java.lang.IndexOutOfBoundsException e) {
			Log.e("Sanda", "onItemClick Error:"+e.toString());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_remote:
			// The send button asks the activity's surface listener to show sub-fragment 2 with no
			// URL; a history row uses sub-fragment 3 with that row's URL.
			getCallBack().getSurfaceChangeListenter().showSubFragment(2, 0, null);
			break;
		default:
			break;
		}
	}
	
	public void setOnParentListener(OnParentListener onParentListener){
		this.onParentListener = onParentListener;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Neither pull direction sends a request without a serial number. Only a pull from the end
		// moves to the next page first.
		if (historyListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			if(!TextUtils.isEmpty(seriNo)){
				request(40012);
			}
		} else if (historyListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			if(!TextUtils.isEmpty(seriNo)){
				++page;
				request(40012);
			}
		}
	}
	
	/**
	 * A non-empty list hides the info panel; a null or empty list shows the empty-data tip
	 * instead. The loading view is hidden in either case.
	 */
	private void showShade(){
		if(null!=list&&list.size() > 0){
    		linearInfo.setVisibility(View.GONE);
    	}else {
    		textViewInfo.setText(R.string.tip_null_info);
    		linearInfo.setVisibility(View.VISIBLE);
    	}
    	linearLoading.setVisibility(View.GONE);
	}
}
