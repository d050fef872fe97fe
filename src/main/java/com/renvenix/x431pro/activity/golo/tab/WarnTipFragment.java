/*
 * Shows the warning tips of one chat room's device, marks a tapped tip as read, and reports unread
 * and total counts to the host. onActivityCreated reads the serial number and ChatRoom from the
 * arguments, sets the title and starts request 40011. That request fetches a page of up to 200
 * tips in Chinese or English. Its success merges pages, sorts them by WarnListTimeComparator,
 * updates the counts and pull mode, then chains request 40001 for the device detail shown by the
 * adapter. mHandler applies list and empty-state changes, and ModifyWarnInfoStateAsy sends the
 * read state to the server in the background.
 */
package com.renvenix.x431pro.activity.golo.tab;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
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
import android.widget.TextView;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.x431pro.activity.golo.ProGoloFragment;
import com.renvenix.x431pro.activity.golo.adapter.WarnTipAdapter;
import com.renvenix.x431pro.activity.golo.listenter.OnTipEvent;
import com.renvenix.x431pro.module.golo.action.GoloAction;
import com.renvenix.x431pro.module.golo.model.GetWarnListResponse;
import com.renvenix.x431pro.module.golo.model.GoloDetailInfo;
import com.renvenix.x431pro.module.golo.model.GoloDetailInfoResponse;
import com.renvenix.x431pro.module.golo.model.ReadResponse;
import com.renvenix.x431pro.module.golo.model.WarnList;
import com.renvenix.x431pro.module.golo.model.WarnListData;
import com.renvenix.x431pro.module.golo.model.WarnListTimeComparator;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.mibevik.expedition.pro.R;

import java.util.Collections;
import java.util.List;

@SuppressLint("HandlerLeak") public class WarnTipFragment extends BaseTabFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>{

	public final static int MSG_REQ_WARN_DETAIL = 0x07;
	public final static int MSG_SHOW_WARN_DETAIL = 0x08;
	
	private static final int MSG_FAIL = 0x01;
	private static final int MSG_SUC = 0x02;
	
	private GoloAction mGoloAction = null;
	private String seriNo = "";
	private List<WarnList> mTipList;
	private WarnTipAdapter remindAdapter;
	private PullToRefreshListView remindListView;
	private TextView textViewInfo;
	private View linearInfo;
	private WarnListData warnListData;
	
	private int mTotalSize;
	private int mPageNo = 1;
	/**
	 * Page size sent with each list request. It also drives the page arithmetic in setRefreshMode
	 * and onRefresh.
	 */
	private int mPageSize = 200;
	private String userId;
	private String pub_id;
	private String userName;
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.golo_remind_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		mGoloAction = new GoloAction(getActivity());
		bundle = getArguments();
		seriNo = bundle.getString("seriNo");
		ChatRoom chatRoom = bundle.getParcelable("chatroom");
		userId = chatRoom.getId();
		userName = chatRoom.getName();
		// userId and pub_id come from the chat room, and request 40011 is skipped in
		// doInBackground if userId or seriNo is empty.
		pub_id = String.valueOf(chatRoom.publicGroupId);
		//设置标题为chatroom的名字
		setTitle(TextUtils.isEmpty(userName) ? userId : userName);
		showProgressDialog();
		request(40011);
	}
	
	//初始化控件
	private void initView(){
		
		remindListView = (PullToRefreshListView) getActivity().findViewById(R.id.remind_refresh_listview);
		remindListView.setOnRefreshListener(this);
		
		remindAdapter = new WarnTipAdapter(getActivity(), null, null, remindListView);
		remindListView.setAdapter(remindAdapter);
		remindListView.setOnItemClickListener(this);
		
		textViewInfo = (TextView) getActivity().findViewById(R.id.tv_info);
		linearInfo = getActivity().findViewById(R.id.linear_info);
	}
	
	//请求接口数据
	public Object doInBackground(int requestCode) throws HttpException {
		
		switch (requestCode) {
		case 40001:
			return mGoloAction.goloDetailInfo(pub_id, seriNo);
		case 40011:
			if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(seriNo)){
				try {
					boolean isShow = false;
					// The language parameter is "zh" when the stored current_country is CN or ZH
					// in any case, and "en" otherwise. A failed HttpException is only printed, so
					// the method returns null.
					String countryID = PreferencesManager.getInstance(mContext).get("current_country", "");
					if(countryID.equalsIgnoreCase("CN") || countryID.equalsIgnoreCase("ZH")){
						isShow = true;
					}
					return mGoloAction.getWarnList(pub_id, userId,seriNo,isShow?"zh":"en", mPageNo+"", mPageSize+"");
				} catch (HttpException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		return null;
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		
		switch (requestCode) {
		case 40001:
			dismissProgressDialog();
			GoloDetailInfoResponse detailInfoResponse = (GoloDetailInfoResponse)result;
			// The device detail is passed to the adapter only when the response exists and its
			// code is 0.
			if(detailInfoResponse!=null&&detailInfoResponse.getCode() == 0){
				GoloDetailInfo info = detailInfoResponse.getData();
				remindAdapter.refresh(info);
			}
			break;
		case 40011:
			dismissProgressDialog();
				if(result != null){
					GetWarnListResponse remindResponse = (GetWarnListResponse)result;
				if(remindResponse.getCode() == 0){
					warnListData = remindResponse.getData();
					if(warnListData!=null){
						// On a later page the tips already shown are put in front of the new ones
						// and the whole list is re-sorted. For example, 200 shown tips plus a page
						// 2 of 50 gives 250 sorted tips.
						List<WarnList> shown = mTipList;
						mTipList = warnListData.getList();
						if (mPageNo > 1 && shown != null && mTipList != null) {
							mTipList.addAll(0, shown);
						}
						if(mTipList!=null){
							Collections.sort(mTipList, new WarnListTimeComparator());
						}
						mHandler.sendEmptyMessage(MSG_SUC);
						//提醒总条数
						mTotalSize = TextUtils.isEmpty(warnListData.getCount())?0
								:Integer.valueOf(warnListData.getCount());
						//提醒未读条数
						int unreadSize = TextUtils.isEmpty(warnListData.getUnreadsize())? 0
								:Integer.valueOf(warnListData.getUnreadsize());
						Message msg = new Message();
						msg.what = 0;
						msg.arg1 = unreadSize;
						msg.arg2 = mTotalSize;
						getCallBack().getSurfaceChangeListenter().updateSurfaceChangeHandler(msg);
						setRefreshMode(mTotalSize, mPageNo, 0);
					}
				}else {
					mHandler.sendEmptyMessage(MSG_FAIL);
				}
			}
			// The detail request runs after every 40011 success, even when the list response was
			// null or had a non-zero code.
			request(40001);
			remindListView.onRefreshComplete();
			break;
		default:
			break;
		}
		super.onSuccess(requestCode, result);
	}
	
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// A request that fails (no network) ends here, not in onSuccess: the list's refresh ends here too.
		dismissProgressDialog();
		if (requestCode == 40011) {
			mHandler.sendEmptyMessage(MSG_FAIL);
		}
		super.onFailure(requestCode, state, result);
	}
	
	/**
	 * Further pages are allowed only while pages fetched times page size is below the total. With
	 * a total of 350, page 1 gives 200 < 350 and allows pulls from both ends. Page 2 gives 400 >=
	 * 350 and allows only a pull from the start.
	 */
	private void setRefreshMode(int totalSize, int pageNo, int dataSize) {
		if (mPageSize * pageNo < totalSize) {
			remindListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else if (mPageSize * pageNo >= totalSize) {
			remindListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	
	public void refreshView(int code, Bundle data) {
	}
	
	private 
	final Handler mHandler = new Handler() {
		
		// On failure, existing tips stay on screen and only a toast appears; the failure text
		// shows only when nothing is listed. On success, an empty list shows the empty-data tip
		// before the adapter is refreshed.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_FAIL:
				remindListView.onRefreshComplete();
				NToast.shortToast(mContext, R.string.get_data_fail);
				if(mTipList!=null&&mTipList.size()>0){
					linearInfo.setVisibility(View.GONE);
				}else {
					textViewInfo.setText(R.string.get_data_fail);
					linearInfo.setVisibility(View.VISIBLE);
				}
				break;
			case MSG_SUC:
				if(mTipList!=null&&mTipList.size()>0){
		    		linearInfo.setVisibility(View.GONE);
		    	}else {
		    		textViewInfo.setText(R.string.tip_null_info);
		    		linearInfo.setVisibility(View.VISIBLE);
		    	}
				remindAdapter.refresh(mTipList);
				break;
			case 0x04:
				NToast.shortToast(mContext, R.string.customer_viplist_not_found);
				break;
			}
		};
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes this fragment's registration, entry 1, from the activity's callback.
		getCallBack().removeCallBackListenter(1);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		try {
			// The row position is one greater than the tip index, so tapping position 1 selects
			// tip 0. Any exception here is printed and the tap is ignored.
			int index = position - 1;
			if(mTipList!=null&&mTipList.size()>=index&&mTipList.get(index)!=null){
				remindAdapter.setSelectedPosition(index);
				WarnList warnList = mTipList.get(index);
				// An unread tip ("0") is sent to the server as read and marked "1" locally at
				// once. The stored unread size is lowered without going under zero, so "3" becomes
				// "2"; an empty or "null" size counts as 0. The host gets the lowered count as
				// arg1.
				if("0".equals(warnList.getIs_read())){
					new ModifyWarnInfoStateAsy().execute(warnList.getId());
					warnList.setIs_read("1");
					String unRead = warnListData.getUnreadsize();
					int uData = TextUtils.isEmpty(unRead)||"null".equalsIgnoreCase(unRead)?0:Integer.valueOf(unRead);
					warnListData.setUnreadsize(uData>0?(uData-1)+"":"0");
					Message msg = new Message();
					msg.what = 0;
					msg.arg1 = uData - 1;
					msg.arg2 = mTotalSize;
					getCallBack().getSurfaceChangeListenter().updateSurfaceChangeHandler(msg);
				}
				warnList.setIs_read("1");
				remindAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull from the start reloads the first page; a pull from the end loads the page after those shown.
		mPageNo = refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END && mTipList != null
				? mTipList.size() / mPageSize + 1 : 1;
		request(40011);
	}
	
	/**
	 * 单条提醒置为已读状态
	 * */
	private class ModifyWarnInfoStateAsy extends AsyncTask<String,Void,ReadResponse>{

		@Override
		protected ReadResponse doInBackground(String... params) {
			ReadResponse response = null;
			if(params == null || TextUtils.isEmpty(pub_id))
				return response;
			try {
				response = mGoloAction.read(pub_id, params[0]);
			} catch (HttpException e) {
				e.printStackTrace();
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(ReadResponse result) {
			if(result != null){
				String msg = result.getMessage();
				int code = result.getCode();
				Log.i("Sanda", "code:"+code+"更改提醒状态： "+msg);
				// Only a response with code 0 reports the change through OnTipEvent and sets the
				// ProGoloFragment update flag.
				if(code == 0){
					OnTipEvent.onChange(-1);
    				ProGoloFragment.setUpdate(true);
				}
			}
			
		}
	}
	
	
}
