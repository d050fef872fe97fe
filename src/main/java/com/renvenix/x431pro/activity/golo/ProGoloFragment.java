/*
 * Shows the merchant's customer lists as three tabs: type 1 is bound customers, 2 is followed
 * customers and 3 is orders. Each tab swaps in a child list fragment. When the view is created,
 * any list missing from the shared running info is filled from its local database cache and a
 * refresh is requested for it. Requests go through requestCodeWithLock, so only one request per
 * code runs at a time. doInBackground makes sure a public id is known, then fetches, sorts and
 * stores the list in the running info and in the database. onSuccess and onFailure unlock the code
 * and pass the result to the host activity.
 */
package com.renvenix.x431pro.activity.golo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mibevik.expedition.pro.R;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.list.AttentionFragment;
import com.renvenix.x431pro.activity.golo.list.BindFragment;
import com.renvenix.x431pro.activity.golo.list.OrderFragment;
import com.renvenix.x431pro.activity.golo.listenter.OnGoloCallBackListenter;
import com.renvenix.x431pro.activity.golo.listenter.OnSurfaceChangeListenter;
import com.renvenix.x431pro.activity.golo.listenter.onGoloDataListenter;
import com.renvenix.x431pro.activity.golo.others.AsyLock;
import com.renvenix.x431pro.activity.golo.others.GoloDBManager;
import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;
import com.renvenix.x431pro.module.golo.GoloRunningInfo;
import com.renvenix.x431pro.module.golo.action.GoloAction;
import com.renvenix.x431pro.module.golo.model.CustomerInfo;
import com.renvenix.x431pro.module.golo.model.GoloAttentionInfo;
import com.renvenix.x431pro.module.golo.model.GoloAttentionInfoResponse;
import com.renvenix.x431pro.module.golo.model.GoloBindInfo;
import com.renvenix.x431pro.module.golo.model.GoloBindInfoResponse;
import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderInfo;
import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderResponse;
import com.renvenix.x431pro.module.golo.model.GuanzhuComparator;
import com.renvenix.x431pro.module.golo.model.PidBytResponse;
import com.renvenix.x431pro.module.golo.model.PinyinComparator;
import com.renvenix.x431pro.module.golo.model.TimeComparator;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The merchant's customer lists (bound, followed, orders): loads, caches and switches them. */
public class ProGoloFragment extends BaseFragment implements OnSurfaceChangeListenter, RadioGroup.OnCheckedChangeListener {
	/**
	 * Static, so it is shared by every instance. setUpdate raises it, and refreshIfUpdated clears
	 * it and requests the bind list (40002).
	 */
	private static boolean update = false;

	private onGoloDataListenter dataCallback = null;
	private RadioGroup tabGroup;
	private EditText searchEdit;
	private int listType = 1;
	/**
	 * Replaced on every tab switch. It is handed to the host as its callback listener, so each
	 * list fragment must implement OnGoloCallBackListenter or the cast fails.
	 */
	private Fragment currentList;
	private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
		@Override
		public void onBackStackChanged() {
			// Once every pushed page is popped, this screen shows again and takes back the host's
			// surface and list listeners, its tab counts and any pending refresh.
			boolean shown = getFragmentManager().getBackStackEntryCount() == 0;
			mContentView.setVisibility(shown ? View.VISIBLE : View.GONE);
			if (shown) {
				dataCallback.setOnSurfaceChangeListenter(ProGoloFragment.this);
				dataCallback.setOnCallBackListenter((OnGoloCallBackListenter) currentList);
				updateAllTitle(-1);
				refreshIfUpdated();
			}
		}
	};

	public static void setUpdate(boolean isUpdate) {
		update = isUpdate;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement onGoloDataListenter, otherwise attaching throws
		// ClassCastException.
		dataCallback = (onGoloDataListenter) activity;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.golo_customer_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dataCallback.setOnSurfaceChangeListenter(this);
		GoloRunningInfo info = dataCallback.getGoloRunningInfo();
		// A list comes from the cache only when the running info has none and the cache is not
		// empty. With an empty cache no request is sent here.
		if (info.getBindInfoList() == null && !GoloDBManager.loadRegisterList(mContext).isEmpty()) {
			info.setBindInfoList(sorted(GoloDBManager.loadRegisterList(mContext)));
			requestCodeWithLock(40002);
		}
		if (info.getAttentionInfoList() == null && !GoloDBManager.loadFollowedList(mContext).isEmpty()) {
			info.setAttentionInfoList(sorted(GoloDBManager.loadFollowedList(mContext)));
			requestCodeWithLock(40003);
		}
		if (info.getOrderList() == null && !GoloDBManager.loadRemoteList(mContext).isEmpty()) {
			// Orders are held as a list of Object, which is why updateAllTitle checks each entry's
			// type before counting it.
			info.setOrderList(new ArrayList<Object>(sorted(GoloDBManager.loadRemoteList(mContext))));
			requestCodeWithLock(40007);
		}
		String type = getArguments() == null ? null : getArguments().getString("Customer_type");
		// An argument starting with "remote" opens the orders (3), and any other argument opens
		// the bind list (1). With no argument the saved list type is used, which is never 3 (see
		// showSubFragment).
		listType = type == null ? info.getListType() : (type.startsWith("remote") ? 3 : 1);
		tabGroup = (RadioGroup) mContentView.findViewById(R.id.golo_customer_tabs);
		searchEdit = (EditText) mContentView.findViewById(R.id.edit_golo_search);
		searchEdit.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed and lower-cased before it reaches the host, so " Abc " is
				// sent as "abc".
				dataCallback.searchListForString(s.toString().trim().toLowerCase());
			}
		});
		// Runs before the radio listener is attached, so the tab check made inside it doesn't fire
		// onCheckedChanged and replace the list a second time.
		showSubFragment(listType, 0, null);
		tabGroup.setOnCheckedChangeListener(this);
		getFragmentManager().addOnBackStackChangedListener(backStackListener);
		updateAllTitle(-1);
	}

	@Override
	public void onResume() {
		super.onResume();
		dataCallback.setOnSurfaceChangeListenter(this);
		refreshIfUpdated();
	}

	private void refreshIfUpdated() {
		if (update) {
			update = false;
			requestCodeWithLock(40002);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the listener added in onActivityCreated, so it stops reaching a fragment whose
		// view is gone.
		getFragmentManager().removeOnBackStackChangedListener(backStackListener);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id falls back to the bind list.
		showSubFragment(checkedId == R.id.radio_attention ? 2 : checkedId == R.id.radio_order ? 3 : 1, 0, null);
	}

	@Override
	public String getSurfaceType() {
		return ProGoloFragment.class.getName();
	}

	@Override
	public void updateSurfaceChangeHandler(Message msg) {
	}

	@Override
	public void updateAllTitle(int allnum) {
		// getString and the view lookups need an attached fragment, so a call that comes before
		// attaching or after detaching does nothing.
		if (!isAdded()) {
			return;
		}
		GoloRunningInfo info = dataCallback.getGoloRunningInfo();
		int unread = 0;
		if (info.getOrderList() != null) {
			// The order tab shows only unread orders. For example, 5 orders of which 2 are read
			// show as 3.
			for (Object order : info.getOrderList()) {
				if (order instanceof GoloRemoteOrderInfo && !((GoloRemoteOrderInfo) order).getIsRead()) {
					unread++;
				}
			}
		}
		setTabText(R.id.radio_bind, R.string.golo_tab_bind, info.getBindInfoList() == null ? 0 : info.getBindInfoList().size());
		setTabText(R.id.radio_attention, R.string.golo_tab_attention, info.getAttentionInfoList() == null ? 0 : info.getAttentionInfoList().size());
		setTabText(R.id.radio_order, R.string.golo_tab_order, unread);
	}

	private void setTabText(int id, int textId, int count) {
		((RadioButton) mContentView.findViewById(id)).setText(getString(textId) + "(" + count + ")");
	}

	@Override
	public void requestCodeWithLock(int requestCode) {
		// lock returns false while the same code is still running, so a second call is dropped,
		// not queued. The code stays locked until onSuccess or onFailure.
		if (AsyLock.lock(requestCode)) {
			request(requestCode, false);
		}
	}

	@Override
	public void showSubFragment(int requestCode, int from, Object data) {
		// Codes outside 1 to 3 are ignored and leave the current list in place.
		if (requestCode < 1 || requestCode > 3) {
			return;
		}
		listType = requestCode;
		// Type 3 is saved as 1, so a screen opened later without an argument starts on the bind
		// tab, not on orders.
		dataCallback.getGoloRunningInfo().setListType(requestCode > 2 ? 1 : requestCode);
		int checkedId = requestCode == 2 ? R.id.radio_attention : requestCode == 3 ? R.id.radio_order : R.id.radio_bind;
		// The tab is checked only when it differs, so a call made from onCheckedChanged doesn't
		// check the same tab again.
		if (tabGroup.getCheckedRadioButtonId() != checkedId) {
			tabGroup.check(checkedId);
		}
		currentList = requestCode == 2 ? new AttentionFragment() : requestCode == 3 ? new OrderFragment() : new BindFragment();
		// A new list starts unfiltered. Clearing the box fires the watcher, which sends "" to the
		// host.
		if (!TextUtils.isEmpty(searchEdit.getText())) {
			searchEdit.setText("");
		}
		// commitAllowingStateLoss avoids an IllegalStateException when a tab switch comes after
		// the state is saved, but the replace may then be lost on restore.
		getChildFragmentManager().beginTransaction().replace(R.id.golo_list_container, currentList).commitAllowingStateLoss();
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		GoloAction action = dataCallback.getAction();
		GoloRunningInfo info = dataCallback.getGoloRunningInfo();
		// The public id is fetched once and then kept in the running info and in preferences.
		// Without it the method returns null, which onSuccess reports as a failure.
		if (TextUtils.isEmpty(info.getGoloPubID())) {
			PidBytResponse pid = action.pidByt(PreferencesManager.getInstance(mContext).get("user_id"));
			if (pid == null || pid.getData() == null || TextUtils.isEmpty(pid.getData().getPub_id())) {
				return null;
			}
			info.setGoloPubID(pid.getData().getPub_id());
			info.setGoloPubName(pid.getData().getPub_name());
			PreferencesManager.getInstance(mContext).put("USER_PUBLIC_ID", pid.getData().getPub_id());
			PreferencesManager.getInstance(mContext).put("USER_PUBLIC_NAME", pid.getData().getPub_name());
		}
		// Several request codes share the same fetch. For example, 40002, 40005, 40006 and 40008
		// all reload the bind list.
		switch (requestCode) {
		case 40002:
		case 40005:
		case 40006:
		case 40008:
			GoloBindInfoResponse bind = action.getGoloBindInfo(info.getGoloPubID());
			// A null or non-zero response is passed on as it is, and the cached lists and database
			// are left unchanged.
			if (bind == null || bind.getCode() != 0) {
				return bind;
			}
			// sorted sets each entry's sort key, and the comparator then orders the entries.
			ArrayList<GoloBindInfo> bindList = sorted(bind.getData());
			Collections.sort(bindList, new PinyinComparator());
			info.setBindInfoList(bindList);
			// The cache is replaced as a whole: it is deleted first, then saved, so customers the
			// server no longer returns are dropped.
			GoloDBManager.deleteRegisterList(mContext);
			GoloDBManager.saveBindList(bindList, mContext);
			return bind;
		case 40003:
		case 40009:
		case 40013:
			GoloAttentionInfoResponse follow = action.getGoloAttentionInfo(info.getGoloPubID());
			if (follow == null || follow.getCode() != 0) {
				return follow;
			}
			ArrayList<GoloAttentionInfo> followList = sorted(follow.getData());
			Collections.sort(followList, new GuanzhuComparator());
			// An empty followed list is stored as null, unlike the bind list, so the tab shows 0
			// and onActivityCreated may try the cache again.
			info.setAttentionInfoList(followList.isEmpty() ? null : followList);
			GoloDBManager.deleteFollowedList(mContext);
			GoloDBManager.saveAttentionList(followList, mContext);
			return follow;
		case 40007:
		case 40010:
			GoloRemoteOrderResponse order = action.getRemoteOrderList(info.getGoloPubID());
			if (order == null || order.getCode() != 0) {
				return order;
			}
			ArrayList<GoloRemoteOrderInfo> orderList = sorted(order.getData());
			// Read marks carry over from the cached orders to the new list by matching id, so a
			// fresh fetch doesn't make read orders unread again.
			for (GoloRemoteOrderInfo cached : GoloDBManager.loadRemoteList(mContext)) {
				for (GoloRemoteOrderInfo item : orderList) {
					if (cached.getIsRead() && TextUtils.equals(cached.getId(), item.getId())) {
						item.setIsRead(true);
					}
				}
			}
			Collections.sort(orderList, new TimeComparator());
			info.setOrderList(new ArrayList<Object>(orderList));
			GoloDBManager.deleteRemoteList(mContext);
			GoloDBManager.saveRemoteList(orderList, mContext);
			return order;
		default:
			return super.doInBackground(requestCode);
		}
	}

	/** A copy of the list with each entry's sort key: the first letter of its name, or "#". */
	private static <T extends CustomerInfo> ArrayList<T> sorted(List<T> list) {
		ArrayList<T> result = new ArrayList<T>();
		if (list != null) {
			for (T item : list) {
				String name = CustomerInfo.isNotNull(item.getNick_name()) ? item.getNick_name() : item.getUser_name();
				String pinyin = name == null ? "" : CharacterParser.getInstance().toPinyin(name);
				String key = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
				item.setSortKey(key.matches("[A-Z]") ? key : "#");
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Unlocking first lets a new request with the same code run, even one started by the
		// host's handling of this result.
		AsyLock.unlock(requestCode);
		// Success needs a BaseResponse with code 0. A null result counts as a failure.
		boolean success = result instanceof com.renvenix.x431pro.module.base.BaseResponse
				&& ((com.renvenix.x431pro.module.base.BaseResponse) result).getCode() == 0;
		updateAllTitle(-1);
		dataCallback.onResultAsy(success, requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		AsyLock.unlock(requestCode);
		dataCallback.onResultAsy(false, requestCode, result);
	}
}
