/*
 * Shows a pull-to-refresh list of remote diagnosis orders and repair entries, backed by the shared
 * order list in the callback's running info. The adapter posts row messages to mHandler, which
 * stores the row's user ID in targetID and its view in detailView, then starts request 40001.
 * doInBackground fetches the target detail for that ID, and onSuccess posts it back to the
 * handler, which draws it into detailView. Tapping a row opens a chat fragment or toggles a
 * section, and a long press on an order offers a status dialog. List reloads go through the locked
 * request 40010 and come back in requestResult and refreshView.
 */
package com.renvenix.x431pro.activity.golo.list;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.newgolo.bean.UserInfo;
import com.renvenix.newgolo.db.CustemInfoDB;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.x431pro.activity.golo.TabSubjectFragment;
import com.renvenix.x431pro.activity.golo.adapter.OrderListAdapter;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.module.golo.model.CustomerInfo;
import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderInfo;
import com.renvenix.x431pro.module.golo.model.GoloRemoteRepairTitle;
import com.renvenix.x431pro.module.golo.model.GoloRepairInfo;
import com.renvenix.x431pro.module.golo.model.TargetDetailInfo;
import com.renvenix.x431pro.module.golo.model.TargetDetailResponse;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class OrderFragment extends BaseListFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private PullToRefreshListView orderListView;
	private OrderListAdapter mAdapter = null;
	// Written by the handler just before request 40001 and read in doInBackground, so a second
	// detail request made before the first finishes replaces the ID.
	private String targetID = "";
	// Row view handed in through msg.obj; the detail arriving in MSG_SHOW_GOLO_DETAIL is drawn
	// into whichever view was stored last.
	private View detailView = null;
	// Takes 0, 1 or 2 and is set only on the remote-order path, so a repair-detail request reuses
	// the last value.
	private int iShowType = 0;
	// What values for mHandler; 3 is unused here.
	private static final int MSG_GET_DATA_FAIL = 1;
	private static final int MSG_SHOW_GOLO_DETAIL = 4;
	private static final int MSG_REQ_GOLOREPAIR_DETAIL = 5;
	private static final int MSG_REQ_GOLOREMOTEORDER_DETAIL = 6;
	private static final int MSG_CLOSE_LOADING = 2;
	private View loading_order;
	// Records whether the loading view was opened, so refreshView can re-check it against the
	// 40010 lock.
	private boolean isShowLoad = false;
	// Created with the no-argument constructor, so it runs on the looper of the thread that builds
	// the fragment; the request messages carry the adapter position in arg1 and the row view in
	// obj.
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_GOLO_DETAIL:
				showGoloDetail(detailView, (TargetDetailInfo) msg.obj,
						iShowType);
				break;
			case MSG_GET_DATA_FAIL:
				NToast.shortToast(mContext, R.string.get_data_fail);
				break;
			case MSG_REQ_GOLOREPAIR_DETAIL:
				// 请求详细数据
				showProgressDialog();
				GoloRepairInfo goloRepairInfo = (GoloRepairInfo) mAdapter
						.getItem(msg.arg1);
				targetID = goloRepairInfo.getSend_id();
				detailView = (View) msg.obj;
				// Code 40001 is served by doInBackground and answered in onSuccess or onFailure
				// below.
				request(40001, true);
				break;
			case MSG_REQ_GOLOREMOTEORDER_DETAIL:
				// 请求详细数据
				showProgressDialog();
				// choose how the detail view is shown depending on the item's place in the visible list
				int lastPosi = orderListView.getLastVisiblePosition();
				int cureent = msg.arg1;
				// Example: arg2 = 5 and arg1 = 2 gives type 1; with arg2 = 10 and lastPosi = 9,
				// arg1 = 3 gives 0 (8 < 9), arg1 = 5 gives 1 (8 < 9 ≤ 10) and arg1 = 7 gives 2.
				if (msg.arg2 <= 7) {
					if (cureent <= 1) {
						iShowType = 0;
					} else if (cureent > 1 && cureent <= 3) {
						iShowType = 1;
					} else {
						iShowType = 2;
					}
				} else {
					if (cureent + 5 < lastPosi) {
						iShowType = 0;
					} else if (cureent + 3 < lastPosi && lastPosi <= cureent + 5) {
						iShowType = 1;
					} else {
						iShowType = 2;
					}
				}
				GoloRemoteOrderInfo goloRemoteOrder = (GoloRemoteOrderInfo) mAdapter
						.getItem(msg.arg1);
				targetID = goloRemoteOrder.getUser_id();
				detailView = (View) msg.obj;
				request(40001, true);
				break;
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews finds its views through the activity, so it runs once the fragment view is
		// attached, not in onCreateFragmentView.
		initViews();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.golo_order_fragment, container, false);
	}

	private void initViews() {
		loading_order = getActivity().findViewById(R.id.linear_loading_order);
		orderListView = (PullToRefreshListView) getActivity().findViewById(
				R.id.order_refresh_listview);
		orderListView.setOnRefreshListener(this);
		ListView lv = orderListView.getRefreshableView();
		if (lv != null) {
			lv.setOnItemLongClickListener(this);
		}
		// A null list means orders are not loaded yet; the adapter is still built with it and is
		// filled later by refresh calls from requestResult or refreshView.
		List<Object> infoList = getCallBack().getGoloRunningInfo().getOrderList();
		if (infoList == null) {
			openLoadingView(true);
			getCallBack().getSurfaceChangeListenter().requestCodeWithLock(
					40010);
		}
		mAdapter = new OrderListAdapter(getActivity(), infoList, mHandler);
		orderListView.setAdapter(mAdapter);
		orderListView.setOnItemClickListener(this);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object result = null;
		switch (requestCode) {
		case 40001:
			// Uses the targetID stored by the handler for the tapped row.
			result = getCallBack().getAction().getTargetDetail(targetID);
			break;
		default:
			result = super.doInBackground(requestCode);
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case 40001:
			dismissProgressDialog();
			TargetDetailResponse response = (TargetDetailResponse) result;
			// A non-zero code only closes the progress dialog; no detail is shown and no toast
			// appears.
			if (response.getCode() == 0) {
				TargetDetailInfo info = response.getData();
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
		case 40001:
			// Only the detail request ends the pull animation here, but every failure closes the
			// dialog and shows the fail toast.
			orderListView.onRefreshComplete();
			break;
		default:
			break;
		}
		dismissProgressDialog();
		mHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		getCallBack().getSurfaceChangeListenter().requestCodeWithLock(
				40010);
	}
	
	// Type 1 flips the extend flag on all remote orders and type 2 on all repair entries in the
	// shared list, so the adapter can show or hide that whole section.
	protected void hidenList(int type, boolean status) {
		List<Object> infoList = getCallBack().getGoloRunningInfo().getOrderList();
		if (type == 1) {
			for (Object tmp : infoList) {
				if (tmp instanceof GoloRemoteOrderInfo) {
					((GoloRemoteOrderInfo) tmp).setExtend(status);
				}
			}
		} else if (type == 2) {
			for (Object tmp : infoList) {
				if (tmp instanceof GoloRepairInfo) {
					((GoloRepairInfo) tmp).setExtend(status);
				}
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!LoginFunction.isLogin(mContext)) {
			NToast.shortToast(mContext, R.string.login_tip);
			return;
		}
		String req_Id = null, face_thrumb = null, nick_name = null, user_name = null, user_id = null;
		String serial_no = "";
		// Positions above 0 are shifted down by one before the adapter lookup, so position 1 reads
		// item 0 while position 0 stays 0; the long-press handler does the same.
		int p = position > 0 ? position - 1 : position;
		Object item = mAdapter.getItem(p);
		if (item instanceof GoloRemoteRepairTitle) {
			GoloRemoteRepairTitle goloRemoteRepairTitle = (GoloRemoteRepairTitle) item;
			// Title rows only toggle their section and redraw; they never open a chat.
			goloRemoteRepairTitle.setStatus(!goloRemoteRepairTitle.isStatus());
			hidenList(goloRemoteRepairTitle.getType(),
					goloRemoteRepairTitle.isStatus());

			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			if (item instanceof GoloRepairInfo) {
				GoloRepairInfo info = (GoloRepairInfo) item;
				face_thrumb = info.getFace();
				user_name = info.getUser_name();
				user_id = info.getSend_id();
			} else if (item instanceof GoloRemoteOrderInfo) {
				GoloRemoteOrderInfo goloRemoteOrderInfo = (GoloRemoteOrderInfo) item;
				face_thrumb = goloRemoteOrderInfo.getFace_thumb();
				req_Id = goloRemoteOrderInfo.getId();
				user_name = goloRemoteOrderInfo.getUser_name();
				nick_name = goloRemoteOrderInfo.getNick_name();
				user_id = goloRemoteOrderInfo.getUser_id();
				// The read flag is set in memory for the redraw at once, and stored as "true" in
				// the database on a background task.
				goloRemoteOrderInfo.setIsRead(true);
				updateRemoteInfo(user_id, req_Id, "true");
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				serial_no = goloRemoteOrderInfo.getSerial_no();
				getCallBack().getSurfaceChangeListenter().updateAllTitle(-1);
			}
			// Falls back to 0 when the pub ID fails the isNotNull check.
			int publicID = CustomerInfo.isNotNull(getCallBack()
					.getGoloRunningInfo().getGoloPubID()) ? Integer
					.valueOf(getCallBack().getGoloRunningInfo().getGoloPubID())
					: 0;
			String userName = CustomerInfo.isNotNull(nick_name) ? nick_name
					: user_name;
			ChatRoom chatRoom = new ChatRoom(user_id, userName, ChatType.single);
			chatRoom.publicGroupId = publicID;
			chatRoom.publicGroupName = getCallBack().getGoloRunningInfo()
					.getGoloPubName();
			chatRoom.request_id = req_Id;
			chatRoom.customer_type = "";
			UserInfo tar = new UserInfo();
			// The user is saved only when user_id is non-empty and not the literal text "null".
			if (!TextUtils.isEmpty(user_id) && !"null".equalsIgnoreCase(user_id)) {
				tar.user_id = Long.valueOf(user_id);
				tar.name = userName;
				tar.head_uri = face_thrumb;
				tar.time = System.currentTimeMillis();
				getCallBack().saveUserInfo(tar);
			}
			Bundle mBundle = new Bundle();
			// Repair rows leave serial_no as "" and request_id as null; only remote orders fill
			// them.
			mBundle.putString("seriNo", serial_no);
			mBundle.putInt("tabshow", 1);
			mBundle.putParcelable("chatroom", chatRoom);
			TabSubjectFragment fragment = new TabSubjectFragment();
			fragment.setArguments(mBundle);
			getCallBack().addFragmentStack(fragment,
					TabSubjectFragment.class.getName(), true);
		}

	}
	
	// Exceptions from the database write are swallowed, so a failed write leaves only the
	// in-memory read flag.
	private void updateRemoteInfo(final String user_id, final String request_id, final String isRead) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					CustemInfoDB.getInstance(mContext).setRemoteIsRead(user_id, request_id, isRead);
				} catch (Exception e) {}
				return null;
			}
		}.execute();
	}

	// One reused buffer for search hits, cleared at the start of each search and handed to the
	// adapter.
	private List<Object> filterDateRemoteList = new ArrayList<Object>();

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		int p = position > 0 ? position - 1 : position;
		Object item = mAdapter.getItem(p);
		if (item instanceof GoloRemoteOrderInfo) {
			final GoloRemoteOrderInfo goloRemoteOrderInfo = (GoloRemoteOrderInfo) item;
			final MessageDialog okDialog = new MessageDialog(getActivity(),
					R.string.remote_dialog_title, R.string.remote_dialog_msg,
					false);
			okDialog.setPositiveButton(R.string.remote_dialog_y, true,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Sends status 2 for this order's ID when the positive button is
							// pressed; the negative button only closes the dialog.
							LaunchIMManager.getIntance(mContext)
									.sendRemoteDiagnoseStatus(
											goloRemoteOrderInfo.getId(),
											2);
						}
					});
			okDialog.setNegativeButton(R.string.remote_dialog_n, true,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
			okDialog.show();
			return true;
		}
		// Other rows return false, leaving the long press unconsumed.
		return false;
	}

	@Override
	public void searchText(String s) {
		// Only the stored fields are lowercased and the query is compared as passed. For example,
		// nick name "Tom" becomes "tom", which contains "to", so the row is kept. Repair entries
		// have no car type and match on name alone.
		List<Object> srcOrderList = getCallBack().getGoloRunningInfo()
				.getOrderList();
		// An empty query restores the full list.
		if (TextUtils.isEmpty(s)) {
			filterDateRemoteList.clear();
			mAdapter.refresh(srcOrderList);
		} else {
			if (srcOrderList != null) {
				filterDateRemoteList.clear();
				for (Object sortModel : srcOrderList) {
					String name = null, carType = null;
					if (sortModel instanceof GoloRemoteOrderInfo) {
						GoloRemoteOrderInfo goloRemoteOrderInfo = ((GoloRemoteOrderInfo) sortModel);
						name = (CustomerInfo.isNotNull(goloRemoteOrderInfo
								.getNick_name()) ? goloRemoteOrderInfo
								.getNick_name() : goloRemoteOrderInfo
								.getUser_name());
						carType = goloRemoteOrderInfo.getAuto_code();
					} else if (sortModel instanceof GoloRepairInfo) {
						GoloRepairInfo goloRepairInfo = ((GoloRepairInfo) sortModel);
						name = (CustomerInfo.isNotNull(goloRepairInfo
								.getNick_name()) ? goloRepairInfo.getNick_name()
								: goloRepairInfo.getUser_name());
					} else {
						continue;
					}
					name = name == null ? null : name.toLowerCase();
					carType = carType == null ? null : carType.toLowerCase();
					// Matches on car type alone when the name is empty; otherwise a hit in either
					// the name or the car type keeps the row.
					if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(carType)
							&& carType.contains(s)) {
						filterDateRemoteList.add(sortModel);
					} else if ((name != null && name.contains(s))
							|| (!TextUtils.isEmpty(carType) && carType
									.contains(s))) {
						filterDateRemoteList.add(sortModel);
					}
				}
			} else {
				// With no source list, a non-empty query leaves the adapter as it is.
				return;
			}
			mAdapter.refresh(filterDateRemoteList);
		}
	}

	@Override
	public void refreshView(int code, Bundle bundle) {
		if (mAdapter != null) {
			mAdapter.refresh(getCallBack().getGoloRunningInfo().getOrderList());
			if (isShowLoad) {
				// The loading view stays visible only while request 40010 still holds its lock.
				openLoadingView(AsyLock.isLocked(40010));
			}
		}
	}

	@Override
	public void requestResult(boolean isSusses, int code, Object result) {
		// Skipped when the fragment is detached, so its views and adapter are not touched then;
		// 40007 and 40010 both end the pull animation and reload the shared list.
		if (isAdded()) {
			switch (code) {
			case 40007:
			case 40010:
				dismissProgressDialog();
				orderListView.onRefreshComplete();
				mAdapter.refresh(getCallBack().getGoloRunningInfo().getOrderList());
				break;
			}
		}
	}

	@Override
	public void openLoadingView(boolean isOpen) {
		isShowLoad = isOpen;
		// GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
		loading_order.setVisibility(isOpen ? View.VISIBLE : View.GONE);
	}

}
