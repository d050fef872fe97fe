/*
 * Drives the home page menu. Each entry method first checks its gates: the locale-based trial
 * prompt, the diagnose-discontinued dialog, and edition and login checks. It then opens the
 * matching screen or starts a diagnose mode through DiagnoseManager, and reports the menu use to
 * StatisticsManager. The four trial-gated entries go through showUsageNumTip, whose dialog hands
 * control to the register, login and trial listeners; the trial listener calls back into the start
 * method for the same mode. onResumeLogic checks for an app update, starts online tasks and
 * refreshes the serial state when it is due. Helper classes in this package read and write shared
 * state through package-visible fields: context, dialog, warningDialog and appUpdater.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.im.IMActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.account.OnlineTaskManager;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.account.SerialStateManager;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.ProfileActivityForThrottle;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.module.Batulu.BatuluApi;
import com.renvenix.x431pro.module.upgrade.model.ApkSoftInfo;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.AppUsageNumUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.DialogHelper;
import com.renvenix.x431pro.widget.dialog.LatestMessageDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

/**
 * 该类作用是： 主界面页面操作
 */
public final class HomePagePresenter {
	/**
	 * 应用升级检查实例
	 */
	DeviceUtils appUpdater;
	
	/**
	 * 启动诊断功能请求码
	 */
	private final int requestCodeDiagnose = 4873;

	/**
	 * 启动试用提示弹出框请求码
	 */
	private final int requestCodeTrial = 4872;

	/**
	 * 启动配置设置页请求码
	 */
	private final int requestCodeSetup = 4880;

	/**
	 * 启动升级页请求码
	 */
	private final int requestCodeUpgrade = 4881;

	/**
	 * 启动模块诊断
	 */
	private final int modeDiagnose = 0;

	/**
	 * 启动传统诊断
	 */
	private final int modeTraditional = 1;

	/**
	 * 启动特殊功能
	 */
	private final int modeSpecial = 3;

	/**
	 * 启动在线编程
	 */
	private final int modeOnline = 4;

	/**
	 * 当前要显示的基础页面
	 */
	final BaseActivity activity;

	/**
	 * 上下文对象
	 */
	Context context;

	/**
	 * onResumeLogic skips the update check while this is showing.
	 */
	DialogHelper progressDialog;
	
	private boolean toolboxEnabled;

	private String vendorTag = "haizhi";

	/**
	 * Static reference returned by getInstance. It keeps the presenter, and through it the
	 * activity, reachable until another constructor replaces it.
	 */
	private static HomePagePresenter instance;

	/**
	 * Each presenter builds its own handler, and both constructors install it on the updater. If
	 * several presenters get the same updater, the handler of the last one built is the one left
	 * in place.
	 */
	private Handler handler = new HomePageMessageHandler(this);

	/**
	 * The handler field initializer runs before this body, so appUpdater.handler is never set to
	 * null here. Another page's presenter is kept in the static instance only while none is kept;
	 * the home page's replaces it.
	 */
	public HomePagePresenter(BaseActivity currentActivity) {
		this.activity = currentActivity;
		context = activity;

		// 工具箱功能是否启用
		toolboxEnabled = PreferenceHelper.getInstance(context)
				.getBoolean("enable_Toolbox", false);
		appUpdater = DeviceUtils.getInstance(context);
		// From now on, update messages reach DeviceUtils.handleUpdateMessage with this presenter's
		// context.
		appUpdater.handler = handler;
		
		if (instance == null) {
			instance = HomePagePresenter.this;
		}
	}
	
	/**
	 * Same setup as the BaseActivity constructor, but it always replaces the kept presenter. Any
	 * other change to one constructor should be made in both.
	 */
	public HomePagePresenter(HomePageActivityNew currentActivity) {
		this.activity = currentActivity;
		context = activity;

		// 工具箱功能是否启用
		toolboxEnabled = PreferenceHelper.getInstance(context)
				.getBoolean("enable_Toolbox", false);
		appUpdater = DeviceUtils.getInstance(context);
		appUpdater.handler = handler;
		
		instance = HomePagePresenter.this;
	}
	

	/**
	 * Returns the home page's latest presenter (or another page's built before it), or null if
	 * none has been built yet.
	 */
	public static HomePagePresenter getInstance() {
		return instance;
	}

	/**
	 * Returns true when it showed the registration prompt, so the calling entry method stops
	 * there. It returns false outside the China locale or once loginInfo.dat exists, and the
	 * caller then starts the function directly.
	 */
	private boolean showUsageNumTip(int mode) {
		
		
		boolean flag = true;
		
		Logger.debug("yhx", "showAppUsageNumTip enter.");
		
		// Only a China country setting enforces the trial limit; every other locale goes straight
		// through.
		if (!LocaleUtils.getCountry().equalsIgnoreCase("CN")) {
			return false;
		}

		String loginInfoFilePath = com.renvenix.x431pro.utils.StoragePaths.getRootPath() + "loginInfo.dat";
		File loginInfoFile = new File(loginInfoFilePath); 
		
		Logger.debug("yhx", "loginInfoFile.exists="+loginInfoFile.exists());
		// Registration is judged only by whether loginInfo.dat exists; its content is never read.
		if (!loginInfoFile.exists()) {
		
			String appUsageNumPath = com.renvenix.x431pro.utils.StoragePaths.getRootPath() + "appRestUsageNum.dat";
			File appUsageNumFile = new File(appUsageNumPath);
			
			int usageNum = 10; //默认剩余次数
			
			// On first use there is no count file, so it is seeded with 10 and the prompt shows
			// 10.
			if (!appUsageNumFile.exists()) {
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("未注册登录剩余使用次数", "10");
				AppUsageNumUtils.save(map);
				
			} else {
				
				HashMap<String, String> map = AppUsageNumUtils.load();

				try {
					// A missing key or a non-numeric value throws NumberFormatException, which is
					// caught, so usageNum keeps the default of 10.
					usageNum = Integer.valueOf(map.get("未注册登录剩余使用次数"));
				} catch (NumberFormatException e) {
					Logger.error(e);
				}
			}

			warningDialog = new ConfirmDialog(context);
			
			// At 0 or below, the dialog cannot be cancelled and gets no trial button, so only
			// registering or logging in remain.
			if (usageNum <= 0) {
				
				// 将对话框设置为不可取消
				warningDialog.setCancelable(false);
			} else {
				
				warningDialog.setCancelable(true);
			}
			
			warningDialog.setIcon(R.drawable.warning);
			String usageNumStr = context.getString(R.string.remind_register_warn_message, usageNum);
			warningDialog.setMessage(usageNumStr);
			warningDialog.setPositiveButton(R.string.remind_register_button_now, true, new RegisterClickListener(this));
			warningDialog.setNegativeButton(R.string.common_login, true, new LoginClickListener(this));
			
			if (usageNum > 0) {
				
				// The trial button saves the stored count minus one, then starts the chosen mode.
				// For example, a prompt showing 7 leaves 6 in the file.
				warningDialog.setNeutralButton(R.string.start_trial, new ActionClickListener(this, mode));
			}
			
			// Cancelling resets warningDialog to null through DialogCancelListener.
			warningDialog.setOnCancelListener(new DialogCancelListener(this));
			warningDialog.show();
			flag = true;
			
		} else {
			return false;
		}
		return flag;
	}


	/**
	 * Shows a toast when all four stored serial numbers are empty. startAutoDetect ignores the
	 * boolean, so only the toast has an effect.
	 */
	private static boolean checkSerialNumbers(Context context) {
		String serialNo = PreferenceHelper.getInstance(context)
				.getString("serialNo");
		String carAndHeavydutySerialNo = PreferenceHelper.getInstance(context)
				.getString("carAndHeavydutySerialNo");
		String carSerialNo = PreferenceHelper.getInstance(context)
				.getString("carSerialNo");
		String heavydutySerialNo = PreferenceHelper.getInstance(context)
				.getString("heavydutySerialNo");
		boolean hasOrgSn = !TextUtils.isEmpty(serialNo);

		boolean hasCarSn = !TextUtils.isEmpty(carSerialNo);

		boolean hasCarAndHeavydutySn = !TextUtils.isEmpty(carAndHeavydutySerialNo);

		boolean hasHeavy = !TextUtils
				.isEmpty(heavydutySerialNo);
		if ((!hasOrgSn && !hasCarSn && !hasCarAndHeavydutySn && !hasHeavy)) {
			ToastUtils.showShort(context, R.string.sos_serial_empty);
			return false;
		}
		return false;
	}

	/**
	 * 诊断已停用时弹出提示并返回true
	 */
	private boolean checkDiscontinued() {
		if (AppUtils.isDiagnoseDiscontinued(context)) {
			// Every start method calls this first, so a discontinued diagnose blocks all of them
			// with this dialog.
			ModuleMenuDialog dialog = new ModuleMenuDialog(this, context);
			dialog.show(R.string.dialog_title_default, R.string.discontinue_use_diagnose);
			return true;
		}
		return false;
	}

	/**
	 * 启动智能诊断, 进入诊断界面
	 */
	final int startAutoDetect() {
		// -1 tells startDiagnoseEntry callers that nothing was launched.
		if (checkDiscontinued()) {
			return -1;
		}

		// 检查设备SN
		checkSerialNumbers(context);
		// The plate path runs only when its preference is on (default off) and the device supports
		// it. Ready plate data goes straight to auto search; otherwise the flow starts for a
		// result with requestCodeDiagnose, so the result returns to the activity.
		if (PreferenceHelper.getInstance(context).getBoolean(
				"is_enable_license_plate_auto_detect", false)
				&& AppUtils.isPlateDetectSupported()) {
			// 检查车牌自动检测数据是否已存在
			if (DiagnoseManager.getInstance().isDataReady(DiagnoseManager.LICENSE_PLATE_DETECT)) {
				DiagnoseManager.getInstance().startAutoSearch(activity);
			} else {
				DiagnoseManager.getInstance().startForResult(activity,
						1, requestCodeDiagnose, 0);
			}
			StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getStatisticsKey(context), "智能诊断");
			// Only the plate path reports the use here and returns 160; the other path returns
			// whatever startAutoSearch gives.
			return 160;
		} else {
			return DiagnoseManager.getInstance().startAutoSearch(activity);
		}
	}

	/**
	 * 启动传统诊断, 进入车型列表界面
	 */
	final void startTraditionalDiagnose() {
		if (checkDiscontinued()) {
			return;
		}
		DiagnoseManager
				.getInstance()
				.start(activity,
						DiagnoseManager.TRADITIONAL_DIAGNOSE,
						0);
		// Reported only after the launch, so a discontinued diagnose records nothing.
		StatisticsManager
				.getInstance()
				.reportMainMenuUse(AppUtils.getStatisticsKey(context),
						"传统诊断");
	}

	/**
	 * 启动特殊功能,进入车型列表界面
	 */
	final void startSpecialFunction() {
		if (checkDiscontinued()) {
			return;
		}
		DiagnoseManager.getInstance().start(activity, DiagnoseManager.SPECIAL_FUNCTION, 0);
		StatisticsManager
				.getInstance()
				.reportMainMenuUse(AppUtils.getStatisticsKey(context),
						"特殊功能");
	}

	private void showTechToTechWarning() {
		// Agreeing runs RemoteClickListener. Declining passes no listener, so nothing further is
		// started.
		ConfirmDialog warningDialog = new ConfirmDialog(activity,
				R.string.warning, R.string.techtotech_warning, false);
		warningDialog.setPositiveButton(R.string.agree, true,
				new RemoteClickListener(this));
		warningDialog.setNegativeButton(R.string.decline, true, null);
		warningDialog.show();
	}

	/**
	 * 启动在线编程，进入车型列表界面
	 */
	final void startOnlineProgramming() {
		if (checkDiscontinued()) {
			return;
		}
		// Online programming also stops without any message when diagnose is restricted.
		if (AppUtils.isDiagnoseRestricted(context)) {
			return;
		}
		DiagnoseManager
				.getInstance()
				.start(activity,
						DiagnoseManager.ONLINE_PROGRAMMING,
						0);

		StatisticsManager
				.getInstance()
				.reportMainMenuUse(AppUtils.getStatisticsKey(context),
						"在线编程");
	}

	/**
	 * Always stores has_new_apk_version, even when no info is saved. The update dialog is shown
	 * only when a network is available. Versions are compared part by part, numerically where a
	 * part is a number.
	 */
	private void checkApkUpdate() {
		String apkSoftInfo = PreferenceHelper.getInstance(appUpdater.context).getString("apk_soft_info");
		boolean hasNewVersion;
		if (!TextUtils.isEmpty(apkSoftInfo)) {
			ApkSoftInfo softInfo = new Gson().fromJson(apkSoftInfo, ApkSoftInfo.class);
			if (softInfo != null) {
				// 比较服务器记录的版本号与当前版本号
				String currentVersion = DeviceUtils.getVersionName(appUpdater.context);
				String versionNo = softInfo.getVersionNo();
				// A positive comparison means the stored versionNo is newer than the installed
				// version name. An empty versionNo counts as no update.
				if (!TextUtils.isEmpty(versionNo) && DeviceUtils.compareVersions(versionNo, currentVersion) > 0) {
					hasNewVersion = true;
				} else {
					hasNewVersion = false;
				}
			} else {
				hasNewVersion = false;
			}
		} else {
			hasNewVersion = false;
		}
		// The flag is written on every call, so an earlier true is cleared once the stored info no
		// longer shows a newer version.
		PreferenceHelper.getInstance(appUpdater.context).putBoolean("has_new_apk_version", hasNewVersion);
		Logger.debug("yhx", "checkRemindUpdateApk enter.isHasNewVersion=".concat(String.valueOf(hasNewVersion)));
		if (NetworkUtils.isNetworkAvailable(appUpdater.context) && hasNewVersion) {
			appUpdater.showUpdateDialog(false);
		}
	}

	final void openSubPage(String id) {
		// The id is handed to DiagnoseManager.openPage unchanged.
		DiagnoseManager.getInstance().openPage(activity, id);
	}

	/**
	 * 打开诊断功能界面
	 */
	public final int startDiagnoseEntry() {
		
		// When the prompt is shown this returns -1, and the trial button later continues through
		// ActionClickListener with mode 0.
		if (showUsageNumTip(modeDiagnose)) {
			return -1;
		}
		
		return startAutoDetect();
	}

	/**
	 * 打开传统诊断界面
	 */
	public final void startTraditionalEntry() {
		
		// Returns without starting; the prompt's trial button later calls startTraditionalDiagnose
		// itself.
		if (showUsageNumTip(modeTraditional)) {
			return;
		}
		
		startTraditionalDiagnose();
	}

	final void startImReadiness() {
		if (AppUtils.isReadinessRestricted(context)) {
			return;
		}
		// Outside the partner edition nothing is launched, but the use is still reported below.
		if (AppUtils.isPartnerEdition(activity)) {
			// It launches when there is no network or when the login check passes, so offline use
			// skips the login check.
			if (!NetworkUtils.isNetworkAvailable(context) || PermissionChecker.checkLogin(context, 1)) {
				// The static search arguments are set just before start, since the IM readiness
				// session is started right after.
				DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=7}";
				DiagnoseManager
						.getInstance()
						.start(activity,
								DiagnoseManager.IM_READINESS,
								0);
			}
		}
		StatisticsManager.getInstance().reportMainMenuUse(
				AppUtils.getStatisticsKey(context), "IMReadiness");
	}

	/**
	 * 打开特殊功能
	 */
	public final void startSpecialEntry() {
		
		// The trial path resumes through ActionClickListener with mode 3.
		if (showUsageNumTip(modeSpecial)) {
			return;
		}
		
		startSpecialFunction();
	}

	/**
	 * 打开在线编程界面
	 */
	public final void startOnlineEntry() {
		
		// The trial path resumes through ActionClickListener with mode 4.
		if (showUsageNumTip(modeOnline)) {
			return;
		}
		
		startOnlineProgramming();
	}

	/**
	 * 打开远程诊断界面
	 */
	public final int startRemoteDiagnose() {
		
		if (checkDiscontinued()) {
			return -1;
		}
		
		// An unsupported remote diagnose is blocked only in the limited edition, with a toast and
		// 161; other editions carry on.
		if (!AppUtils.isRemoteDiagnoseSupported(context)) {
			if (AppUtils.isLimitedEdition()) {
				ToastUtils.showLong(context, R.string.feature_nonsupport);
				return 161;
			}
		}

		// A running diagnose or remote session is reopened through DiagnoseActivity without any
		// login check.
		if (MainActivity.isInDiagnose() || MainActivity.isInRemoteDiagnose()) {
			AppUtils.launchActivity(activity,
					DiagnoseActivity.class, null);
		} else {
			// A failed login check returns 163 before any report.
			if (!PermissionChecker.checkLogin(activity, 1)) {
				return 163;
			}
			if (!MainActivity.isInRemoteDiagnose()) {
				// In the tech-to-tech editions, if the parent MainActivity's current child is
				// already IM or web remote, it reopens per the web-remote setting. Any other case
				// asks for agreement through the warning dialog.
				if (AppUtils.isTechToTechEdition(activity) || AppUtils.isTechToTechVariant(activity)) {

					if (activity.getParent() != null
							&& (activity.getParent() instanceof MainActivity)) {
						Activity current = ((MainActivity) activity.getParent())
								.getLocalActivityManager().getCurrentActivity();
						if (current != null
								&& (current instanceof IMActivity || current instanceof WebRemoteActivity)) {
							if (AppUtils.isWebRemoteEnabled(activity)) {
								activity.openActivity(WebRemoteActivity.class);
							} else {
								activity.openActivity(IMActivity.class);
							}
						} else {
							showTechToTechWarning();
						}
					} else {
						showTechToTechWarning();
					}

				} else {
					// Other editions open web remote when it is enabled, and IM otherwise.
					if (!AppUtils.isWebRemoteEnabled(activity)) {
						activity.openActivity(IMActivity.class);
					} else {
						activity.openActivity(WebRemoteActivity.class);
					}
				}
			} else {
				activity.getParent();
			}

		}

		// Reached on every path except the early returns of -1, 161 and 163, so 160 means the use
		// was reported.
		StatisticsManager
				.getInstance()
				.reportMainMenuUse(AppUtils.getStatisticsKey(context),
						"远程诊断");
		return 160;
	}

	/**
	 * 打开诊断记录界面
	 */
	public final void startDiagnoseRecord() {
		if (AppUtils.isDiagnoseRestricted(context)) {
			return;
		}
		if (checkDiscontinued()) {
			return;
		}
		DiagnoseManager
				.getInstance()
				.start(activity,
						DiagnoseManager.DIAGNOSE_RECORD,
						0);

		StatisticsManager
				.getInstance()
				.reportMainMenuUse(AppUtils.getStatisticsKey(context),
						"诊断记录");
	}

	/**
	 * 打开个人中心
	 */
	public final void openPersonalCenter() {
		// Only this edition requires login here, and it needs activity.getParent() to be a
		// MainActivity for the cast.
		if (GDApplication.isMactoEdition()) {
			if (PermissionChecker.checkLogin(activity, 1)) {
				((MainActivity) activity.getParent()).showActivity(
						ProfileActivityForThrottle.class, null);
			}
		} else {
			activity.openActivity(MineActivity.class);
		}

		StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getStatisticsKey(context), "个人中心");
	}

	/**
	 * 打开软件升级界面
	 */
	public final void openSoftwareUpgrade() {
		((MainActivity) activity.getParent()).showActivity(UpgradeActivity.class, null);
		// The use is reported after the parent MainActivity, which must be the parent here, shows
		// the upgrade page.
		StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getStatisticsKey(context), "软件升级");
	}

	/**
	 * 打开诊断反馈界面
	 */
	public final int openDiagnoseFeedback() {
		// Logged-in users must pass the permission check, then see a tip dialog while
		// is_show_diaglog_tip is true (default true); confirming goes through
		// FeedbackClickListener. Users who are not logged in open feedback directly.
		if (LoginChecker.isLoggedIn(activity)) {
			if (!PermissionChecker.checkLogin(activity, 1)) {
				return 163;
			}
			if (PreferenceHelper.getInstance(activity).getBoolean(
					"is_show_diaglog_tip", true)) {
				TipDialog dialog = new FeedbackPromptDialog(this,
						activity);
				dialog.setPositiveButton(R.string.btn_confirm, true,
						new FeedbackClickListener(this));
				dialog.show();
			} else {
				activity.openActivity(FeedbackActivity.class);
			}
		} else {
			activity.openActivity(FeedbackActivity.class);
		}

		StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getStatisticsKey(context), "诊断反馈");
		return 160;
	}

	/**
	 * 打开维修资料界面
	 */
	public final void openRepairInfo() {
		// The partner edition opens an external portal in a browser through LoginChecker.openUrl
		// instead of the repair-info activity.
		if (AppUtils.isPartnerEdition(context)) {
			LoginChecker.openUrl(activity, Uri.parse("http://www.partner-portal.example/"));
		} else {
			RepairInfoActivity.startRepairInfo((Activity) activity);
		}
		StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getStatisticsKey(context), "维修资料");
	}

	/**
	 * 打开工具箱界面
	 */
	public final void openToolbox() {
		activity.openActivity(ToolsActivity.class);
		StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getStatisticsKey(context), "工具箱");
	}

	
	/**
	 * 打开其他界面
	 */
	public final void openOtherPage() {
		// The edition checks run in order and the first match wins, so a device matching both
		// opens the first page.
		if (AppUtils.isPhoenixPro(context)) {
			activity.openActivity(OtherActivityForPhoenixPro.class);
		} else if (AppUtils.isRedEdition(context)) {
			activity.openActivity(OtherActivityForRed.class);
		} else {
			activity.openActivity(OtherActivity.class);
		}
		StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getStatisticsKey(context), "其他");
	}

	/**
	 * 打开应用设置界面
	 */

	public final void openSettings() {
		if (GDApplication.isMactoEdition()) {
			activity.openActivity(SettingActivityForMacto.class);
		} else {
			activity.openActivity(SettingActivity.class);
		}
		StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getStatisticsKey(context), "应用设置");
	}
	
	/**
	 * 配件搜索
	 */
	public final void openFittingSearch() {
		// Blocked or limited parts service shows a toast and stops, without any report.
		if(AppUtils.isPartsServiceBlocked()|| AppUtils.isPartsServiceLimited()){
			ToastUtils.showShort(context, R.string.service_not_available);
			return;
		}
		// When the external parts API is enabled, it is launched with no login check and reported
		// under a different label.
		if (BatuluApi.isEnabled()) {
			BatuluApi.launchForVin(activity, null, null);
			StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getStatisticsKey(context), "汽配中心");
			return;
		}
		// The fallback page needs the login check with argument 3, where the other menu actions
		// pass 1.
		if (!PermissionChecker.checkLogin(context, 3)) {
			return;
		}
		AppUtils.launchActivity(activity, FittingSearchActivity.class);
		StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getStatisticsKey(context), "配件搜索");
	}

	final void showLoginTips() {
		// Shows a toast only when the user is not logged in; it never blocks anything.
		if (!PermissionChecker.isLoggedIn(context)) {
			ToastUtils.show(context, R.string.login_tip);
		}
	}

	public final void onResumeLogic() {
		Logger.debug("yhx", "HomePagePresenter.onResumeLogic enter.");
		// The update check runs only when neither the latest-message dialog nor the progress
		// dialog is showing.
		if ((dialog == null || !dialog.isShowing())
				&& (progressDialog == null || !progressDialog
						.isDialogShowing())) {
			Logger.debug(
					"yhx",
					"onResumeLogic.isProgressDialogShowing="
							+ com.renvenix.x431pro.activity.upgrade.softcheck.UpgradeStateManager
							.getInstance(context).isProgressDialogShowing()
							+ "isInstall="
							+ com.renvenix.x431pro.activity.upgrade.softcheck.UpgradeStateManager
							.getInstance(context).isInstall);
			// It is also skipped while an upgrade progress dialog is shown, an upgrade is running
			// or an install is pending.
			if ((!com.renvenix.x431pro.activity.upgrade.softcheck.UpgradeStateManager
					.getInstance(context).isProgressDialogShowing()
					&& !MainActivity.isUpgrading() && !com.renvenix.x431pro.activity.upgrade.softcheck.UpgradeStateManager
						.getInstance(context).isInstall)) {
				// Without a stored answer the server is asked first; its answer offers the update.
				if (TextUtils.isEmpty(PreferenceHelper.getInstance(context).getString("apk_soft_info"))) {
					appUpdater.checkNewVersion(false);
				} else {
					checkApkUpdate();
				}
			}
		}
		// Online tasks start only when a network is available.
		if (NetworkUtils.isNetworkAvailable(context)) {
			OnlineTaskManager.getInstance(context).start();
		}
		long lastQuerySerialNoStateTime = PreferenceHelper.getInstance(context).
                getLong("last_query_serialstate_time", 0L);
		// A stored time of 0 skips the query, so it runs only after some earlier query saved a
		// time, its interval has passed, and the blacklist preference (default true) is on.
		if (lastQuerySerialNoStateTime != 0 && AppUtils.isQueryIntervalPassed(lastQuerySerialNoStateTime) && PreferenceHelper.getInstance(context).getBoolean(
                        "enable_blacklist", true)) {
			SerialStateManager.getInstance(context).query(
					90001);
		}
	}

	/**
	 * MessageDetailDialog dismisses whatever this field holds, so it should point at the message
	 * dialog being shown.
	 */
	LatestMessageDialog dialog;

	/**
	 * A receiver bound to this presenter, created together with each presenter.
	 */
	BroadcastReceiver internalFunctionReceiver = new InternalFunctionReceiver(
			this);
	
	/**
	 * Set by showUsageNumTip and reset to null by DialogCancelListener.
	 */
	ConfirmDialog warningDialog;

}
