/*
 * Shows the diagnostic software available for reset functions: packages with the ids RESETBRAKE,
 * RESETOIL or RESETBMS become three buttons in a top container, and all other packages fill a
 * grid. loadCarSerial reads the stored vehicle serial and starts RedResetLoadRunnable on a new
 * thread, and RedResetHandler is built around this fragment. showResetItems splits a package list
 * between the buttons and the grid. A tap builds a Bundle describing the package and routes it
 * according to the SELECT_MODEL argument: back to an external caller, to cloud diagnosis, or on to
 * version selection. A long press opens a delete confirmation that takes merged packages into
 * account.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnose.DiagnoseSession;
import com.renvenix.socket.SocketConfig;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconGridAdapter;
import com.renvenix.x431pro.activity.golo.others.NetTimeUtils;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.module.cloud.manager.CloudSoftManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.LibInfo;
import com.renvenix.x431pro.utils.data.SoftDataManager;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.stats.PageTracker;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 诊断软件选择界面
 */

public class CarIconFragmentResetForRed extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * When true, a chosen package is handed to DiagnoseSession and the activity finishes instead
	 * of opening version selection.
	 */
	private boolean isFromExternal = false;
	/**
	 * When true, a chosen package goes to CloudSoftManager, with the library path looked up
	 * through serialNo, and the activity finishes.
	 */
	private boolean isCloudMode = false;
	/**
	 * Set from SELECT_MODEL in onCreateFragmentView. A value of 1 sets isFromExternal and 2 sets
	 * isCloudMode. Any other value leaves both false, so taps go to version selection.
	 */
	private int selectModel = 0;

	private GridView gridView;
	CarIconGridAdapter adapter;
	List<SoftPackage> carList;
	PackageAreaKeys softwareManager;
	SoftDataManager softDataManager;

	Handler handler = new RedResetHandler(this);
	/**
	 * Vehicle serial filled in by loadCarSerial. Cloud mode uses it, not the package's own
	 * serialNo, to look up library info.
	 */
	String serialNo;

	View topContainer;
	LinearLayout parkingBrakeLayout, serviceResetLayout, batteryCodingLayout;
	
	TextView parkingBrakeText, serviceResetText, batteryCodingText;
	/**
	 * Packages bound to the three top buttons by showResetItems. Each stays null until a matching
	 * id arrives, and a click or long press on a button whose item is null does nothing.
	 */
	SoftPackage parkingBrakeItem, serviceResetItem,batteryCodingItem;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every lookup goes through the activity, so it relies on the view inflated in
		// onCreateFragmentView already being attached. Any exception is only printed, which leaves
		// later fields such as adapter or softwareManager null.
		try {
			setTitle(R.string.diagnose_reset_title);
			parkingBrakeLayout = (LinearLayout) getActivity().findViewById(R.id.layout_parking_brake);
			parkingBrakeLayout.setOnClickListener(this);
			parkingBrakeLayout.setOnLongClickListener(this);
			
			serviceResetLayout = (LinearLayout) getActivity().findViewById(R.id.layout_service_reset);
			serviceResetLayout.setOnClickListener(this);
			serviceResetLayout.setOnLongClickListener(this);

			batteryCodingLayout = (LinearLayout) getActivity().findViewById(R.id.layout_battery_coding);
			batteryCodingLayout.setOnClickListener(this);
			batteryCodingLayout.setOnLongClickListener(this);
			
			batteryCodingText = (TextView) getActivity().findViewById(R.id.tv_battery_coding);
			serviceResetText = (TextView) getActivity().findViewById(R.id.tv_service_reset);
			parkingBrakeText = (TextView) getActivity().findViewById(R.id.tv_parking_brake);
			
			// A Matco style or theme switches the grid cell layout; both layouts feed the same
			// adapter.
			int itemId = R.layout.diagnose_caricon_item_glide;
			if (AppUtils.isMatcoStyle()||AppUtils.isMatcoTheme(getActivity())) {
				itemId = R.layout.diagnose_caricon_item_matco;
			}
			adapter = new CarIconGridAdapter(mContext,this,itemId); 
			adapter.setHighlightKey("2");
			gridView = (GridView) getActivity().findViewById(R.id.gridview_red);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);
			gridView.setOnItemLongClickListener(this);
			softwareManager = PackageAreaKeys.getInstance(mContext);
			softDataManager = SoftDataManager.getInstance(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits a loaded package list in place. The three reset ids are matched case-insensitively,
	 * shown in their buttons and removed through the iterator, which avoids a
	 * ConcurrentModificationException during the loop. The list must be non-null, and the trimmed
	 * list becomes carList. Example: ids RESETOIL, BENZ, RESETBMS show two buttons and leave only
	 * BENZ in the grid.
	 */
	void showResetItems(List<SoftPackage> list) {
		// Visibility is decided before the reset items are removed, so a list holding only reset
		// packages still shows the top container above an empty grid.
		if (list != null && list.size() != 0) {
			topContainer.setVisibility(View.VISIBLE);
		} else {
			topContainer.setVisibility(View.GONE);
		}
		Iterator<SoftPackage> iterator = list.iterator();
		while (iterator.hasNext()) {
			SoftPackage item = iterator.next();
			String softPackageId = item.softPackageId;
			// Buttons are only ever made visible here. A later list without one of these ids
			// leaves the earlier button and its stored item in place.
			if (softPackageId.equalsIgnoreCase("RESETBRAKE")) {
				parkingBrakeLayout.setVisibility(View.VISIBLE);
				parkingBrakeText.setText(item.carName.toUpperCase(Locale.getDefault()));
				parkingBrakeItem = item;
			} else if (softPackageId.equalsIgnoreCase("RESETOIL")) {
				serviceResetLayout.setVisibility(View.VISIBLE);
				// The service button always shows this fixed label rather than the package's name.
				serviceResetText.setText("SERVICE RESET");
				serviceResetItem = item;
			} else if (softPackageId.equalsIgnoreCase("RESETBMS")) {
				batteryCodingLayout.setVisibility(View.VISIBLE);
				batteryCodingText.setText(item.carName.toUpperCase(Locale.getDefault()));
				batteryCodingItem = item;
			} else {
				// A non-reset package skips the removal and stays in the grid list.
				continue;
			}
			// 复位软件显示在顶部按钮中，不再放入网格列表
			iterator.remove();
		}
		carList = list;
		adapter.setItems(carList);
	}

	@Override
	public void onClick(View v) {
		SoftPackage selectItem;
		// Maps each top button to its stored package; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.layout_parking_brake:
			selectItem = parkingBrakeItem;
			break;
		case R.id.layout_service_reset:
			selectItem = serviceResetItem;
			break;
		case R.id.layout_battery_coding:
			selectItem = batteryCodingItem;
			break;
		default:
			return;
		}
		handleItemClick(selectItem);
	}
	
	/**
	 * Shared entry point for the top buttons. Demo builds go to openDemoSoftware. Otherwise, in
	 * offline mode, a missing network connection stops the open with a toast. Every other case
	 * continues to openSoftware.
	 */
	private void handleItemClick(SoftPackage item){
		if(item == null){
			return;
		}
		if (GDApplication.isDemoVersion()) {
			openDemoSoftware(item);
			return;
		}
		if(AppUtils.isOfflineMode(mContext)){
			if(!NetworkUtils.isConnected(mContext)){
				ToastUtils.show(mContext, R.string.network_connection_not_established);
				return;
			}
		}
		openSoftware(item);
	}
	
	/**
	 * Uses 4 grid columns in portrait and 6 in landscape, each with its own header background. Any
	 * other orientation value keeps the current columns and background. Needs gridView,
	 * topContainer and adapter to be set first.
	 */
	private void updateLayoutForOrientation() {
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			gridView.setNumColumns(4);
			topContainer.setBackground(getResources().getDrawable(R.drawable.red_head_bg_port));
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏显示
			gridView.setNumColumns(6);
			topContainer.setBackground(getResources().getDrawable(R.drawable.red_head_bg));
		}
		// Asks the grid to redraw its cells after the column change.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLayoutForOrientation();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Arguments are read here, before onActivityCreated, so the mode flags are set before any
		// tap can arrive.
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("SELECT_MODEL")) {
			selectModel = bundle.getInt("SELECT_MODEL");
			switch (selectModel) {
			case 1:
				isFromExternal = true;
				break;
			case 2:
				isCloudMode = true;
				break;
			default:
				break;
			}
		}
		View view = inflater.inflate(R.layout.red_diagnose_fragment, container,false);
		// Kept from the inflated view so that showResetItems and updateLayoutForOrientation can
		// change it later.
		topContainer = view.findViewById(R.id.top_container);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses the loading dialog tied to mContext so it does not outlive the view.
		LoadingDialog.dismiss(mContext);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (GDApplication.isDemoVersion()) {
			SoftPackage item = (SoftPackage) parent.getItemAtPosition(position);
			// In demo builds a package that is not downloaded is refused before the id check.
			// After that, only the ids demo and eobd2 may open.
			if (!item.isDownloaded) {
				ToastUtils.show(getActivity(), item.carName
						+ mContext.getString(R.string.software_not_download));
				return;
			}
			if (!(item.softPackageId.equalsIgnoreCase("demo") || 
					item.softPackageId.equalsIgnoreCase("eobd2"))) {
				ToastUtils.showLong(getActivity(), getResources().getString(R.string.factory_restrict));
				return;
			}
			// The demo bundle carries no serialNum, unlike the bundle built on the normal path.
			Bundle bundle = new Bundle();
			bundle.putString("versionlist", item.versionList);
			bundle.putString("carname", item.carName);
			bundle.putString("carname_zh", item.getCarNameZh(mContext));
			bundle.putString("softpackageid", item.softPackageId);
			bundle.putString("areaId", item.areaId);
			if (!GDApplication.isMatco()) {
				BaseFragment fragment = new SelectSoftVersionFragment();
				fragment.setArguments(bundle);
				// commitAllowingStateLoss lets the replace go ahead even after the activity has
				// saved its state, at the cost that the transaction can be lost on restore.
				getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();	
			}else{
				DiagnoseManager.getInstance().setSelectBundle(bundle);
				AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version",bundle));
			}
			return;
		}
		
		// The network check applies only in offline mode; in any other mode a missing connection
		// does not block the open.
		if(AppUtils.isOfflineMode(mContext)){
			if(!NetworkUtils.isConnected(mContext)){
				ToastUtils.show(mContext, R.string.network_connection_not_established);
				return;
			}
		}
		
		SoftPackage item = (SoftPackage) parent.getItemAtPosition(position);
		if (item.isDownloaded) {
			Bundle bundle = new Bundle();
			bundle.putString("versionlist", item.versionList);
			bundle.putString("carname", item.carName);
			bundle.putString("carname_zh", item.getCarNameZh(mContext));
			bundle.putString("softpackageid", item.softPackageId);
			bundle.putString("serialNum", item.serialNo);
			bundle.putString("areaId", item.areaId);
			if (isFromExternal) {
				// The selection is stored in the session before the listener is notified and the
				// flag is set, and only then does the activity close.
				DiagnoseSession.getInstance().selectBundle = bundle;
				DiagnoseSession.getInstance().notifySoftwareSelected();
				DiagnoseSession.getInstance().setSoftwareSelected(true);
				getActivity().finish();
			} else if (isCloudMode) {// 云诊断
				LibInfo areaInfo = softDataManager.getLibInfo(serialNo, item.softPackageId);
				if (areaInfo != null) {
					// If no library info is found, SocketConfig.libPath keeps whatever value it
					// already had.
					SocketConfig.libPath = StoragePaths.resolveLibPath(areaInfo.getLib_path());
				}
				CloudSoftManager.getInstance().setSelectedSoftware(bundle);
				getActivity().finish();
			} else {
				if (!GDApplication.isMatco()) {
					BaseFragment fragment = new SelectSoftVersionFragment();
					fragment.setArguments(bundle);
					getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();
				} else {
					DiagnoseManager.getInstance().setSelectBundle(bundle);
					AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version",bundle));
				}
			}
		} else {
			ToastUtils.show(getActivity(), item.carName+ mContext.getString(R.string.software_not_download));
		}
	}

	@Override
	public boolean onLongClick(View v) {
		SoftPackage selectItem;
		switch (v.getId()) {
		case R.id.layout_parking_brake:
			selectItem = parkingBrakeItem;
			break;
		case R.id.layout_service_reset:
			selectItem = serviceResetItem;
			break;
		case R.id.layout_battery_coding:
			selectItem = batteryCodingItem;
			break;
		default:
			return true;
		}
		showDeleteDialog(selectItem);
		return true;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		SoftPackage item = (SoftPackage) parent.getItemAtPosition(position);
		String tip;
		if (AppUtils.isMergeChild(item.softPackageId, item.mergeInfo)) {// 合并软件的子项，提示其父软件名称
			String parentId = AppUtils.getMergeParentId(item.serialNo, item.mergeInfo);
			SoftPackage parentPackage = softwareManager.getSoftPackage(item.serialNo, parentId);
			// Names come from the Chinese field when the locale language is zh, and from carName
			// otherwise.
			String name = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? parentPackage.getCarNameZh(mContext):parentPackage.carName;
			tip = String.format(getString(R.string.delete_merge_child_tip), name);
			new ConfirmDialog(mContext).show(mContext.getResources().getString(R.string.dialog_title_default), (CharSequence) tip);
		} else {
			List<String> hideSoftList = AppUtils.getMergeChildIds(item.mergeInfo, item.softPackageId);
			if (hideSoftList.isEmpty()) {
				String name = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? item.getCarNameZh(mContext) : item.carName;
				String content = String.format(getString(R.string.dialog_content_delthissoftfile), name);
				new RedResetItemLoadTask(this, item).showConfirmDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), content);
			} else {
				StringBuffer str = new StringBuffer();
				// Joins the child names with 、 and ends the last one with 。, so children A, B, C
				// give A、B、C。
				for (int i = 0; i < hideSoftList.size(); i++) {
					SoftPackage itemPackage = softwareManager.getSoftPackage(item.serialNo, hideSoftList.get(i));
					String name = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? itemPackage.getCarNameZh(mContext) : itemPackage.carName;
					if (i != hideSoftList.size() - 1) {
						str.append(name);
						str.append("、");
					} else {
						str.append(name);
						str.append("。");
					}
				}
				String parentSoftName = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? item.getCarNameZh(mContext) : item.carName;
				tip = String.format(getString(R.string.delete_merge_parent_tip1), parentSoftName);
				tip += str.toString();
				// The final message is tip1 with the parent name, then the child list, then tip2
				// filled with the parent name twice.
				tip += String.format(getString(R.string.delete_merge_parent_tip2), parentSoftName, parentSoftName);
				new RedResetAllLoadTask(this, hideSoftList, item).showConfirmDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), tip);
			}
		}
		return true;
	}

	/**
	 * Applies the same dialog rules as onItemLongClick to a top-button package. A null item,
	 * meaning the button has no package bound, is ignored.
	 */
	private void showDeleteDialog(SoftPackage item){
		if(item == null){
			return;
		}
		String tip;
		if (AppUtils.isMergeChild(item.softPackageId, item.mergeInfo)) {// 合并软件的子项，提示其父软件名称
			String parentId = AppUtils.getMergeParentId(item.serialNo, item.mergeInfo);
			SoftPackage parentPackage = softwareManager.getSoftPackage(item.serialNo, parentId);
			String name = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? parentPackage.getCarNameZh(mContext):parentPackage.carName;
			tip = String.format(getString(R.string.delete_merge_child_tip), name);
			new ConfirmDialog(mContext).show(mContext.getResources().getString(R.string.dialog_title_default), (CharSequence) tip);
		} else {
			List<String> hideSoftList = AppUtils.getMergeChildIds(item.mergeInfo, item.softPackageId);
			if (hideSoftList.isEmpty()) {
				String name = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? item.getCarNameZh(mContext) : item.carName;
				String content = String.format(getString(R.string.dialog_content_delthissoftfile), name);
				new RedResetItemTask(this, item).showConfirmDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), content);
			} else {
				StringBuffer str = new StringBuffer();
				for (int i = 0; i < hideSoftList.size(); i++) {
					SoftPackage itemPackage = softwareManager.getSoftPackage(item.serialNo, hideSoftList.get(i));
					String name = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? itemPackage.getCarNameZh(mContext) : itemPackage.carName;
					if (i != hideSoftList.size() - 1) {
						str.append(name);
						str.append("、");
					} else {
						str.append(name);
						str.append("。");
					}
				}
				String parentSoftName = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? item.getCarNameZh(mContext) : item.carName;
				tip = String.format(getString(R.string.delete_merge_parent_tip1), parentSoftName);
				tip += str.toString();
				tip += String.format(getString(R.string.delete_merge_parent_tip2), parentSoftName, parentSoftName);
				new RedResetAllTask(this, hideSoftList, item).showConfirmDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), tip);
			}
		}
	}
	
	
	/**
	 * Opens a downloaded package in the current mode; a package that is not downloaded only
	 * produces a toast with its name.
	 */
	private void openSoftware(SoftPackage item) {
		if (item.isDownloaded) {
			Bundle bundle = new Bundle();
			bundle.putString("versionlist", item.versionList);
			bundle.putString("carname", item.carName);
			bundle.putString("carname_zh", item.getCarNameZh(mContext));
			bundle.putString("softpackageid", item.softPackageId);
			bundle.putString("serialNum", item.serialNo);
			bundle.putString("areaId", item.areaId);
			if (isFromExternal) {
				DiagnoseSession.getInstance().selectBundle = bundle;
				DiagnoseSession.getInstance().notifySoftwareSelected();
				DiagnoseSession.getInstance().setSoftwareSelected(true);
				getActivity().finish();
			} else if (isCloudMode) {// 云诊断
				LibInfo areaInfo = softDataManager.getLibInfo(serialNo, item.softPackageId);
				if (areaInfo != null) {
					SocketConfig.libPath = StoragePaths.resolveLibPath(areaInfo.getLib_path());
				}
				CloudSoftManager.getInstance().setSelectedSoftware(bundle);
				getActivity().finish();
			} else {
				// In normal mode, non-Matco builds swap SelectSoftVersionFragment into the shared
				// container. Matco builds store the bundle in DiagnoseManager and start
				// DiagnoseActivity with it as the select_version extra.
				if (!GDApplication.isMatco()) {
					BaseFragment fragment = new SelectSoftVersionFragment();
					fragment.setArguments(bundle);
					getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();
				} else {
					DiagnoseManager.getInstance().setSelectBundle(bundle);
					AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version",bundle));
				}
			}
		} else {
			ToastUtils.show(getActivity(), item.carName+ mContext.getString(R.string.software_not_download));
		}
	}
	
	/**
	 * Demo variant: checks the download first, then allows only demo and eobd2. It never uses the
	 * external or cloud routing.
	 */
	private void openDemoSoftware(SoftPackage item) {
		if (item.isDownloaded) {
			if (!(item.softPackageId.equalsIgnoreCase("demo") || 
					item.softPackageId.equalsIgnoreCase("eobd2"))) {
				ToastUtils.showLong(getActivity(), getResources().getString(R.string.factory_restrict));
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("versionlist", item.versionList);
			bundle.putString("carname", item.carName);
			bundle.putString("carname_zh", item.getCarNameZh(mContext));
			bundle.putString("softpackageid", item.softPackageId);
			bundle.putString("areaId", item.areaId);
			if (!GDApplication.isMatco()) {
				BaseFragment fragment = new SelectSoftVersionFragment();
				fragment.setArguments(bundle);
				getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitAllowingStateLoss();	
			}else{
				DiagnoseManager.getInstance().setSelectBundle(bundle);
				AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version",bundle));
			}
		}else{
			ToastUtils.show(getActivity(), item.carName+ mContext.getString(R.string.software_not_download));
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// With Matco style and no parent activity, returns before ending page tracking and
		// disabling multitasking. This matches onResume, which skips the page start in the same
		// case.
		if (AppUtils.isMatcoStyle() && getActivity().getParent() == null) {
			return;
		}
		PageTracker.onPageEnd(getActivity(),"CarIconFragmentForReset");
		setEnableMultitasking(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!AppUtils.isMatcoStyle() || getActivity().getParent() != null) {
			PageTracker.onPageStart(getActivity(),"CarIconFragmentForReset");
		}
		// Multitasking is enabled on every resume, including the case where onPause skipped
		// disabling it.
		setEnableMultitasking(true);
		resetTitleRightMenu(R.drawable.select_right_top_btn_home);
		// Reloads the serial and the package list on each resume.
		loadCarSerial();
		// Starts a background time check on a new thread only when NetTimeUtils reports that the
		// 10000 interval has elapsed.
		if(NetTimeUtils.isIntervalElapsed(10000)){
			new Thread(new NetTimeCheckRunnable(this)).start();
		}
		// Applies the column count and header for the current orientation each time the fragment
		// resumes.
		updateLayoutForOrientation();
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		// Becoming visible triggers a reload, which can repeat the load already started by
		// onResume.
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadCarSerial();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Registers the touch interceptor before the base class handles the view.
		view.setOnTouchListener(new TouchInterceptListener(this));
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Needs an attached activity and a context. Matco builds return early, keeping the previous
	 * serialNo and starting no load. Otherwise it copies carSerialNo into the serialNo preference,
	 * clears the heavy-duty area flag and starts RedResetLoadRunnable on a new thread, once per
	 * call.
	 */
	void loadCarSerial(){
		if(getActivity() == null || mContext == null){
			return;
		}
		if(GDApplication.isMatco()){
			return;	
		}else{
			serialNo = PreferenceHelper.getInstance(getActivity()).getString(
					"carSerialNo");
			PreferenceHelper.getInstance(mContext).put("is_select_heavyduty_area", false);
		}				
		Logger.debug("XEE", "reset put(Constants.serialNo:" + serialNo);
		PreferenceHelper.getInstance(getActivity()).put("serialNo", serialNo);

		new Thread(new RedResetLoadRunnable(this)).start();
	}

}
