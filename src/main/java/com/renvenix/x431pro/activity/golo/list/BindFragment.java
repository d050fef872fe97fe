/*
 * Lists bound users from the shared running info in a pull-to-refresh list, with a letter sidebar
 * and a search filter. The first load and pull refresh go through the callback's
 * requestCodeWithLock with codes 40008 and 40002. Their completion arrives in requestResult, which
 * redraws the list from getBindInfoList. A profile request comes to mHandler, which is also handed
 * to BindListAdapter, as MSG_REQ_GOLO_DETAIL. It records the target id and anchor view and runs
 * request 40001; doInBackground fetches the detail, and onSuccess posts MSG_SHOW_GOLO_DETAIL to
 * open the popup. Tapping an item opens a chat by pushing a TabSubjectFragment.
 */
package com.renvenix.x431pro.activity.golo.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.newgolo.bean.UserInfo;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.x431pro.activity.golo.TabSubjectFragment;
import com.renvenix.x431pro.activity.golo.adapter.BindListAdapter;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.module.golo.model.CustomerInfo;
import com.renvenix.x431pro.module.golo.model.GoloBindInfo;
import com.renvenix.x431pro.module.golo.model.TargetDetailInfo;
import com.renvenix.x431pro.module.golo.model.TargetDetailResponse;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.sortlistview.SideBar;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;

/**
 * HandlerLeak is suppressed for the anonymous mHandler below.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class BindFragment extends BaseListFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Data request failed
	 */
	private static final int MSG_GET_DATA_FAIL = 1;

	// obj carries the TargetDetailInfo to display.
	private static final int MSG_SHOW_GOLO_DETAIL = 4;

	// arg1 is the adapter position, arg2 is compared against 7 to choose the layout, and obj is
	// the anchor view.
	private static final int MSG_REQ_GOLO_DETAIL = 5;
	/**
	 * bind list view
	 */
	private PullToRefreshListView bindListview;

	/**
	 * bind list adapter
	 */
	private  BindListAdapter mAdapter = null;

	/**
	 * The first words of letters in the index list
	 */
	private SideBar sidebarBind = null;
	// Set from the clicked item just before request 40001 and read in doInBackground.
	private String targetID = "";
	// detailView and iShowType are stored by MSG_REQ_GOLO_DETAIL and used later when
	// MSG_SHOW_GOLO_DETAIL arrives.
	private View detailView = null;
	private int iShowType = 0;
	/* 加载进度 */
	private View loading_bind;
	// Mirrors the last openLoadingView call. refreshView re-checks the loading view only while
	// this is true.
	private boolean isShowLoad=false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after super, so this fragment is already registered with the callback. Views are
		// found through the activity.
		initViews();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.golo_bind_fragment, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The sidebar is looked up through the activity, so this fragment shows it on resume and
		// hides it when its view is destroyed.
		if (sidebarBind != null) {
			sidebarBind.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (sidebarBind != null) {
			sidebarBind.setVisibility(View.GONE);
		}
	}

	/**
	 * Initialize the view
	 */
	private void initViews() {
		loading_bind = getActivity().findViewById(R.id.linear_loading_bind);
		bindListview = (PullToRefreshListView) getActivity().findViewById(
				R.id.bind_refresh_listview);//bindListview, from xml
		bindListview.setOnRefreshListener(this);//下拉刷新
		ArrayList<GoloBindInfo> infoList=getCallBack().getGoloRunningInfo()
				.getBindInfoList();
		// A null list means no data yet. The loading view opens and 40008 is requested. The
		// adapter still starts with null and is refreshed in requestResult.
		if(infoList==null){
			openLoadingView(true);
			getCallBack().getSurfaceChangeListenter().requestCodeWithLock(
						40008);
		}
		mAdapter = new BindListAdapter(getActivity(), infoList, mHandler);//new BindListAdapter
		bindListview.setAdapter(mAdapter);//setAdapter
		bindListview.setOnItemClickListener(this);//setOnItemClickListner

		sidebarBind = (SideBar) getActivity().findViewById(R.id.sidebar_bind);
		sidebarBind
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// The first character of the touched letter maps to a section position. -1
						// means no entry, and the list stays where it is.
						if (mAdapter != null) {
							int position = mAdapter
									.getPositionForSection(s.charAt(0));
							if (position != -1) {
								bindListview.setSelection(position);
							}
						}
					}
				});
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		// Only 40001 is handled here, fetching the detail for targetID. Other codes go to the base
		// class.
		Object target = null;
		switch (requestCode) {
		case 40001:// 请求用户详情
			target = getCallBack().getAction().getTargetDetail(targetID);
			break;
		default:
			target = super.doInBackground(requestCode);
			break;
		}
		return target;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case 40001:// 请求用户详情
			dismissProgressDialog();
			TargetDetailResponse response = (TargetDetailResponse) result;
			// Only code 0 shows a popup. Any other code just closes the progress dialog.
			if (response.getCode() == 0) {
				TargetDetailInfo info = response.getData();
				// Posted through mHandler so the popup is built on the thread that created the
				// fragment.
				mHandler.obtainMessage(MSG_SHOW_GOLO_DETAIL, info).sendToTarget();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		switch (requestCode) {
		case 40001:// 请求用户详情
			// Only 40001 ends the refresh animation, but every failure closes the dialog and shows
			// the failure toast.
			bindListview.onRefreshComplete();
			break;
		default:
			break;
		}
		dismissProgressDialog();
		mHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Completion arrives in requestResult under code 40002.
		getCallBack().getSurfaceChangeListenter().requestCodeWithLock(
				40002);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A user who is not logged in gets only a toast.
		if (!LoginFunction.isLogin(mContext)) {
			NToast.shortToast(mContext, R.string.login_tip,
					Toast.LENGTH_LONG);
		} else {
			// Positions above 0 are shifted down one for the list header. For example, tap 3 reads
			// item 2, and 0 stays 0.
			if (position > 0)
				position = position - 1;
			GoloBindInfo user = (GoloBindInfo) mAdapter.getItem(position);
			// An If_pass of "0" marks an inactive user, who gets a toast instead of a chat.
			if ("0".equals(user.getIf_pass())) {
				NToast.shortToast(mContext, getResources().getString(
								R.string.my_customer_not_active));
			} else {
				int countMsg = user.getNewMsgCount();
				int countTip =user.getNo_read();
				String name="";
				if(CustomerInfo.isNotNull(user.getNick_name())){
					name=user.getNick_name();// 昵称
				}else{
					name=user.getUser_name();// 用户名称
				}
				String userId = user.getUser_id();
				String seriNo = user.getSerial_no();
				ChatRoom chatRoom = new ChatRoom(userId, name,ChatType.single);
				// The public group id is parsed to an int when set, otherwise 0.
				chatRoom.publicGroupId = CustomerInfo.isNotNull(getCallBack().getGoloRunningInfo().getGoloPubID())?Integer.valueOf(getCallBack().getGoloRunningInfo().getGoloPubID()):0;
				chatRoom.publicGroupName = getCallBack().getGoloRunningInfo().getGoloPubName();
				chatRoom.customer_type = "";
				UserInfo info=new UserInfo();
				// User info is stored only for a real user id. A blank or "null" id skips the
				// save.
				if(!TextUtils.isEmpty(userId) && !"null".equalsIgnoreCase(userId)){
					info.user_id=Long.valueOf(userId);
					info.name=name;
					info.head_uri=user.getAuto_logos();
					info.time=System.currentTimeMillis();
					getCallBack().saveUserInfo(info);//数据库保存
				}
				
				Bundle bundle = new Bundle();
				bundle.putString("seriNo", seriNo);
				// tabshow is 0 only when there are no new messages and the unread count is
				// non-zero. For example, counts 0 and 3 give 0, while counts 2 and 0 give 2.
				bundle.putInt("tabshow", countMsg==0?(countTip==0?2:0):2);
				bundle.putParcelable("chatroom", chatRoom);
				TabSubjectFragment fragment = new TabSubjectFragment();
				fragment.setArguments(bundle);
				getCallBack().addFragmentStack(fragment, 
						TabSubjectFragment.class.getName(),true);//触发tab
			}
		}
	}

	// Reused across searches and cleared before each refill.
	private ArrayList<GoloBindInfo> filterDateBindList = new ArrayList<GoloBindInfo>();
	@Override
	public void searchText(String key) {
		// An empty key restores the full list.
		if (TextUtils.isEmpty(key)) {
			filterDateBindList.clear();
			mAdapter.refresh(getCallBack().getGoloRunningInfo().getBindInfoList());
		} else {
			ArrayList<GoloBindInfo> sourceDateList =
					getCallBack().getGoloRunningInfo().getBindInfoList();
			// A null source leaves the adapter unchanged.
			if(sourceDateList!=null){
				filterDateBindList.clear();
				// Name, serial and car code are lowercased and the key is compared as given. An
				// entry without a name matches on serial or car code; an entry with a name matches
				// on name or car code only.
				for (GoloBindInfo sortModel : sourceDateList) {
					String name = "";
					if(CustomerInfo.isNotNull(sortModel.getNick_name())){
						name=sortModel.getNick_name();// 昵称
					}else{
						name=sortModel.getUser_name();// 用户名称
					}
					String serNo = sortModel.getSerial_no();
					String carType = sortModel.getAuto_code();
					if (name!=null) {
						name = name.toLowerCase();
					}
					if (serNo!=null) {
						serNo = serNo.toLowerCase();
					}
					if (carType!=null) {
						carType = carType.toLowerCase();
					}
					// 搜索名称
					if (TextUtils.isEmpty(name)
							&& ((!TextUtils.isEmpty(serNo) && serNo.contains(key))
									|| (!TextUtils.isEmpty(carType) && carType.contains(key)))) {
						filterDateBindList.add(sortModel);
					} else if ((name != null && name.contains(key))
							|| (!TextUtils.isEmpty(carType) && carType.contains(key))) {
						filterDateBindList.add(sortModel);
					}
				}
				mAdapter.refresh(filterDateBindList);
			}
		}
	}

	@Override
	public void refreshView(int code, Bundle bundle) {
		// 通知适配器刷新
		if(mAdapter!=null){
			// The loading view stays open while 40008 is still locked.
			mAdapter.refresh(getCallBack().getGoloRunningInfo().getBindInfoList());
			if(isShowLoad){
				openLoadingView(AsyLock.isLocked(40008));
			}
		}
	}

	@Override
	public void requestResult(boolean isSusses, int code, Object result) {
		// Results that arrive after the fragment is detached are ignored.
		if(isAdded()){
			switch (code) {
			// These codes end the refresh, close the dialog and loading view, and reload the list.
			case 40002:
			case 40005:
			case 40006:
			case 40008:
				bindListview.onRefreshComplete();
				dismissProgressDialog();
				openLoadingView(false);
				mAdapter.refresh(getCallBack().getGoloRunningInfo()
						.getBindInfoList());
				break;
			default:
				break;
			}
		}
	}

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int lastPosition = 0;
			switch (msg.what) {
			case MSG_GET_DATA_FAIL:
				NToast.shortToast(mContext, R.string.get_data_fail);
				break;
			case MSG_SHOW_GOLO_DETAIL:
				showGoloDetail(detailView,(TargetDetailInfo) msg.obj,iShowType);
				break;
			case MSG_REQ_GOLO_DETAIL:
				showProgressDialog();
				lastPosition=bindListview.getLastVisiblePosition();
				int firstpos=msg.arg1; 	
				// 根据点击项在可见区域中的位置决定详情弹窗的显示类型
				if(msg.arg2<=7){
					if(firstpos<=1){
						iShowType=0;
					}else if(firstpos>1 && firstpos<=3){
						iShowType=1;
					}else{
						iShowType=2;
					}
				}else{
					if(firstpos+5<lastPosition){
						iShowType=0;
					}else if(firstpos+3<lastPosition 
							&&
							lastPosition<=firstpos+5){
						iShowType=1;
					}else{
						iShowType=2;
					}
				}
				GoloBindInfo user=(GoloBindInfo) mAdapter.getItem(msg.arg1);
				targetID = user.getUser_id();
				detailView=(View)msg.obj;
				request(40001, true);
				break;
			// what 0 sets the bind tab label to obj's text, and what 6 redraws the adapter.
			case 0:
				RadioButton radioBind = (RadioButton) getActivity()
						.findViewById(R.id.radio_bind);
				if (radioBind != null) {
					radioBind.setText(msg.obj.toString());
				}
				break;
			case 6:
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void openLoadingView(boolean isOpen) {
		isShowLoad=isOpen;
		// Records the state, then toggles the view.
		loading_bind.setVisibility(isOpen ? View.VISIBLE : View.GONE);
	}
}
