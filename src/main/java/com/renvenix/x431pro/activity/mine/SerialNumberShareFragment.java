/*
 * Shows the activated serial numbers of the logged-in user in three lists (car, heavy-duty, and
 * car-plus-heavy) and starts a share check when one is tapped. onActivityCreated reads the serial
 * records from the database and keeps only those of the three kinds. When the login check fails,
 * it clears their selected flag and saves them back. It then fills one list per kind from the
 * selected records. The lists, their adapters and the views are fields that onActivityCreated sets
 * and onResume and onItemClick then use, so onActivityCreated must run first.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.SerialNumberAdapter;
import com.renvenix.x431pro.activity.shareMaintenance.connection.ShareDeviceCallback;
import com.renvenix.x431pro.module.iot.action.ShareDeviceApi;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.db.GunRecord;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 序列号分享
 */
public class SerialNumberShareFragment extends BaseFragment implements
		OnItemClickListener {
	private static final String TAG = "SerialNumberShareFragment";
	/**
	 * 用户序列号列表
	 */
	private ListViewForScrollView userSerialListView;
	/**
	 * 用户序列号文字
	 */
	private TextView userSerialText;
	/**
	 * 本地序列号文字
	 */
	private TextView localSerialText;
	/**
	 * 用户重型车序列号列表
	 */
	private ListViewForScrollView userHeavySerialListView;
	/**
	 * 用户重型车序列号文字
	 */
	private TextView userHeavySerialText;
	/**
	 * 本地重型车序列号文字
	 */
	private TextView localHeavySerialText;
	/**
	 * 用户乘用车重型车序列号列表
	 */
	private ListViewForScrollView userCarHeavySerialListView;
	/**
	 * 用户乘用车重型车序列号文字
	 */
	private TextView userCarHeavySerialText;
	/**
	 * 本地乘用车重型车序列号文字
	 */
	private TextView localCarHeavySerialText;
	/**
	 * 序列号
	 */
	private List<GunRecord> serialItems;
	/**
	 * 重型车序列号
	 */
	private List<GunRecord> heavySerialItems;
	/**
	 * 乘用车重型车序列号
	 */
	private List<GunRecord> carHeavySerialItems;
	/**
	 * Data access object taken from the DbManager session; it reads the records and also saves the
	 * cleared selected flags.
	 */
	private SerialNumberDao serialNumberDao;
	/**
	 * Every record returned by the DAO, before filtering by kind.
	 */
	private List<GunRecord> loadedSerialNumbers;
	/**
	 * Records whose serial is a car, heavy-duty or car-plus-heavy serial; a record is kept if any
	 * one of the three checks matches.
	 */
	private List<GunRecord> allSerialNumbers;
	private PreferenceHelper preferences;
	/**
	 * 序列号适配器
	 */
	private SerialNumberAdapter serialAdapter;
	/**
	 * 重型车序列号适配器
	 */
	private SerialNumberAdapter heavySerialAdapter;
	/**
	 * 乘用车重型车序列号适配器
	 */
	private SerialNumberAdapter carHeavySerialAdapter;
	private ScrollView scrollView;
	/**
	 * Raw login_state preference; only the value "1" shows the user section, and anything else,
	 * including the default "0", hides it.
	 */
	private String loginState;
	/**
	 * Container of the user section, hidden below when not logged in.
	 */
	private View userSerialNumberView;
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_myserialno, container, false);
		userSerialNumberView = view.findViewById(R.id.user_serial_number);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle outState) {
		super.onActivityCreated(outState);
		if(!DeviceUtils.isTitleHidden(mContext)){
			setTitle(R.string.mine_connector_title);
		}
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		scrollView = (ScrollView) mContentView.findViewById(R.id.mySerialNo);

		userSerialListView = (ListViewForScrollView) mContentView
				.findViewById(R.id.lv_user_serial_number);
		// All three lists share this fragment as click listener; onItemClick tells them apart by
		// view id.
		userSerialListView.setOnItemClickListener(SerialNumberShareFragment.this);
		userSerialText = (TextView) mContentView
				.findViewById(R.id.tv_user_serial_number);
		localSerialText = (TextView) mContentView
				.findViewById(R.id.tv_local_serial_number);
		
		userHeavySerialListView = (ListViewForScrollView) mContentView
				.findViewById(R.id.lv_user_heavy_serial_number);
		userHeavySerialListView.setOnItemClickListener(SerialNumberShareFragment.this);
		userHeavySerialText = (TextView) mContentView
				.findViewById(R.id.tv_user_heavy_serial_number);
		localHeavySerialText = (TextView) mContentView
				.findViewById(R.id.tv_local_heavy_serial_number);
		
		userCarHeavySerialListView = (ListViewForScrollView) mContentView
				.findViewById(R.id.lv_user_car_and_heavy_serial_number);
		userCarHeavySerialListView.setOnItemClickListener(SerialNumberShareFragment.this);
		userCarHeavySerialText = (TextView) mContentView
				.findViewById(R.id.tv_user_car_and_heavy_serial_number);
		localCarHeavySerialText = (TextView) mContentView
				.findViewById(R.id.tv_local_car_and_heavy_serial_number);

		// 隐藏列表头部
		localSerialText.setVisibility(View.GONE);
		localHeavySerialText.setVisibility(View.GONE);
		localCarHeavySerialText.setVisibility(View.GONE);

		// 恢复默认滚动条位置
		scrollView.smoothScrollBy(0, 0);
		preferences = PreferenceHelper.getInstance(mContext);
		loginState = preferences.getStringOrDefault(
				"login_state", "0");
		serialNumberDao = DbManager.getInstance(mContext).daoSession.serialNumberDao;
		loadedSerialNumbers = serialNumberDao.getSerialNumberList();
		allSerialNumbers = new ArrayList<GunRecord>();
		// Records of any other kind never reach any of the three lists.
		for (GunRecord gun : loadedSerialNumbers) {
			if (AppUtils.isCarSerialNo(gun.serialNo, mContext)
					|| AppUtils.isHeavySerialNo(gun.serialNo, mContext)
					|| AppUtils.isCarAndHeavySerialNo(gun.serialNo, mContext)) {
				allSerialNumbers.add(gun);
			}
		}
		Logger.debug(TAG, "allSerialNumberList=" + allSerialNumbers);
		serialItems = new ArrayList<GunRecord>();
		heavySerialItems = new ArrayList<GunRecord>();
		carHeavySerialItems = new ArrayList<GunRecord>();
		// When checkLogin fails, every kept record is deselected and written back, so the loop
		// below adds nothing and all three lists stay empty.
		boolean isAuthorized = PermissionChecker.checkLogin(mContext, 1);
		if (!isAuthorized) {
			for (GunRecord gun : allSerialNumbers) {
				gun.selected = false;
			}
			serialNumberDao.updateSerialNumbers(allSerialNumbers);
		}
		// The checks run in the order car, heavy, car-plus-heavy, so a serial matching more than
		// one kind goes only into the first matching list; a serial passing both the car and heavy
		// checks ends up in serialItems only.
		for (GunRecord gun : allSerialNumbers) {
			if (gun.selected) {
				if (AppUtils.isCarSerialNo(gun.serialNo, mContext)) {
					serialItems.add(gun);
				} else if (AppUtils.isHeavySerialNo(gun.serialNo, mContext)) {
					heavySerialItems.add(gun);
				} else  if (AppUtils.isCarAndHeavySerialNo(gun.serialNo, mContext)) {
					carHeavySerialItems.add(gun);
				}
			}
		}
		// Each adapter is built on the list filled above; onResume re-attaches these same
		// adapters.
		serialAdapter = new SerialNumberAdapter(serialItems, mContext);
		userSerialListView.setAdapter(serialAdapter);
		
		heavySerialAdapter = new SerialNumberAdapter(heavySerialItems, mContext);
		userHeavySerialListView.setAdapter(heavySerialAdapter);
		
		carHeavySerialAdapter = new SerialNumberAdapter(carHeavySerialItems, mContext);
		userCarHeavySerialListView.setAdapter(carHeavySerialAdapter);
		
		// The activation prompt is set only when no record of the three kinds was found at all.
		if (allSerialNumbers.isEmpty()) {
			localSerialText.setText(R.string.connector_need_activate);
		}

		// A null loginState counts as logged out, the same as any value other than "1".
		if (loginState == null || !loginState.equals("1")) {
			userSerialNumberView.setVisibility(View.GONE);
			userSerialText.setVisibility(View.GONE);
			userHeavySerialText.setVisibility(View.GONE);
			userCarHeavySerialText.setVisibility(View.GONE);
		} else {
			if (loginState != null && loginState.equals("1")) {
				userSerialNumberView.setVisibility(View.VISIBLE);
				userSerialText.setVisibility(View.VISIBLE);
				// The car header shows whenever the user is logged in, even with an empty car
				// list, while the heavy and car-plus-heavy headers appear only when their list has
				// items.
				userSerialText.setText(R.string.mine_tv_user_device);
				if (heavySerialItems.isEmpty()) {
					userHeavySerialText.setVisibility(View.GONE);
				} else {
					userHeavySerialText.setVisibility(View.VISIBLE);
					userHeavySerialText.setText(R.string.mine_tv_user_heavy_device);					
				}
				if(carHeavySerialItems.isEmpty()){
					userCarHeavySerialText.setVisibility(View.GONE);
				}else{
					userCarHeavySerialText.setVisibility(View.VISIBLE);
					userCarHeavySerialText.setText(R.string.mine_tv_user_car_and_heavy_device);
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the title after a configuration change, with the same hidden-title check as
		// onActivityCreated.
		if(!DeviceUtils.isTitleHidden(mContext)){
			setTitle(R.string.mine_connector_title);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores a tap that comes too soon after the previous one, so a double tap does not start
		// two share requests.
		if(AppUtils.isFastDoubleClick()){
			return;
		}
		// Picks the backing list by the clicked ListView's id; position then indexes that list
		// directly.
		switch (parent.getId()) {
		case R.id.lv_user_serial_number:
			shareSerialAt(serialItems, position);
			break;
		case R.id.lv_user_heavy_serial_number:
			shareSerialAt(heavySerialItems, position);
			break;
		case R.id.lv_user_car_and_heavy_serial_number:
			shareSerialAt(carHeavySerialItems, position);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		Logger.debug(TAG, "onResume enter.");
		super.onResume();
		MineInstanceHolder.getInstance().setSelectedIndex(50);
		userSerialListView.requestFocus();
		userHeavySerialListView.requestFocus();
		userCarHeavySerialListView.requestFocus();
		// Re-attaches the adapters built in onActivityCreated; these fields are null until that
		// method has run.
		userSerialListView.setAdapter(serialAdapter);
		userHeavySerialListView.setAdapter(heavySerialAdapter);
		userCarHeavySerialListView.setAdapter(carHeavySerialAdapter);
	}
	
	private void shareSerialAt(List<GunRecord> list, int index){
		// index comes straight from the click position and must lie within list.
		GunRecord gun = list.get(index);
		String serialNo = gun.serialNo;
		Context context = mContext;
		// An empty serial only shows a toast; with no network another toast is shown and no
		// request is made.
		if (TextUtils.isEmpty(serialNo)) {
            ToastUtils.show(context, R.string.serial_invalid);
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {
            	// The result is handled by ShareDeviceCallback, which gets the context and the
            	// serial being checked.
            	new ShareDeviceApi(context)
                .isShareDevice(serialNo, new ShareDeviceCallback(context, serialNo));
            } else {
                ToastUtils.show(context, R.string.network);
            }
        }
		
	}
}
