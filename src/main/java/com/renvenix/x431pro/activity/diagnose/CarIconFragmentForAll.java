/*
 * Drives the make selection screen. Once the activity exists, the screen reads serial numbers,
 * registers for one purchase event and a car icon data listener, and starts a load under a loading
 * dialog. createPageFragments turns region-keyed groups of soft packages into one grid page for
 * each non-empty key, in PAGE_KEYS order, and records the positions in pageKeys. Search text
 * refilters the grid held in carIconAdapter. A tap on a make must pass trial, purchase and
 * download checks before the package goes to SoftPackageManager. Every refresh method ends in the
 * same full reload.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.golo3.event.EventListener;
import com.renvenix.golo3.event.EventNotifier;
import com.renvenix.golo3.event.SingletonFactory;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconGridAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconTitles;
import com.renvenix.x431pro.activity.diagnose.manager.SoftPackageManager;
import com.renvenix.x431pro.activity.diagnose.softpurchase.EobdSoftPurchase;
import com.renvenix.x431pro.module.soft.SoftPackageIdsResult;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** The car icon screen: makes grouped by region on pages, a search box, and the start of a diagnosis. */
public class CarIconFragmentForAll extends BaseFragment implements EventListener {

	/** The page keys in the order of the tabs. */
	static final int[] PAGE_KEYS = {2, 8, 16, 32, 64, 8192, 16384, 256, 1048576};
	/**
	 * 28 × 24 × 60 × 60 = 2,419,200, and multiplying by 1000L makes 2,419,200,000 as a long; an
	 * int product would overflow past 2,147,483,647.
	 */
	static final long TRIAL_MILLIS = 28 * 24 * 60 * 60 * 1000L;

	/**
	 * Static, so every instance shares it through isCategoryQuerying; it is set while
	 * queryPdtCategory's request runs and cleared in doFinally.
	 */
	private static boolean categoryQuerying;

	public interface GuideHelper {
		void showFirstGuide();
		void showSecondGuide();
		void showThirdGuide();
		void showFourthGuide();
	}

	static final class VehicleSelection {
		int brandCode;
		int yearCode;
		int modelCode;
		int engineCode;
	}

	View rootView;
	ViewPager viewPager;
	PagerSlidingTabStrip tabIndicator;
	CarIconPagerAdapter pagerAdapter;
	ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Maps a region key to the position given to it in createPageFragments; it is cleared and
	 * refilled on each call.
	 */
	SparseArray<Integer> pageKeys = new SparseArray<Integer>();
	SparseArray<View> pageViews = new SparseArray<View>();
	SparseArray softGroups;
	SparseArray pageData;
	CarIconGridAdapter carIconAdapter;
	CarIconGridAdapter lazyPageAdapter;
	EditText searchEdit;
	/**
	 * Never null: it starts empty and is replaced with the box's text on every edit.
	 */
	String searchKeyword = "";
	View adLayout;
	View pdtCategoryLayout;
	View specialPageLayout;
	View titleRightMenu;
	Button btnAll;
	Button btnMechanics;
	Button btnPassengerCar;
	Button btnTruck;
	Dialog progressDialog;
	ConfirmDialog remoteDialog;
	Dialog loginDialog;
	GuideHelper guideHelper;
	VehicleSelection vehicleSelection;
	/**
	 * Used here to check whether the serial number already owns the EOBD package.
	 */
	PackageAreaKeys handler;
	SoftPackageManager softPackageManager;
	EobdSoftPurchase eobdSoftPurchase;
	SoftPackageIdsResult softPackageIds;
	Bundle bundle;
	SoftPackage batteryCodingSoft;
	SoftPackage parkingBrakeSoft;
	SoftPackage serviceResetSoft;
	String serialNo = "";
	String carSerialNo = "";
	String heavydutySerial = "";
	String heavyDutySerialNo = "";
	String deviceSerialNo = "";
	String selectModel = "";
	String remoteSoftwareId;
	boolean isSearching;
	boolean isFiltering;
	boolean isRemoteMode;
	boolean isStudyMode;
	boolean isOnlineMode;
	boolean isSimulateMode;
	boolean isBrandSelect;
	boolean showRemoteTip;
	boolean isOpeningDescription;
	boolean pagesInitialized;
	boolean lazyPageLoaded;
	boolean historyEnabled;
	boolean guideShown;
	boolean guideSkipped;
	boolean skipNextGuide;
	boolean packageAreaSet;
	boolean loadPending;
	boolean packageInfoPending;
	public boolean isPaying;

	public static boolean isCategoryQuerying() {
		return categoryQuerying;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		bundle = getArguments();
		rootView = inflater.inflate(R.layout.fragment_car_icon_all, container, false);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		searchEdit = (EditText) rootView.findViewById(R.id.edit_search);
		pdtCategoryLayout = rootView.findViewById(R.id.layout_pdt_category);
		specialPageLayout = rootView.findViewById(R.id.layout_special_page);
		adLayout = rootView.findViewById(R.id.layout_ad);
		btnAll = (Button) rootView.findViewById(R.id.btn_diagnose_car_all);
		btnMechanics = (Button) rootView.findViewById(R.id.btn_diagnose_car_mechanics);
		btnPassengerCar = (Button) rootView.findViewById(R.id.btn_diagnose_car_passengercar);
		btnTruck = (Button) rootView.findViewById(R.id.btn_diagnose_car_truck);
		View.OnClickListener clickListener = new CarIconClickListener(this);
		btnAll.setOnClickListener(clickListener);
		btnMechanics.setOnClickListener(clickListener);
		btnPassengerCar.setOnClickListener(clickListener);
		btnTruck.setOnClickListener(clickListener);
		rootView.findViewById(R.id.img_vinscan_input).setOnClickListener(clickListener);
		rootView.findViewById(R.id.img_vinscan_obd).setOnClickListener(clickListener);
		rootView.findViewById(R.id.scan_qrcodes).setOnClickListener(clickListener);
		searchEdit.setOnClickListener(new ShowKeyboardClickListener(this));
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit recomputes the search state and refilters at once, so clearing the box
				// restores the full group.
				searchKeyword = s.toString();
				isSearching = !TextUtils.isEmpty(searchKeyword);
				refreshFilteredCarIcons();
			}
		});
		pageChangeListener = new DiagPageChangeListener(this);
		tabIndicator = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs_car_icon);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext is set here, not in onCreateView, so everything that needs it runs after this
		// line.
		mContext = getActivity();
		handler = PackageAreaKeys.getInstance(mContext);
		serialNo = PreferenceHelper.getInstance(mContext).get("serialNo");
		carSerialNo = PreferenceHelper.getInstance(mContext).get("carSerialNo");
		// Copies serialNo as it is read now; the query in queryPdtCategory uses this copy.
		deviceSerialNo = serialNo;
		softPackageManager = new SoftPackageManager(this);
		eobdSoftPurchase = new EobdSoftPurchase(mContext, serialNo, this);
		// Listens only for event 629143, which onEvent turns into a purchase; onDestroy removes
		// the listener again.
		SingletonFactory.getInstance(EventNotifier.class).addListener(this, new int[]{629143});
		progressDialog = new Dialog(mContext);
		// Installed before loadCarIcons below, so the listener is already in place for that load.
		CarIconManager.getInstance(mContext).setListener(new CarIconDataListener(this));
		loadCarIcons();
	}

	@Override
	public void onDestroy() {
		SingletonFactory.getInstance(EventNotifier.class).removeListener(this);
		super.onDestroy();
	}

	/** The buy button of the EOBD description screen. */
	@Override
	public final void onEvent(Object obj, int watch, Object... args) {
		// Other event ids are ignored; the purchase uses the serial number read in
		// onActivityCreated.
		if (watch == 629143 && eobdSoftPurchase != null) {
			eobdSoftPurchase.purchaseSoftware(serialNo);
		}
	}

	final void loadCarIcons() {
		LoadingDialog.showLoading(mContext);
		// Every refresh method of this class comes through here, and each one shows the loading
		// dialog again.
		loadPending = true;
		CarIconManager.getInstance(mContext).loadCarIcons();
	}

	final void onSoftDataLoaded() {
		pagesInitialized = true;
	}

	/**
	 * Builds one GridView per region key, in PAGE_KEYS order, and returns them keyed by region;
	 * pageKeys is renumbered from 0 for the pages actually made.
	 */
	final SparseArray<View> createPageFragments(int mode, SparseArray groups, boolean all) {
		SparseArray<View> views = new SparseArray<View>();
		pageKeys.clear();
		int position = 0;
		for (int key : PAGE_KEYS) {
			List<SoftPackage> list = (List<SoftPackage>) groups.get(key);
			// Austria OBD is offered to a serial number that has not got it: its tap (EobdSoftPurchase) sells it
			if (key == 2 && list != null && handler.findSoftPackage(serialNo, EobdSoftPurchase.softType) == null) {
				SoftPackage austria = new SoftPackage(serialNo, EobdSoftPurchase.softType, getString(R.string.austria_obd));
				// The chained assignment copies carName into softName, zhName and englishName, so
				// the added item shows the same text in every language.
				austria.softName = austria.zhName = austria.englishName = austria.carName;
				// The entry goes into the group's own list, not a copy, so anything else holding
				// that list sees it too.
				list.add(austria);
			}
			// Key 2 always gets a page, even with no group, and then shows an empty grid. Other
			// keys without packages get no page, so the positions after them shift: if key 8 is
			// empty, key 16 takes position 1.
			if (key != 2 && (list == null || list.isEmpty())) {
				continue;
			}
			GridView grid = new GridView(mContext);
			// Mode 1 gives 3 columns, and any other mode gives 5.
			grid.setNumColumns(mode == 1 ? 3 : 5);
			CarIconGridAdapter adapter = new CarIconGridAdapter(mContext, this, R.layout.diagnose_caricon_item_glide);
			// A null group, which only key 2 can reach here with, becomes an empty list, so the
			// adapter never holds null.
			adapter.setItems(list == null ? new ArrayList<SoftPackage>() : list);
			adapter.setRefreshCallback(new SerialSelectListener(this));
			grid.setAdapter(adapter);
			CarIconGridClickListener itemListener = new CarIconGridClickListener(this);
			grid.setOnItemClickListener(itemListener);
			grid.setOnItemLongClickListener(itemListener);
			// The tab title travels as the grid's tag, taken from the region key through
			// CarIconTitles.
			grid.setTag(getString(CarIconTitles.getTitleResId(key)));
			views.put(key, grid);
			pageKeys.put(key, position++);
			// Key 2's adapter becomes the one that search filters, until loadPage switches it.
			if (key == 2) {
				carIconAdapter = adapter;
			} else if (key == 4) {
				lazyPageAdapter = adapter;
			}
		}
		return views;
	}

	final int getDefaultPageIndex() {
		return 0;
	}

	final void showSearchPage(int index) {
		viewPager.setCurrentItem(index);
		refreshFilteredCarIcons();
	}

	final void loadPage(int position) {
		// SparseArray.keyAt returns the key at that index in ascending key order, and the view
		// under that key is looked up. A missing page or a view that is not a grid leaves
		// carIconAdapter as it was.
		View page = pageViews == null ? null : pageViews.get(pageKeys.keyAt(position));
		if (page instanceof GridView) {
			carIconAdapter = (CarIconGridAdapter) ((GridView) page).getAdapter();
		}
	}

	final List<SoftPackage> getSoftPackages() {
		// Before any data, pager or page exists, the result is a new empty list, so callers need
		// no null check.
		if (softGroups == null || viewPager == null || pageKeys.size() == 0) {
			return new ArrayList<SoftPackage>();
		}
		List<SoftPackage> list = (List<SoftPackage>) softGroups.get(pageKeys.keyAt(viewPager.getCurrentItem()));
		return list == null ? new ArrayList<SoftPackage>() : list;
	}

	final void refreshCarIcons() {
		loadCarIcons();
	}

	final void loadLocalPages() {
		loadCarIcons();
	}

	/** Remote and study pages come from the same load; CarIconManager picks their view mode. */
	final void loadStudyPages() {
		loadCarIcons();
	}

	public final void refreshSoftPackageState() {
		refreshCarIcons();
	}

	final void refreshFilteredCarIcons() {
		if (carIconAdapter == null) {
			return;
		}
		// An empty keyword puts back the whole group; any other keyword narrows it through
		// filterItems.
		if (TextUtils.isEmpty(searchKeyword)) {
			carIconAdapter.setItems(getSoftPackages());
		} else {
			carIconAdapter.filterItems(getSoftPackages(), searchKeyword);
		}
	}

	final void resetCategoryButtons() {
		btnAll.setActivated(false);
		btnMechanics.setActivated(false);
		btnPassengerCar.setActivated(false);
		btnTruck.setActivated(false);
	}

	final void onSkippedPageSelected() {
		skipNextGuide = true;
	}

	final void setLetfMenuVisibility(int visibility) {
		// With no left menu view in the layout, or before onCreateView, this does nothing.
		if (rootView != null && rootView.findViewById(R.id.layout_left_menu) != null) {
			rootView.findViewById(R.id.layout_left_menu).setVisibility(visibility);
		}
	}

	final void resetTitleRightMenu(View menu) {
		if (menu != null) {
			menu.setVisibility(View.GONE);
		}
	}

	final void openQrCodeScanner() {
		ConfirmDialog dialog = new ConfirmDialog(mContext);
		dialog.setTitleAndMessage(R.string.scan_qrcodes, R.string.scan_qrcodes);
		dialog.setPositiveButton(R.string.btn_confirm, true, new ScanCodeThreeClickListener(this, dialog));
		dialog.setNegativeButton(R.string.btn_canlce, true, new ScanCodeFiveClickListener(this, dialog));
		dialog.show();
	}

	final void showVinInputDialog() {
		AppUtils.openActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("diagnose_flag", DiagnoseManager.inputVinFragmentName));
	}

	final void startObdVinScan() {
		DiagnoseManager.getInstance().startAutoSearch(getActivity());
	}

	final void queryPdtCategory() {
		// Set before the request is built and cleared in doFinally, which RxJava runs after
		// completion, after an error or on disposal.
		categoryQuerying = true;
		LoadingDialog.showLoading(mContext);
		// The call runs on the io scheduler, and its result reaches PdtCategoryObserver on the
		// main thread.
		Observable.create(new MycarApiClient(mContext).softConfSubscriber(deviceSerialNo))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.doFinally(new Action() {
					@Override
					public void run() {
						categoryQuerying = false;
					}
				}).subscribe(new PdtCategoryObserver(this));
	}

	/** A tap on a make: the trial and the purchase state are checked before the version list opens. */
	final void chooseSoftItem(AdapterView<?> parent, int position) {
		// The checks run in order: expired trial, no item, the EOBD package, then not downloaded.
		// The first, second and fourth end the tap with at most a toast, while the EOBD package
		// goes to eobdSoftPurchase.openSoftware instead.
		if (isTrialExpired(mContext)) {
			Toast.makeText(mContext, R.string.soft_expired, Toast.LENGTH_SHORT).show();
			return;
		}
		SoftPackage softPackage = (SoftPackage) parent.getItemAtPosition(position);
		if (softPackage == null) {
			return;
		}
		// equalsIgnoreCase is called on the constant, so a null softPackageId simply does not
		// match.
		if (EobdSoftPurchase.softType.equalsIgnoreCase(softPackage.softPackageId)) {
			eobdSoftPurchase.openSoftware(serialNo);
			return;
		}
		if (!softPackage.isDownloaded()) {
			Toast.makeText(mContext, softPackage.getLocalizedName(mContext) + mContext.getString(R.string.software_not_download), Toast.LENGTH_SHORT).show();
			return;
		}
		// The package is stored on the shared manager first; the listener below gets that same
		// manager, a null view and id 0.
		softPackageManager.setSoftPackage(softPackage);
		new CarIconItemClickListener(this, softPackageManager).onItemClick(parent, null, position, 0);
	}

	static boolean isTrialExpired(Context context) {
		// A missing start time reads as 0, which counts as not expired.
		long start = PreferencesManager.getInstance(context).get("tryFlagStartTime", 0L);
		// Expired only when trial mode is on, a start time is stored and more than 28 days have
		// passed: a trial started at T expires once now exceeds T + 2,419,200,000.
		return PreferencesManager.getInstance(context).get("tryFlag", false) && start != 0L
				&& start + TRIAL_MILLIS < System.currentTimeMillis();
	}

	final void launchSoftware(SoftPackageManager manager, String serialNo) {
		manager.startDiagnose(serialNo);
	}

	final void startSoftDiagnose(SoftPackage softPackage) {
		// Does nothing, without a toast, for a null package or an expired trial; chooseSoftItem
		// shows a toast for expiry instead.
		if (softPackage == null || isTrialExpired(mContext)) {
			return;
		}
		softPackageManager.setSoftPackage(softPackage);
		// Passes selectModel, which starts as an empty string, to startDiagnose.
		softPackageManager.startDiagnose(selectModel);
	}

	public final void openSoftPackage(SoftPackage softPackage) {
		startSoftDiagnose(softPackage);
	}

	public final void updateCarIcon(CarIcon carIcon) {
		// Any icon change leads to a full reload of every page, not an update of one grid.
		refreshCarIcons();
	}
}
