/*
 * Builds a feedback screen that collects a problem type, contact and vehicle details, photos and
 * diagnostic log entries, then zips and uploads the log entries one at a time. It also compares
 * the installed vehicle software version with the newest one the server reports, and shows either
 * an upgrade panel or the feedback form. onCreate reads the intent extras and download URLs, then
 * initViews wires the views and starts a version check, a login prompt or a plain refresh. The
 * same request ids are handled in doInBackground, onSuccess and onFailure. A submit runs
 * REQUEST_UPLOAD_PHOTO, which zips, and its success starts REQUEST_UPLOAD_LOG, which repeats until
 * logFiles is empty.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PrefKeys;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LanguageConstants;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder.LoginCallback;
import com.renvenix.x431pro.activity.setting.adapter.DataStreamAdapter;
import com.renvenix.x431pro.activity.setting.adapter.LogFileAdapter;
import com.renvenix.x431pro.activity.setting.adapter.PhotoAdapter;
import com.renvenix.x431pro.activity.setting.adapter.SystemErrorAdapter;
import com.renvenix.x431pro.activity.setting.helper.ActivityTracker;
import com.renvenix.x431pro.activity.setting.helper.FeedbackSettings;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.activity.upgrade.softcheck.UpgradeManager;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.feedback.action.LogUploader;
import com.renvenix.x431pro.module.feedback.model.PhotoItem;
import com.renvenix.x431pro.module.feedback.model.UploadResponse;
import com.renvenix.x431pro.module.user.dto.ReportFile;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.SoftMaxVersionResponse;
import com.renvenix.x431pro.module.upgrade.remote.RemoteSoftChecker;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.ZipUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.VehicleLogs.VehicleLogEntry;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.DownloadProgressDialog;
import com.renvenix.x431pro.widget.dialog.SimpleLoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 反馈界面
 *
 */
public class SendDiagnosticLogActivity1 extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, LoginCallback {
	/**
	 * Grid over photoPaths; on submit those photos are copied to the temp directory and zipped
	 * together with the first log entry.
	 */
	GridView photoGrid;
	PhotoAdapter photoAdapter;
	DataStreamAdapter dataStreamAdapter;
	/**
	 * Form sections whose visibility onCheckedChanged and the confirm click switch according to
	 * the chosen problem type.
	 */
	private LinearLayout confirmCheckLayout, carInfoLayout, consultErrorLayout,
			othersLayout, feedbackBottomLayout;

	/**
	 * Four problem-type boxes; onCheckedChanged keeps at most one of them checked.
	 */
	private CheckBox consultErrorCheck, specialFunctionCheck,
			systemFunctionCheck, otherCheck;
	/**
	 * Inputs read only by the submit branch that matches the checked problem type.
	 */
	private EditText consultContactEdit, otherContactEdit, otherProblemEdit,
			modelEdit, yearEdit, systemEdit, functionEdit, systemProblemEdit,
			systemContactEdit;
	/**
	 * Text built on submit as "label:value\r\n" lines and sent with every log upload.
	 */
	private String feedbackContent;
	/**
	 * Each car field has a landscape and a "Port" copy; updateLeftButtonLayouts writes both from
	 * the first log entry.
	 */
	private TextView confirmText, confirmCheckTipText, modelText, yearText,
			vinText, makeText, selectAllText, modelPortText, yearPortText,
			vinPortText, makePortText;
	private ProgressBar uploadProgressBar;
	private TextView chooseFileText, uploadProportionText;
	/**
	 * Both come from intent extras and stay null when the extras are missing.
	 */
	String serialNo, softPackageId;
	/**
	 * Two-digit code set by setProblemType just before an upload starts; it is sent with each log
	 * entry.
	 */
	private String problemCode;
	/**
	 * Request ids that are passed to setSessionState and switched on in doInBackground, onSuccess
	 * and onFailure.
	 */
	private final int REQUEST_UPLOAD_LOG = 1211, REQUEST_UPLOAD_PHOTO = 1212,
			REQUEST_CHECK_VERSION = 1213;
	/**
	 * Same list instance handed to photoAdapter, so the grid and the zipping step read the same
	 * entries.
	 */
	List<PhotoItem> photoPaths = new ArrayList<PhotoItem>();
	private List<String> systemErrorItems;

	private SystemErrorAdapter systemErrorAdapter;
	/**
	 * Taken from the intent; when true the log file chooser is hidden, and callers pass it to
	 * setProblemType to choose the code's first digit.
	 */
	boolean isDiagnosing;
	/**
	 * When non-empty, each path is added to the zip built for the first log entry; it is also
	 * handed to the data stream dialog.
	 */
	ArrayList<ReportFile> selectedFiles;
	/**
	 * Created on first use and reused, with fresh arguments on each open.
	 */
	private SelectLogFileFragment selectLogFileDialog;
	/**
	 * 软件当前版本
	 */
	String currentSoftVersion = "";
	/**
	 * 软件最新版本
	 */
	private String latestSoftVersion = "";
	/**
	 * Disabled while logs upload and enabled again when a log upload fails.
	 */
	private Button submitButton;
	/**
	 * refreshVersionState keeps exactly one of these visible.
	 */
	LinearLayout feedbackLayout, upgradeLayout;
	private TextView upgradeText, latestVersionText, latestVersionPortText;
	TextView currentVersionText, currentVersionPortText;
	private ListView systemErrorList, logFileList;
	private ConfirmDialog offlineResultDialog;
	/**
	 * Upload queue: each handled upload response deletes the head entry's file and removes it,
	 * until the list is empty.
	 */
	public ArrayList<VehicleLogEntry> logFiles;
	/**
	 * Derived from softPackageId during the version check; used to find a running download and to
	 * match the server's soft list. Stays empty until that check has run.
	 */
	String upgradeSoftPackageId = "";
	private String offlineResultMessage;
	/**
	 * Registered on UpgradeManager when a download starts or is resumed; onDestroy unregisters it
	 * only if it is still the registered one.
	 */
	UpgradeCallback softwareUpgradeCallback = new SoftwareUpgradeCallback(this);
	/**
	 * 按版本比较大小(纯数字)
	 * @param previous 已经安装的版本
	 * @param current 服务器上最新的版本
	 * @return 0:相等；正数:previous版本比current版本高;负数:previous版本比current版本低;
	 */
	private static int compareVersions(String previous, String current) {
		// Equal strings return 0 without splitting.
		if (previous.equals(current)) {
			return 0;
		}

		int result = 0;
		// The dot is escaped because split takes a regular expression.
		String[] previousVersions = previous.split("\\.");
		String[] currentVersions = current.split("\\.");
		// A longer first segment wins outright, e.g. "V10.1" is above "V9.8". With equal lengths
		// the segments are compared in turn, a longer segment winning, so only the sign of the
		// result matters.
		if (previousVersions[0].length() > currentVersions[0].length()) {
			result = 1;
		} else if (previousVersions[0].length() < currentVersions[0].length()) {
			result = -1;
		} else {
			// Segments of equal length are compared by characters, which orders digit strings
			// numerically. Example: "V9.10" against "V9.9": "V9" is equal, then "10" is longer
			// than "9", so the result is 1.
			for (int i = 0; result == 0 && i < previousVersions.length && i < currentVersions.length; i++) {
				result = previousVersions[i].length() != currentVersions[i].length()
						? previousVersions[i].length() - currentVersions[i].length()
						: previousVersions[i].compareTo(currentVersions[i]);
			}
			// When every shared segment matches, more segments wins. Example: "V9.1" against
			// "V9.1.2" gives 2 - 3 = -1.
			if (result == 0) {
				result = previousVersions.length - currentVersions.length;
			}
		}
		return result;
	}

	/**
	 * 设置问题类型码
	 * 
	 * @param isPad
	 *            是否诊断界面进入
	 * @param posi
	 *            单选按钮的项0-3
	 */
	private void setProblemType(boolean isPad, int posi) {
		// First digit is 1 when isPad is true and 2 otherwise; second digit is posi + 1. Example:
		// isPad false and posi 2 give "23". Any other posi leaves problemCode unchanged.
		switch (posi) {
		case 0:
			problemCode = isPad ? "11" : "21";
			break;

		case 1:
			problemCode = isPad ? "12" : "22";
			break;

		case 2:
			problemCode = isPad ? "13" : "23";
			break;

		case 3:
			problemCode = isPad ? "14" : "24";
			break;

		default:
			break;
		}

	}

	/**
	 * 显示当前车型图标及当前软件版本
	 */
	static void showCarIcon(SendDiagnosticLogActivity1 activity) {
		// Looks up the icon by serial number and package id. When none is found, a placeholder
		// whose name fields all hold softPackageId is built so the grid still shows one item.
		CarIcon carIcon = PackageAreaKeys.getInstance(activity.activityContext)
				.getCarIcon(activity.serialNo, activity.softPackageId);
		if (carIcon == null) {
			carIcon = new CarIcon();
			carIcon.serialNo = activity.serialNo;
			String softPackageId = activity.softPackageId;
			carIcon.softPackageId = softPackageId;
			carIcon.softName = softPackageId;
			carIcon.displayName = softPackageId;
			carIcon.iconName = softPackageId;
			carIcon.vehicleName = softPackageId;
			carIcon.code = softPackageId;
			carIcon.checked = Boolean.FALSE;
		} else {
			carIcon.init(activity.activityContext);
		}
		// The grid always shows a single icon.
		List<CarIcon> carIcons = new ArrayList<CarIcon>();
		carIcons.add(carIcon);
		CarIconAdapter carIconAdapter = new CarIconAdapter(activity, activity.activityContext);
		// Pad layout: the column count comes from an icon-size preference (default 6). Width is
		// the screen width divided by the columns minus 10, e.g. 1280 / 6 - 10 = 203. -2 is
		// WRAP_CONTENT and gravity 1 is CENTER_HORIZONTAL.
		if (AppUtils.isPadLayout()) {
			int columns = PreferenceHelper.getInstance(activity.activityContext).getInt("matco_icon_size", 6);
			carIconAdapter.setColumns(columns, null);
			int width = NetworkUtils.getScreenWidth(activity.activityContext) / columns - 10;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -2);
			params.gravity = 1;
			params.topMargin = 10;
			activity.carIconGrid.setLayoutParams(params);
		} else if (AppUtils.isCompactLayout()) {
			carIconAdapter.setColumns(5, null);
		}
		// Icons on this screen are display-only.
		carIconAdapter.readOnly = true;
		// One adapter feeds both the landscape and the portrait grid, so both show the same icon.
		activity.carIconGrid.setAdapter(carIconAdapter);
		activity.carIconPortGrid.setAdapter(carIconAdapter);
		carIconAdapter.carIcons = carIcons;
		carIconAdapter.notifyDataSetChanged();
		// The installed version read here is what refreshVersionState compares against
		// latestSoftVersion.
		activity.currentSoftVersion = PackageAreaKeys.getInstance(activity.activityContext)
				.getVersion(activity.serialNo, activity.softPackageId);
		activity.currentVersionText.setText(activity.getString(R.string.current_software_version) + activity.currentSoftVersion);
		activity.currentVersionPortText.setText(activity.getString(R.string.current_software_version) + activity.currentSoftVersion);
	}

	private String pdtTypeId;


	/**
	 * 刷新升级状态
	 */
	private void refreshVersionState() {
		// Upgrade is offered when nothing is installed but the server has a version and the user
		// is logged in, or when the installed version is lower. Example: "V10.02" against "V10.10"
		// compares "02" with "10", which is negative, so the upgrade panel is shown. With
		// latestSoftVersion empty, the feedback panel is always shown.
		Logger.debug("msp","currentVersion: "+currentSoftVersion+"  lastestVersion: "+latestSoftVersion);
		// 当前版本为空，服务器有最新版本且已登录：显示升级布局
		if(StringUtils.isEmpty(currentSoftVersion) && !StringUtils.isEmpty(latestSoftVersion) && LoginChecker.isLoggedIn(activityContext)
		 ||
		// 当前版本比服务器最新版本低：显示升级布局
		!StringUtils.isEmpty(currentSoftVersion) && !StringUtils.isEmpty(latestSoftVersion) && compareVersions(currentSoftVersion, latestSoftVersion)<0 ){
			feedbackLayout.setVisibility(View.GONE);
			upgradeLayout.setVisibility(View.VISIBLE);
		}else{// 显示反馈布局
			feedbackLayout.setVisibility(View.VISIBLE);
			upgradeLayout.setVisibility(View.GONE);
		}
		// 显示
		if(!StringUtils.isEmpty(latestSoftVersion)){
			latestVersionText.setText(getString(R.string.latest_software_version)+latestSoftVersion);
			latestVersionPortText.setText(getString(R.string.latest_software_version)+latestSoftVersion);
		}else{
			latestVersionText.setVisibility(View.GONE);
			latestVersionPortText.setVisibility(View.GONE);
		}

		// 如果有后台升级任务，则显示下载框
		if (UpgradeManager.getInstance(activityContext).hasTask(upgradeSoftPackageId) && LoginChecker.isLoggedIn(activityContext)) {
			UpgradeManager.getInstance(activityContext).upgradeCallback = softwareUpgradeCallback;
			downloadProgressDialog.show();
		}
	}
	private LinearLayout landscapeLayout, portraitLayout;
	/**
	 * 根据界面方向更新布局
	 */
	private void updateLayoutForOrientation() {
		// The choice depends on DeviceUtils.isPad, not on the orientation in the configuration.
		if (DeviceUtils.isPad(activityContext)) {
			landscapeLayout.setVisibility(View.VISIBLE);
			portraitLayout.setVisibility(View.GONE);
		} else {
			landscapeLayout.setVisibility(View.GONE);
			portraitLayout.setVisibility(View.VISIBLE);
		}
	}
	GridView carIconGrid, carIconPortGrid;
	private void initViews() {
		// The two containers must be found before updateLayoutForOrientation runs.
		landscapeLayout = (LinearLayout) findViewById(R.id.layout_car_land);
		portraitLayout = (LinearLayout) findViewById(R.id.layout_car_port);
		updateLayoutForOrientation();
		carIconGrid = (GridView) findViewById(R.id.gd_caricon);
		currentVersionText = (TextView) findViewById(R.id.tv_current_version);
		latestVersionText = (TextView) findViewById(R.id.tv_lastest_version);
		carIconPortGrid = (GridView) findViewById(R.id.gd_caricon_port);
		currentVersionPortText = (TextView) findViewById(R.id.tv_current_version_port);
		latestVersionPortText = (TextView) findViewById(R.id.tv_lastest_version_port);
		// Started after the car icon grids and version labels have been assigned.
		new CarIconLoadTask(this).execute();
		upgradeLayout = (LinearLayout) findViewById(R.id.layout_upgrade);
		feedbackLayout = (LinearLayout) findViewById(R.id.layout_feedback);
		upgradeText = (TextView) findViewById(R.id.tv_upgrade);
		upgradeText.setOnClickListener(this);
		systemErrorList = (ListView) findViewById(R.id.lv_system_error);
		// The adapter gets the string-array items and an empty selection list.
		String[] nameArray = getResources().getStringArray(
				R.array.syste_error_choose);
		systemErrorItems = new ArrayList<String>();
		for (String names : nameArray) {
			systemErrorItems.add(names);
		}
		systemErrorAdapter = new SystemErrorAdapter(activityContext,
				systemErrorItems, new ArrayList<>());
		systemErrorList.setAdapter(systemErrorAdapter);
		
		submitButton = (Button) findViewById(R.id.btn_submit_log);
		submitButton.setOnClickListener(this);
		uploadProgressBar = (ProgressBar) findViewById(R.id.pb_feed_back_progressBar);
		uploadProportionText = (TextView) findViewById(R.id.upload_proportion);
		uploadProgressBar.setVisibility(View.GONE);
		uploadProportionText.setVisibility(View.GONE);
		logFileList = (ListView) findViewById(R.id.list_files);
		// The file list shows logFiles. In diagnosing mode the files are fixed: the chooser is
		// hidden and the list is disabled.
		fileSelectAdapter = new LogFileAdapter(activityContext,
				logFiles,isDiagnosing);
		logFileList.setAdapter(fileSelectAdapter);
		chooseFileText = (TextView) findViewById(R.id.tv_choose_file);
		chooseFileText.setOnClickListener(this);
		if(isDiagnosing){
			chooseFileText.setVisibility(View.GONE);
			logFileList.setEnabled(false);
		}
		consultErrorCheck = (CheckBox) findViewById(R.id.cb_consult_error);
		consultErrorCheck.setOnCheckedChangeListener(this);
		specialFunctionCheck = (CheckBox) findViewById(R.id.cb_special_function);
		specialFunctionCheck.setOnCheckedChangeListener(this);
		systemFunctionCheck = (CheckBox) findViewById(R.id.cb_system_function);
		systemFunctionCheck.setOnCheckedChangeListener(this);
		otherCheck = (CheckBox) findViewById(R.id.cb_other);
		otherCheck.setOnCheckedChangeListener(this);

		confirmCheckLayout = (LinearLayout) findViewById(R.id.layout_confim_check);
		carInfoLayout = (LinearLayout) findViewById(R.id.layout_car_info);
		consultErrorLayout = (LinearLayout) findViewById(R.id.layout_consult_error);
		othersLayout = (LinearLayout) findViewById(R.id.layout_others);
		feedbackBottomLayout = (LinearLayout) findViewById(R.id.layout_feedback_bottom);

		consultContactEdit = (EditText) findViewById(R.id.edit_contact_consult_error);
		otherContactEdit = (EditText) findViewById(R.id.edit_contact_others);
		otherProblemEdit = (EditText) findViewById(R.id.edit_question_description_others);
		systemContactEdit = (EditText) findViewById(R.id.edit_contact_system_function);
		systemProblemEdit = (EditText) findViewById(R.id.edit_question_description_system_function);
		modelEdit = (EditText) findViewById(R.id.edit_model);
		yearEdit = (EditText) findViewById(R.id.edit_year);
		systemEdit = (EditText) findViewById(R.id.edit_system);
		functionEdit = (EditText) findViewById(R.id.edit_function);
		confirmText = (TextView) findViewById(R.id.tv_confirm);
		confirmText.setOnClickListener(this);
		selectAllText = (TextView) findViewById(R.id.tv_select_all);
		selectAllText.setOnClickListener(this);

		photoGrid = (GridView) findViewById(R.id.gd_images);
		photoAdapter = new PhotoAdapter(this, photoPaths);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemLongClickListener(new PhotoLongClickListener(this));
		photoGrid.setOnItemClickListener(new PhotoClickListener(this));

		makeText = (TextView) findViewById(R.id.tv_make);
		modelText = (TextView) findViewById(R.id.tv_model);
		yearText = (TextView) findViewById(R.id.tv_year);
		vinText = (TextView) findViewById(R.id.tv_vin);

		makePortText = (TextView) findViewById(R.id.tv_make_port);
		modelPortText = (TextView) findViewById(R.id.tv_model_port);
		yearPortText = (TextView) findViewById(R.id.tv_year_port);
		vinPortText = (TextView) findViewById(R.id.tv_vin_port);

		confirmCheckTipText = (TextView) findViewById(R.id.tv_confirm_check_tip);
		// Must run after the car info views and edits above are found, since it writes to them.
		updateLeftButtonLayouts();
		// Not logged in: no server check is made. Because latestSoftVersion is still empty, this
		// shows the feedback panel and hides the latest-version labels.
		if(!LoginChecker.isLoggedIn(activityContext))
			refreshVersionState();
		else{
			// Logged in: the version is checked at once on pad layouts or when PermissionChecker
			// agrees. Otherwise the login dialog is shown, and onLoggedIn then starts the check.
			if(AppUtils.isPadLayout() || PermissionChecker.isLoggedIn(activityContext))
				checkSoftVersion();
			else
				showLoginDialog();
		}
		TextView carInfoTitleText = (TextView) findViewById(R.id.tv_carinfo_title);
		// Html.fromHtml renders a red, enlarged asterisk between the two title parts.
		carInfoTitleText.setText(Html.fromHtml(getString(R.string.feedback_carinfo_title_first_part) + "<font color='#da251d'><big> * </big></font>"+ getString(R.string.feedback_carinfo_title_second_part)));

		// The dialog is shared with UpgradeStateManager; onDestroy detaches it only if that
		// reference is still this dialog.
		downloadProgressDialog = new SoftDownloadDialog(this, activityContext);
		com.renvenix.x431pro.activity.upgrade.softcheck.UpgradeStateManager.getInstance(activityContext).progressDialog = downloadProgressDialog;
		downloadProgressDialog.setCanceledOnTouchOutside(false);
		downloadProgressDialog.setTitleText(getString(R.string.soft_download));
		
		// Special devices hide the model and year rows in both layouts.
		if(AppUtils.isSpecialDevice(activityContext)){
			modelText.setVisibility(View.GONE);//隐藏车型 
			modelPortText.setVisibility(View.GONE);
			yearText.setVisibility(View.GONE);//隐藏年份
			yearPortText.setVisibility(View.GONE);
		}
		
		// Data stream list; rows are handled by DataStreamClickListener and new streams are added
		// through the add button.
		dataStreamList = (ListView) findViewById(R.id.lv_add_data_stream);
		dataStreamAdapter = new DataStreamAdapter(activityContext, DataStreamAdapter.defaultType);
		dataStreamList.setAdapter(dataStreamAdapter);
		dataStreamList.setOnItemClickListener(new DataStreamClickListener(this));
		addDataStreamButton = findViewById(R.id.btn_add_data_stream);
		addDataStreamButton.setOnClickListener(this);
	}
	private ListView dataStreamList;// lv_add_data_stream
	private View addDataStreamButton;
	private SelectDataStreamFragment selectDataStreamDialog;

	DownloadProgressDialog downloadProgressDialog;
	final void showDataStreamDialog() {
		// selectedFiles is passed under "SelectedFiles". One fragment is created once and reused,
		// with new arguments set before each show.
		Bundle bundle = new Bundle();
		bundle.putSerializable("SelectedFiles", selectedFiles);
		if (selectDataStreamDialog == null)
			selectDataStreamDialog = new SelectDataStreamFragment();
		selectDataStreamDialog.setArguments(bundle);
		selectDataStreamDialog.show(getFragmentManager(),SelectDataStreamFragment.class.getName());
		
	}

	/**
	 * 提示正在为其他序列号下载软件
	 */
	final void showOtherSerialTip() {
		// Offered when UpgradeManager is already downloading for a different serial number. The
		// dialog is not shown once the activity is finishing.
		ConfirmDialog confirmDialog = new ConfirmDialog(this,
				R.string.common_title_tips,
				R.string.onkey_download_tip_other_serial, false);
		confirmDialog.setPositiveButton(R.string.btn_confirm, true,
				new OtherSerialConfirmListener(this));
		confirmDialog.setNegativeButton(R.string.btn_canlce, true,
				new OtherSerialCancelListener(this));
		if (!isFinishing())
			confirmDialog.show();
	}
	public LogFileAdapter fileSelectAdapter;

	@Override
	public Object doInBackground(int requestId) throws HttpException {
		switch (requestId) {
		case REQUEST_UPLOAD_LOG:
			// Uploads only the head of logFiles. A system language of "zh" is sent as "ZH"; any
			// other language is replaced by DEFAULT_LANGUAGE.
			LogUploader uploader = new LogUploader(activityContext);
			String mCurrlanguage = LocaleUtils.getSystemLanguage().toUpperCase();
			mCurrlanguage = mCurrlanguage.equalsIgnoreCase("zh") ? mCurrlanguage
					: LanguageConstants.DEFAULT_LANGUAGE;
			return uploader.uploadLog(logFiles.get(0), feedbackContent,
					"0", mCurrlanguage, problemCode);
		case REQUEST_UPLOAD_PHOTO:
			// Each photo is copied into the temp directory as "temp" + index + its file name, so
			// two photos with the same name in different folders become temp0a.jpg and temp1a.jpg.
			// Only copies that exist afterwards are zipped.
			List<File> files = new ArrayList<File>();
			List<File> photoFiles = new ArrayList<File>();
			if (photoPaths != null && !photoPaths.isEmpty()) {
				for (int i = 0; i < photoPaths.size(); i++) {
					String newFilePath = StoragePaths.getTempDir() + File.separator + "temp" + i
							+ new File(photoPaths.get(i).getPhotoPath()).getName();
					FileUtils.copyFile(photoPaths.get(i).getPhotoPath(), newFilePath);
					if (new File(newFilePath).exists())
						photoFiles.add(new File(newFilePath));
				}
			}
			// The zip for the first log entry holds the photos, then the selected data stream
			// files, then that entry's own log file.
			files.addAll(photoFiles);
			if (selectedFiles!=null && !selectedFiles.isEmpty()) {
				for (int i = 0; i < selectedFiles.size(); i++) {
					files.add(new File(selectedFiles.get(i).getPath()));
				}
			}
			HttpException zipError = null;
			try {
				// Each log entry gets its own zip in the diagnostic log directory, named from the
				// device serial, the vehicle software name and the creation time as
				// yyyyMMddHHmmss. Locale.ENGLISH keeps the digits ASCII. Entries after the first
				// hold only their own file.
				for (int i = 0; i < logFiles.size(); i++) {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyyMMddHHmmss", Locale.ENGLISH);
					String createTime = simpleDateFormat.format(new Date(
							logFiles.get(i).getCreateDate()));
					String zipFilePath = StoragePaths.getDiagLogPath()+"/"+logFiles.get(i).getDeviceSN()+logFiles.get(i).getVehicleSoftname() + createTime + ".zip";

					if(i==0){
						files.add(new File(logFiles.get(i).getFullFilePath()));
						ZipUtils.zipFiles(files, new File(zipFilePath));
					}else{
						ZipUtils.zipFile(logFiles.get(i).getFullFilePath(), zipFilePath);
					}
					// The stored zip path is what the later upload of that entry refers to.
					logFiles.get(i).setZipFilePath(zipFilePath);
				}
			} catch (Exception e) {
				e.printStackTrace();
				zipError = new HttpException(e);
			}
			for (int i = 0; i < photoFiles.size(); i++) {
				photoFiles.get(i).delete();
			}
			FileUtils.deleteDir(StoragePaths.getTempDir());
			if (zipError != null)
				throw zipError;
			// onSuccess for this id ignores the returned value.
			return " ";
		case REQUEST_CHECK_VERSION:
			// zh-TW sends the Taiwan language with the default country, and zh-HK the Hong Kong
			// language with the default country. Any other zh region sends OTHER_LANGUAGE as both.
			// Non-Chinese locales send the app language with the default country.
			String lang = LocaleUtils.toLocaleCode(LocaleUtils
					.getLanguage(activityContext));
			String mCountry = LocaleUtils
					.toLocaleCode(LanguageConstants.DEFAULT_LANGUAGE);
			if (LocaleUtils.getLanguage(activityContext)
					.equalsIgnoreCase("zh")) {
				if (LocaleUtils.getCountry(activityContext).equalsIgnoreCase("TW")) {
					lang = LocaleUtils.toLocaleCode(LanguageConstants.TAIWAN_LANGUAGE);
					mCountry = LocaleUtils
							.toLocaleCode(LanguageConstants.DEFAULT_LANGUAGE);
				} else if (!LocaleUtils.getCountry(activityContext).equalsIgnoreCase("HK")) {
					mCountry = LocaleUtils.toLocaleCode(LanguageConstants.OTHER_LANGUAGE);
					lang = mCountry;
				} else {
					lang = LocaleUtils.toLocaleCode(LanguageConstants.HONG_KONG_LANGUAGE);
					mCountry = LocaleUtils
							.toLocaleCode(LanguageConstants.DEFAULT_LANGUAGE);
				}
			}
			RemoteSoftChecker checker = new RemoteSoftChecker(activityContext);
			String softPkg = softPackageId;
			// Set here, on the background path, and read later by onSuccess, refreshVersionState
			// and the upgrade click.
			if(softPkg!=null){
				upgradeSoftPackageId = DeviceUtils.getDeviceCode(softPkg);
			}
			// The mode decides the result type: SoftListResponse here, SoftMaxVersionResponse
			// otherwise. onSuccess casts by the same flag.
			if(GDApplication.isSoftwareUpgradeMode()){
				// Created on the first check and reused by later ones.
				if(softwareUpgradeTask==null)
					softwareUpgradeTask = new SoftVersionChecker(activityContext,PackageAreaKeys.getInstance(activityContext));
				return softwareUpgradeTask.requestSoftList(lang, serialNo, "android",
						pdtTypeId,downloadBaseUrl,freeDownloadBaseUrl);
			}else					
				return checker.queryUpgrade(serialNo, upgradeSoftPackageId, lang, mCountry);

		default:
			return super.doInBackground(requestId);
		}

	}
	private SoftVersionChecker softwareUpgradeTask;
	/** {@inheritDoc} */
	@Override
	public void onFailure(int requestId, int errCode, Object result) {
		// Nothing is done when contentView is null.
		if(contentView==null)return;
		
		SimpleLoadingDialog.dismissLoading(activityContext);
		uploadProgressBar.setVisibility(View.GONE);
		// Every failing request, version checks included, deletes the whole diagnostic log
		// directory.
		FileUtils.deleteDir(StoragePaths.getDiagLogPath());
		switch (requestId) {
		// Reports successes and the remainder, e.g. 5 logs with 2 uploaded show 2 and 3, and
		// re-enables submit so the user can retry.
		case REQUEST_UPLOAD_LOG:
			if (null != activityContext) {
				ToastUtils
						.showToastMessage(
								activityContext,
								getString(
										R.string.setting_upload_log_tips,
										uploadSuccessCount,
										(totalLogCount)
												- uploadSuccessCount));
				submitButton.setEnabled(true);
			}

			break;
		// A failed check still refreshes the panels using whatever latestSoftVersion already
		// holds.
		case REQUEST_CHECK_VERSION:
			refreshVersionState();
			break;
		default:
			if (null != activityContext)
				ToastUtils.showToast(activityContext,
						R.string.setting_upload_log_failure);
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Every box is cleared and every section hidden first; the toggled box is then re-checked,
		// so the four boxes behave as a single choice. Unchecking the current box leaves no
		// section shown.
		consultErrorCheck.setChecked(false);
		systemFunctionCheck.setChecked(false);
		specialFunctionCheck.setChecked(false);
		otherCheck.setChecked(false);
		consultErrorLayout.setVisibility(View.GONE);
		othersLayout.setVisibility(View.GONE);
		carInfoLayout.setVisibility(View.GONE);
		confirmCheckLayout.setVisibility(View.GONE);
		if (checked) {
			button.setChecked(true);
			switch (button.getId()) {
			case R.id.cb_consult_error:
				consultErrorLayout.setVisibility(View.VISIBLE);
				feedbackBottomLayout.setVisibility(View.VISIBLE);
				break;

			// System function shows the confirm step first; the bottom part appears only after
			// tv_confirm.
			case R.id.cb_system_function:
				confirmCheckLayout.setVisibility(View.VISIBLE);
				feedbackBottomLayout.setVisibility(View.GONE);
				break;
			case R.id.cb_special_function:
			case R.id.cb_other:
				othersLayout.setVisibility(View.VISIBLE);
				feedbackBottomLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		} else {
			feedbackBottomLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped before any action.
		if (NetworkUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_add_data_stream:{
			showDataStreamDialog();
			break;
		}
		case R.id.tv_upgrade: {
			// Requires FileUtils.getAvailableSpace to report more than 200; otherwise a
			// low-storage toast is shown.
			if(FileUtils.getAvailableSpace()>200){
				// A non-empty UpgradeManager serial that differs from this screen's serial means
				// another download is active, so the user is asked first.
				if(!StringUtils.isEmpty(UpgradeManager.getInstance(activityContext).serialNo) && !serialNo.equals(UpgradeManager.getInstance(activityContext).serialNo)){
					showOtherSerialTip();
					return;
				}
				UpgradeManager.getInstance(activityContext).startUpgrade(serialNo, upgradeSoftPackageId, softwareUpgradeCallback);
				downloadProgressDialog.show();
			}else{
				ToastUtils.showToast(activityContext, R.string.txt_less_storage_space);
			}
			break;
		}
		case R.id.btn_submit_log: {
			// Submitting needs at least one log entry.
			if (null == logFiles || logFiles.isEmpty()) {
				ToastUtils.showToast(activityContext,
						R.string.empty_diaglog_flle);
				return;
			}
			StringBuilder builder = new StringBuilder();
			// Each problem type needs a contact. The fields are appended in a fixed order, and
			// setProblemType records the type: consult is 0, special function is 1, system
			// function is 2 and other is 3.
			if (consultErrorCheck.isChecked()) {
				if (StringUtils.isEmpty(consultContactEdit.getText()
						.toString())) {
					ToastUtils.showToast(activityContext,
							R.string.empty_contact);
					return;
				}
				if (!StringUtils.isEmpty(consultContactEdit.getText()
						.toString())) {
					builder.append(getString(R.string.contact));
					builder.append(":");
					builder.append(consultContactEdit.getText().toString());
					builder.append("\r\n");
				}
				setProblemType(isDiagnosing, 0);
			} else if (specialFunctionCheck.isChecked()
					|| otherCheck.isChecked()) {
				if (StringUtils.isEmpty(otherContactEdit.getText().toString())) {
					ToastUtils.showToast(activityContext,
							R.string.empty_contact);
					return;
				}
				if (specialFunctionCheck.isChecked()) {
					setProblemType(isDiagnosing, 1);
				} else if (otherCheck.isChecked()) {
					setProblemType(isDiagnosing, 3);

				}
				if (!StringUtils.isEmpty(otherProblemEdit.getText().toString())) {
					builder.append(getString(R.string.problem_description));
					builder.append(":");
					builder.append(otherProblemEdit.getText().toString());
					builder.append("\r\n");
				}
				
					if (!StringUtils.isEmpty(otherContactEdit.getText().toString())) {
						builder.append(getString(R.string.contact));
						builder.append(":");
						builder.append(otherContactEdit.getText().toString());
						builder.append("\r\n");
					}

				
			} else if (systemFunctionCheck.isChecked()) {

				// System function needs model, year, system and function; the problem description
				// stays optional.
				if (StringUtils.isEmpty(modelEdit.getText().toString())
						|| StringUtils
								.isEmpty(yearEdit.getText().toString())
						|| StringUtils.isEmpty(systemEdit.getText()
								.toString())
						|| StringUtils.isEmpty(functionEdit.getText()
								.toString())) {
					ToastUtils.showToast(activityContext,
							R.string.empty_car_question);
					return;
				}
				if (StringUtils.isEmpty(systemContactEdit.getText()
						.toString())) {
					ToastUtils.showToast(activityContext,
							R.string.empty_contact);
					return;
				}

				if (!StringUtils
						.isEmpty(modelEdit.getText().toString())) {
					builder.append(getString(R.string.feed_car_model));
					builder.append(":");
					builder.append(modelEdit.getText().toString());
					builder.append("\r\n");
				}
				if (!StringUtils.isEmpty(yearEdit.getText()
						.toString())) {
					builder.append(getString(R.string.model_year));
					builder.append(":");
					builder.append(yearEdit.getText().toString());
					builder.append("\r\n");
				}
				if (!StringUtils.isEmpty(systemEdit.getText()
						.toString())) {
					builder.append(getString(R.string.car_system));
					builder.append(":");
					builder.append(systemEdit.getText().toString());
					builder.append("\r\n");
				}
				if (!StringUtils.isEmpty(functionEdit.getText()
						.toString())) {
					builder.append(getString(R.string.car_function));
					builder.append(":");
					builder.append(functionEdit.getText().toString());
					builder.append("\r\n");
				}
				if (!StringUtils.isEmpty(systemProblemEdit.getText()
						.toString())) {
					builder.append(getString(R.string.problem_description));
					builder.append(":");
					builder.append(systemProblemEdit.getText()
							.toString());
					builder.append("\r\n");
				}
				if (!StringUtils.isEmpty(systemContactEdit.getText()
						.toString())) {
					builder.append(getString(R.string.contact));
					builder.append(":");
					builder.append(systemContactEdit.getText()
							.toString());
					builder.append("\r\n");
				}

				setProblemType(isDiagnosing, 2);

			} else {
				ToastUtils.showToast(activityContext, R.string.problem_type_error_tips);
				return;
			}
			// Example for "other" with description "no start" and contact "x":
			// "<problem_description>:no start\r\n<contact>:x\r\n", where the labels are the string
			// resources.
			feedbackContent = builder.toString();
			// Only the zipping step starts here; its onSuccess starts the log uploads.
			setSessionState(REQUEST_UPLOAD_PHOTO, false);
			SimpleLoadingDialog.showLoading(activityContext);
			break;// process photo
		}
		case R.id.tv_select_all: {
			// Select-all only swaps the confirm and select-all texts for the tip text.
			confirmText.setVisibility(View.GONE);
			selectAllText.setVisibility(View.GONE);
			confirmCheckTipText.setVisibility(View.VISIBLE);
			break;
		}
		case R.id.tv_confirm: {
			// Confirming reveals the car info and submit area, but only when there are log
			// entries.
			if (null == logFiles || logFiles.isEmpty()) {
				ToastUtils.showToast(activityContext,
						R.string.empty_diaglog_flle);
				return;
			}
			confirmCheckLayout.setVisibility(View.GONE);
			carInfoLayout.setVisibility(View.VISIBLE);
			feedbackBottomLayout.setVisibility(View.VISIBLE);
			break;
		}
		case R.id.tv_choose_file:
			// The chooser gets the package id, the current logFiles and the serial number; its
			// fragment is created once and reused.
			Bundle bundle = new Bundle();
			bundle.putString("SoftPackageId", softPackageId);
			bundle.putSerializable("SelectedFiles", logFiles);
			bundle.putString("serialNo", serialNo);
			if (selectLogFileDialog == null)
				selectLogFileDialog = new SelectLogFileFragment();
			selectLogFileDialog.setArguments(bundle);
			selectLogFileDialog.show(getFragmentManager(),
					SelectLogFileFragment.class.getName());
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the pad/non-pad layout choice after a configuration change.
		updateLayoutForOrientation();
	}

	private String downloadBaseUrl;
	private String freeDownloadBaseUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_diagnostic_log);
		setTitle(R.string.setting_onekey_feedback_txt);
		// secondaryCallback is given a new SecondaryCallback bound to this activity before the
		// intent is read.
		secondaryCallback = new SecondaryCallback(this);
		if (GDApplication.needsRefresh()) {
			hideNewSessionIcons();
			MainActivity.setAutoRefresh(false);
		}
		Intent intent = getIntent();
		// logFiles is always a non-null list, filled from the "ListFile" extra when present.
		logFiles = new ArrayList<VehicleLogEntry>();
		isDiagnosing = false;
		if (intent != null) {
			if (intent.getSerializableExtra("ListFile") != null) {
				logFiles.addAll((ArrayList<VehicleLogEntry>) intent
						.getSerializableExtra("ListFile"));
			}
			isDiagnosing = intent.getBooleanExtra("isDiagnosing", false);
			serialNo = intent.getStringExtra("serialNo");
			softPackageId = intent.getStringExtra("softPackageId");
		}
		// Paired with unregisterCallback in onDestroy; it lets onLoggedIn start the version check.
		LoginDialogBuilder.registerCallback(this);
		// Preference key is "pdtTypeId" plus the serial number; a null serial makes the key end in
		// "null".
		pdtTypeId = PreferenceHelper.getInstance(activityContext).getString("pdtTypeId"+serialNo);
		ConfigManager configManager = ConfigManager.getInstance(activityContext);
		// In software upgrade mode both base URLs are fixed per test or production server,
		// whatever the resume flag says. Otherwise only downloadBaseUrl is set from ConfigManager,
		// using DOWNLOAD_URL_KEY when resume is enabled and FREE_DOWNLOAD_URL_KEY when it is not,
		// and freeDownloadBaseUrl stays null.
		boolean enable_breakpointResume = PreferenceHelper.getInstance(activityContext).getBoolean("enable_breakpointresume", false);
		try {
				// 断点续传地址
				if(enable_breakpointResume){
					
					if(GDApplication.isSoftwareUpgradeMode()){
						if (GDApplication.isTestServer()) {
							downloadBaseUrl = "http://dlcenter.test.example:8000/opendiag/downloadDiagSoftForDiag.action?";
							freeDownloadBaseUrl = "http://dlcenter.test.example:8000/opendiag/downloadFreeDiagSoftForDiag.action?";
						}else{
							downloadBaseUrl = "https://dlcenter.example/opendiag/downloadDiagSoftForDiag.action?";
							freeDownloadBaseUrl = "https://dlcenter.example/opendiag/downloadFreeDiagSoftForDiag.action?";
						}
					}else
					downloadBaseUrl = configManager
							.getUrlByKey(PrefKeys.DOWNLOAD_URL_KEY);
				}else {
					if(GDApplication.isSoftwareUpgradeMode()){
						if (GDApplication.isTestServer()) {
							downloadBaseUrl = "http://dlcenter.test.example:8000/opendiag/downloadDiagSoftForDiag.action?";
							freeDownloadBaseUrl = "http://dlcenter.test.example:8000/opendiag/downloadFreeDiagSoftForDiag.action?";
						}else{
							downloadBaseUrl = "https://dlcenter.example/opendiag/downloadDiagSoftForDiag.action?";
							freeDownloadBaseUrl = "https://dlcenter.example/opendiag/downloadFreeDiagSoftForDiag.action?";
						}
					}else
					downloadBaseUrl = configManager
							.getUrlByKey(PrefKeys.FREE_DOWNLOAD_URL_KEY);
				}
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// Runs last, because the views and version logic read the intent fields and URLs set
		// above.
		initViews();
	}
	
	/**
	 * 显示登录界面
	 */
	private void showLoginDialog() {
		new LoginDialogBuilder(activityContext).show();
	}
	
	private void checkSoftVersion() {
		
		// The loading message is dismissed in onSuccess or onFailure for REQUEST_CHECK_VERSION.
		SimpleLoadingDialog.showLoadingMessage(activityContext,
				getString(R.string.check_soft_version));
		setSessionState(REQUEST_CHECK_VERSION, true);
	}
	
	@Override
	public final void onLoginCancelled() {
	}
	
	@Override
	public final void onLoggedIn() {
		//登录成功后查询最新版本
		if (contentView != null)
		checkSoftVersion();
	}

	@Override
	public final void onLoggedOut() {
	}

	public final void updateLeftButtonLayouts() {
		// Fills the car fields from the first log entry, showing "--" for empty values. The model
		// and year edits are overwritten only when the entry has a value; with no entries, all
		// fields are reset.
		if(logFiles!=null && !logFiles.isEmpty()){
			Logger.info("msp", "mlogFile: "+logFiles.get(0).getDeviceSN());
			String model = logFiles.get(0).getModel();
			String year = logFiles.get(0).getYear();
			String make = logFiles.get(0).getVehicleSoftname();
			String vin = logFiles.get(0).getVIN();
			if(!StringUtils.isEmpty(model)){
				modelEdit.setText(model);
			}
			if(!StringUtils.isEmpty(year)){
				yearEdit.setText(year);
			}
			makeText.setText(getString(R.string.my_customer_car_brand)+ (StringUtils.isEmpty(make) ? "--" : make));
			modelText.setText(getString(R.string.my_customer_car_model)+ (StringUtils.isEmpty(model) ? "--" : model));
			yearText.setText(getString(R.string.my_customer_car_year)+ (StringUtils.isEmpty(year) ? "--" : year));
			vinText.setText(getString(R.string.my_customer_car_vin)+ (StringUtils.isEmpty(vin) ? "--" : vin));
			
			makePortText.setText(getString(R.string.my_customer_car_brand)+ (StringUtils.isEmpty(make) ? "--" : make));
			modelPortText.setText(getString(R.string.my_customer_car_model)+ (StringUtils.isEmpty(model) ? "--" : model));
			yearPortText.setText(getString(R.string.my_customer_car_year)+ (StringUtils.isEmpty(year) ? "--" : year));
			vinPortText.setText(getString(R.string.my_customer_car_vin)+ (StringUtils.isEmpty(vin) ? "--" : vin));
		}else{
			modelEdit.setText("");
			yearEdit.setText("");
			makeText.setText(getString(R.string.my_customer_car_brand)+ "--");
			modelText.setText(getString(R.string.my_customer_car_model)+ "--");
			yearText.setText(getString(R.string.my_customer_car_year)+ "--");
			vinText.setText(getString(R.string.my_customer_car_vin)+ "--");
			
			makePortText.setText(getString(R.string.my_customer_car_brand)+ "--");
			modelPortText.setText(getString(R.string.my_customer_car_model)+ "--");
			yearPortText.setText(getString(R.string.my_customer_car_year)+ "--");
			vinPortText.setText(getString(R.string.my_customer_car_vin)+ "--");
		}
    
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared callback and dialog are cleared only when they still point at this activity's
		// objects, so another screen's registration is kept.
		LoginDialogBuilder.unregisterCallback(this);
		UpgradeManager upgradeManager = UpgradeManager.getInstance(this);
		if (upgradeManager.upgradeCallback == softwareUpgradeCallback)
			upgradeManager.upgradeCallback = null;
		com.renvenix.x431pro.activity.upgrade.softcheck.UpgradeStateManager upgradeStateManager =
				com.renvenix.x431pro.activity.upgrade.softcheck.UpgradeStateManager.getInstance(this);
		if (upgradeStateManager.progressDialog == downloadProgressDialog)
			upgradeStateManager.progressDialog = null;
		if(this==ActivityTracker.currentActivity)
			ActivityTracker.currentActivity = null;
		// Dismissing is wrapped because the dialog may already be detached.
		try {
			if(downloadProgressDialog!=null && downloadProgressDialog.isShowing())
				downloadProgressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * totalLogCount is fixed when the uploads start; the success and fail counts feed the final
	 * summary and the failure toast.
	 */
	private int totalLogCount,uploadSuccessCount,uploadFailCount;

	@Override
	public void onSuccess(int requestId, Object result) {
		if(contentView==null)return;
		switch (requestId) {
		case REQUEST_CHECK_VERSION:
			{
			// Upgrade mode: the first list entry whose package id equals upgradeSoftPackageId
			// gives the latest version, prefixed with "V" when missing, e.g. "10.20" becomes
			// "V10.20", so compareVersions sees the same format as the installed version.
			if(null!=result){
				if(GDApplication.isSoftwareUpgradeMode()){
					SoftListResponse response = (SoftListResponse) result;
					if (response.getStatus() == 0) {
						List<PadSoftInfo> x431PadSoftList = response.getX431PadSoftList();
						if (x431PadSoftList != null) {
							Iterator<PadSoftInfo> iter = x431PadSoftList.iterator();
							while (iter.hasNext()) {
								PadSoftInfo next = iter.next();
								if(upgradeSoftPackageId.equals(next.getSoftPackageID())){
									latestSoftVersion = next.getVersionNo();
									if(!latestSoftVersion.startsWith("V"))
										latestSoftVersion = "V"+latestSoftVersion;
									break;
								}
							}
						}
					}
				}else{
			SoftMaxVersionResponse response = (SoftMaxVersionResponse) result;
			// Code -1 opens the login dialog and returns, skipping the refresh below.
			if (-1 == response.getCode()) {
				showLoginDialog();
				return;
			}
			if (response.getCode() == 0) {
				if (null!=response.getSoftMaxVersionByName()){
					latestSoftVersion = response.getSoftMaxVersionByName().getVersionNo();
					if(!latestSoftVersion.startsWith("V"))
						latestSoftVersion = "V"+latestSoftVersion;
				}
			}
			
		}
			}
			// Code 405 gets its own toast; otherwise an empty latest version is reported as a
			// failed check.
			refreshVersionState();// 刷新状态
			if(result!=null && result instanceof CloudResponse && ((CloudResponse)result).getCode()==405){
				ToastUtils.showToast(activityContext,
						R.string.get_division_info_not_matched);
			
		}else if(StringUtils.isEmpty(latestSoftVersion)){
				ToastUtils.showToast(activityContext,
						R.string.check_soft_version_failure);
			}
			SimpleLoadingDialog.dismissLoading(activityContext);
			break;
		}
		case REQUEST_UPLOAD_PHOTO:
			SimpleLoadingDialog.dismissLoading(activityContext);
			// The zipping step must have produced the diagnostic log directory; if it is missing,
			// the screen closes.
			if (!new File(StoragePaths.getDiagLogPath()).exists()) {
				ToastUtils.showToast(this,
						R.string.diagnosticLog_create_file_err,17);
				finish();
				return;
			}
			// Progress runs from "0/N" with N log entries. Submit stays disabled while the first
			// log upload starts.
			if(logFiles.size()>0)
			totalLogCount =logFiles.size();
			else
				totalLogCount = 0;
			uploadSuccessCount = 0;
			uploadProgressBar.setVisibility(View.VISIBLE);
			uploadProportionText.setVisibility(View.VISIBLE);
			uploadProgressBar.setMax(totalLogCount);
			uploadProportionText.setText("0/"+totalLogCount);
			submitButton.setEnabled(false);
			setSessionState(REQUEST_UPLOAD_LOG, false);
			SimpleLoadingDialog.showLoading(activityContext);
			break;
		case REQUEST_UPLOAD_LOG:
			if (result != null) {
				UploadResponse uploadResponse = (UploadResponse) result;
				// Codes 0 and 657 count as success and mark feedback as uploaded. Codes 656 and -1
				// count as failures and the queue continues. Codes 658, 645 and any other code
				// stop the queue, delete the log directory and show an error dialog.
				if (uploadResponse.getCode() == 0 || uploadResponse.getCode()==657) {
					logFiles.get(0);
					// 修改状态值
					FeedbackSettings.getInstance(activityContext).uploaded = true;
					uploadSuccessCount++;
					
					VehicleLogEntry entry=logFiles.get(0);
					if(null!=entry){
						StatisticsManager.getInstance().reportCarModelUse(entry.getDeviceSN(), entry.getVehicleSoftname(), 2);
					}
				} else if (uploadResponse.getCode() == 656) {
					uploadFailCount++;
					ToastUtils.showToast(activityContext,
							R.string.feedback_error_tips_offline_656);
				} else if (uploadResponse.getCode() == 658) {
					SimpleLoadingDialog.dismissLoading(activityContext);
					FileUtils.deleteDir(StoragePaths.getDiagLogPath());
					ConfirmDialog confirmDialog = new ConfirmDialog(this,
							R.string.common_title_tips,
							R.string.feedback_error_tips_658,false);
					confirmDialog.setPositiveButton(R.string.btn_confirm,true,
							new ErrorConfirmListener(this));
					if (!isFinishing())
						confirmDialog.show();
					return;
				} else if (uploadResponse.getCode()==645){
					SimpleLoadingDialog.dismissLoading(activityContext);
					FileUtils.deleteDir(StoragePaths.getDiagLogPath());
					ConfirmDialog confirmDialog = new ConfirmDialog(this,
							R.string.common_title_tips,
							R.string.feedback_error_tips_645_vehicleType_error,false);
					confirmDialog.setPositiveButton(R.string.btn_confirm,true,
							new ErrorConfirmListener(this));
					if (!isFinishing())
						confirmDialog.show();
					return;
				} else if(uploadResponse.getCode()==-1) {
					uploadFailCount++;
				}else{
					SimpleLoadingDialog.dismissLoading(activityContext);
					FileUtils.deleteDir(StoragePaths.getDiagLogPath());
					ConfirmDialog confirmDialog = new ConfirmDialog(this,
							R.string.common_title_tips,
							R.string.feedback_error_tips_645,false);
					confirmDialog.setPositiveButton(R.string.btn_confirm,true,
							new ErrorConfirmListener(this));
					if (!isFinishing())
						confirmDialog.show();
					return;
				}
				// totalLogCount - logFiles.size() + 1 is the position of the entry just handled:
				// with 3 total and 3 still queued it shows 1/3, and on the next response 2/3.
				uploadProportionText.setText((totalLogCount-logFiles.size()+1)+"/"+totalLogCount);
				uploadProgressBar.setProgress(totalLogCount-logFiles.size()+1);
				// The handled entry's source log file is deleted before it leaves the queue.
				FileUtils.deleteFile(logFiles.get(0).getFullFilePath());
				if(logFiles.size()>0)
					logFiles.remove(0);
				if (logFiles.size() > 0) {
					setSessionState(REQUEST_UPLOAD_LOG, false);
				} else {

					// After the last entry, the log directory is removed and a summary with
					// success and failure counts is shown.
					SimpleLoadingDialog.dismissLoading(activityContext);
					FileUtils.deleteDir(StoragePaths.getDiagLogPath());
					offlineResultMessage = getString(
							R.string.setting_upload_log_offline_tips,
							uploadSuccessCount, uploadFailCount)
							+ "\n\n"
							+ getString(R.string.setting_upload_log_tips1);
					offlineResultDialog = new ConfirmDialog(this,getString(R.string.common_title_tips),offlineResultMessage,false,(byte) 0);
					offlineResultDialog.setPositiveButton(R.string.btn_confirm,true,new ErrorConfirmListener(this));
					if (!isFinishing())
						offlineResultDialog.show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes this screen and returns true; a warning toast is shown first if any
		// upload failed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (uploadFailCount > 0) {
				ToastUtils.showToast(activityContext,
						R.string.send_diagnosticlog_back);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers this screen as current; onDestroy clears the reference only if it still points
		// here.
		ActivityTracker.currentActivity = this;
	}

}
