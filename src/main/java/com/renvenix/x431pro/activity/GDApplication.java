/*
 * Application subclass whose onCreate stores itself and its application context in static fields
 * and reads the edition from a system property. It derives the web-remote flag from that edition,
 * initializes the image loader and the QbSdk web core, and starts ShareService when a share serial
 * is stored. The rest are static queries that callers use in place of build settings. Most return
 * a fixed value, a few compare against the edition read at start, two ask AppUtils on each call,
 * and some hold shared runtime flags.
 */
package com.renvenix.x431pro.activity;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The Application: holds the app context and the edition and theme flags of this build. */
public class GDApplication extends Application {

	/**
	 * Set in onCreate. It is null until the platform creates the Application, so static callers
	 * that run earlier get null.
	 */
	private static GDApplication instance;
	/**
	 * The application context rather than an activity, so keeping it in a static field holds no
	 * screen alive. getAppContext and getContext both return it.
	 */
	private static Context context;
	public static boolean allowNotification = true;
	/**
	 * Held as the text "false" rather than a boolean, so readers compare strings.
	 * getShowReportMenu uses the same text form.
	 */
	public static String storeEnabled = "false";
	/**
	 * Volatile so that a write on one thread, such as ExitConfirmDialog setting it on confirm, is
	 * seen by reads on other threads.
	 */
	private static volatile boolean exiting;
	/**
	 * Raised by refreshState and lowered only by checkState. needsRefresh reads it without
	 * clearing it.
	 */
	private static volatile boolean stateDirty;

	/** The product edition, read once at start from the system property "app.edition"; "pro" (the default) is the standard edition. */
	private static String edition = "pro";

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first, so getInstance already answers inside the init calls below.
		instance = this;
		context = getApplicationContext();
		edition = System.getProperty("app.edition", "pro");
		// Must follow the edition read, because isEdition compares against the current field. With
		// no app.edition property, edition stays "pro" and this flag is false.
		com.renvenix.config.FeatureFlags.webRemoteEnabled = isEdition("webremote");
		// The image loader needs this one-time init before its first use. The default
		// configuration is used.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
		com.tencent.smtt.sdk.QbSdk.initX5Environment(this, new WebCoreInitListener(this));
		// Started only when ShareSerialStore reports a serial. isShareMaintenanceEnabled checks
		// something different.
		if (com.renvenix.x431pro.activity.shareMaintenance.connection.ShareSerialStore.isSerialAvailable(this)) startService(new android.content.Intent(this, com.renvenix.x431pro.activity.shareMaintenance.ShareService.class));
	}

	/**
	 * Exact, case-sensitive match against the edition read in onCreate, and the default "pro"
	 * before that. With app.edition set to "shop", isShopEdition is true and isApkVersion,
	 * isToolbarVersion and the other edition checks are false, since edition holds a single value.
	 */
	public static boolean isEdition(String name) {
		return edition.equals(name);
	}

	public static GDApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return context;
	}

	/**
	 * Same field as getAppContext, so both return null before onCreate.
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * Returns a new empty list on every call, whatever softId is, so a caller may add to it
	 * without affecting later calls.
	 */
	public static List<String> getRelatedPackages(String softId) {
		return new ArrayList<String>();
	}

	public static String getSpecialFragmentName() {
		return "";
	}

	/**
	 * Returned as a class-name string, so renaming or moving that class is not caught at compile
	 * time. The same holds for getLauncherClassName and getHomeActivityName.
	 */
	public static String getTraditionFragmentName() {
		return "com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll";
	}

	public static String getShowReportMenu() {
		return "false";
	}

	public static String getLauncherClassName() {
		return "com.renvenix.x431.diag.WelcomeActivity";
	}

	public static String getHomeActivityName() {
		return "com.renvenix.x431pro.activity.HomePageActivityNew";
	}

	/**
	 * needsRefresh stays true after this until checkState runs, however many times it is read.
	 */
	public static void refreshState() {
		stateDirty = true;
	}

	/**
	 * Only clears the flag that refreshState set and returns nothing.
	 */
	public static void checkState() {
		stateDirty = false;
	}

	public static boolean needsRefresh() {
		return stateDirty;
	}

	public static boolean isAppExiting() {
		return exiting;
	}

	public static void setAppExiting(boolean value) {
		exiting = value;
	}

	public static boolean A() {
		return false;
	}

	public static boolean G() {
		return false;
	}

	public static boolean N() {
		return false;
	}

	public static boolean e() {
		return false;
	}

	public static boolean excludesTpmsRelearn() {
		return false;
	}

	public static boolean g() {
		return false;
	}

	public static boolean hasDiagnoseBackground() {
		return false;
	}

	public static boolean hasOnlineServices() {
		// Asks AppUtils on every call instead of caching the answer in onCreate.
		return com.renvenix.x431pro.utils.AppUtils.isOnlineFeatureEnabled();
	}

	public static boolean hidesTpmsRelearn() {
		return false;
	}

	public static boolean isAlternateMode() {
		return false;
	}

	public static boolean isAlternateProject() {
		return false;
	}

	public static boolean isAlternateServer() {
		return false;
	}

	public static boolean isApkVersion() {
		return isEdition("apk");
	}

	public static boolean isAustriaObdEnabled() {
		return false;
	}

	public static boolean isAutoDetectProduct() {
		return false;
	}

	public static boolean isAutoRegistForced() {
		return false;
	}

	public static boolean isBackgroundService() {
		return false;
	}

	public static boolean isBmwEnabled() {
		return false;
	}

	public static boolean isBusy() {
		return false;
	}

	public static boolean isCardPayAllowed() {
		return false;
	}

	public static boolean isCardPayRestricted() {
		return false;
	}

	/**
	 * Fixed at false. In CloudReportUploader, the no-network failure broadcast and the uploadOnly
	 * check in saveReportLocally therefore never take effect.
	 */
	public static boolean isCloudMode() {
		return false;
	}

	public static boolean isCompactMode() {
		return false;
	}

	public static boolean isCompactUi() {
		return false;
	}

	public static boolean isCreditCardHidden() {
		return false;
	}

	public static boolean isCustomButtonPadding() {
		return false;
	}

	public static boolean isCustomCamera() {
		return false;
	}

	public static boolean isCustomEdition() {
		return false;
	}

	public static boolean isCustomItemBackground() {
		return false;
	}

	public static boolean isCustomTheme() {
		return false;
	}

	public static boolean isCustomUi() {
		return false;
	}

	public static boolean isCustomVehicleLayout() {
		return false;
	}

	public static boolean isCustomizationEnabled() {
		return false;
	}

	public static boolean isCustomizedEdition() {
		return isEdition("customized");
	}

	public static boolean isDarkIconTheme() {
		return false;
	}

	public static boolean isDarkTheme() {
		return false;
	}

	public static boolean isDataExportVersion() {
		return false;
	}

	public static boolean isDatabaseIconHidden() {
		return false;
	}

	public static boolean isDebug() {
		return false;
	}

	public static boolean isDefaultStyle() {
		return false;
	}

	public static boolean isDemoVersion() {
		return false;
	}

	public static boolean isEcologyVersion() {
		return false;
	}

	public static boolean isEndoscopeBundleVersion() {
		return false;
	}

	public static boolean isEndoscopeKitVersion() {
		return false;
	}

	public static boolean isEndoscopeVersion() {
		return false;
	}

	public static boolean isExitDialogDisabled() {
		return false;
	}

	public static boolean isExportVersion() {
		return false;
	}

	public static boolean isFixedIconColumns() {
		return false;
	}

	public static boolean isFixedMenuVersion() {
		return false;
	}

	public static boolean isFlexEdition() {
		return false;
	}

	public static boolean isFocusMode() {
		return false;
	}

	public static boolean isFullScreen() {
		return false;
	}

	public static boolean isGoloEnabled() {
		return false;
	}

	public static boolean isGoogleServiceRegion() {
		return false;
	}

	public static boolean isGrayTheme() {
		return false;
	}

	public static boolean isGuideEnabled() {
		return false;
	}

	public static boolean isHeavyDutyEdition() {
		return false;
	}

	public static boolean isHelpDisabledBrand() {
		return false;
	}

	public static boolean isHelpDisabledEdition() {
		return false;
	}

	public static boolean isHelpDisabledRegion() {
		return false;
	}

	public static boolean isHideHomeMenu() {
		return false;
	}

	public static boolean isHighEndDevice() {
		return false;
	}

	public static boolean isHistoryMode() {
		return false;
	}

	public static boolean isIconClickOnly() {
		return false;
	}

	public static boolean isKeyNavigation() {
		return false;
	}

	public static boolean isLandscapeOnlyVersion() {
		return false;
	}

	public static boolean isLargeScreen() {
		return false;
	}

	public static boolean isLenovoDevice() {
		return false;
	}

	public static boolean isLicenseRequired() {
		return false;
	}

	/** The list-layout edition: the Other tab in rows, with its factory mode. */
	public static boolean isListLayoutVersion() {
		return isEdition("list");
	}

	public static boolean isLiteVersion() {
		return false;
	}

	public static boolean isLocalIconEnabled() {
		return false;
	}

	public static boolean isLoginDisabled() {
		return false;
	}

	public static boolean isMStationEnabled() {
		return false;
	}

	public static boolean isMactoEdition() {
		return isEdition("macto");
	}

	public static boolean isMainSoftUpdate() {
		return false;
	}

	public static boolean isMatco() {
		return false;
	}

	public static boolean isMatcoDefaultTheme() {
		return false;
	}

	public static boolean isMatcoLite() {
		return false;
	}

	public static boolean isMatcoMini() {
		return false;
	}

	public static boolean isMatcoStyle() {
		return false;
	}

	public static boolean isMatcoVersion() {
		return false;
	}

	public static boolean isMaxLite() {
		return false;
	}

	public static boolean isMaxProduct() {
		return false;
	}

	public static boolean isMediumScreen() {
		return false;
	}

	public static boolean isMultiManualVersion() {
		return false;
	}

	public static boolean isMultiThemeEnabled() {
		return false;
	}

	public static boolean isNewUiStyle() {
		return false;
	}

	public static boolean isNormalTabStyle() {
		return false;
	}

	public static boolean isOnlineDocVersion() {
		return false;
	}

	public static boolean isOtherToolsEnabled() {
		return false;
	}

	public static boolean isOverseasBuild() {
		return false;
	}

	public static boolean isPadIIIUsa() {
		return false;
	}

	public static boolean isPadXTheme() {
		return false;
	}

	public static boolean isPadiiiPlus() {
		return false;
	}

	public static boolean isPageSyncEnabled() {
		return false;
	}

	public static boolean isPassengerCarSerialMode() {
		return false;
	}

	public static boolean isPayPalHidden() {
		return false;
	}

	public static boolean isPaypalUnavailable() {
		return false;
	}

	public static boolean isPlaybackVersion() {
		return false;
	}

	public static boolean isPriceOverridden() {
		return false;
	}

	public static boolean isPrimaryEdition() {
		return false;
	}

	public static boolean isPublicDownload() {
		return false;
	}

	public static boolean isQuickGuideVersion() {
		return false;
	}

	public static boolean isQuickStartVersion() {
		return false;
	}

	public static boolean isRemoteToolsVersion() {
		return false;
	}

	public static boolean isSecondaryEdition() {
		return false;
	}

	public static boolean isSelectMode() {
		return false;
	}

	public static boolean isServiceFeeEnabled() {
		return false;
	}

	/** Shared maintenance runs where the server's URL table names the IoT server that ShareService connects to. */
	public static boolean isShareMaintenanceEnabled() {
		// Evaluated on every call, not cached at start.
		return com.renvenix.x431pro.utils.AppUtils.hasConfigUrl("iot_ip_port");
	}

	public static boolean isShopEdition() {
		return isEdition("shop");
	}

	public static boolean isSmallScreen() {
		return false;
	}

	public static boolean isSocketEdition() {
		return false;
	}

	public static boolean isSocketLiteEdition() {
		return false;
	}

	public static boolean isSoftwareUpgradeMode() {
		return false;
	}

	public static boolean isSpecialPageEnabled() {
		return false;
	}

	public static boolean isSpecialVersion() {
		return false;
	}

	public static boolean isStandaloneMode() {
		return false;
	}

	public static boolean isStatusBarVisible() {
		return false;
	}

	public static boolean isSwipeBackEnabled() {
		// The only flag here fixed at true. Every other constant flag returns false.
		return true;
	}

	public static boolean isSwipeLimitOverridden() {
		return false;
	}

	public static boolean isSwipeLimited() {
		return false;
	}

	public static boolean isTSeriesStyle() {
		return false;
	}

	public static boolean isTabStyleEnabled() {
		return false;
	}

	public static boolean isTabletEdition() {
		return false;
	}

	public static boolean isTabletGuideDisabled() {
		return false;
	}

	public static boolean isTestServer() {
		return false;
	}

	public static boolean isThemeEnabled() {
		return false;
	}

	public static boolean isThemeSwitchable() {
		return false;
	}

	public static boolean isThemedIcons() {
		return false;
	}

	public static boolean isThemedUi() {
		return false;
	}

	public static boolean isThrottle() {
		return false;
	}

	public static boolean isThrottleMode() {
		return false;
	}

	public static boolean isThrottleNewTheme() {
		return false;
	}

	public static boolean isThrottleTheme() {
		return false;
	}

	public static boolean isThrottleVersion() {
		return false;
	}

	public static boolean isTitleHidden() {
		return false;
	}

	public static boolean isToolbarForced() {
		return false;
	}

	public static boolean isToolbarVersion() {
		return isEdition("toolbar");
	}

	public static boolean isTopTabStyle() {
		return false;
	}

	public static boolean isTopTitleMode() {
		return false;
	}

	public static boolean isTranslateDisabled() {
		return false;
	}

	public static boolean isVciManagementEnabled() {
		return false;
	}

	public static boolean isVoltageCorrectionEnabled() {
		return false;
	}

	public static boolean isWhiteCarNameTheme() {
		return false;
	}

	public static boolean isWhiteTextTheme() {
		return false;
	}

	public static boolean isWideScreen() {
		return false;
	}

	public static boolean k() {
		return false;
	}

	public static boolean shouldHideInstallDrawable() {
		return false;
	}

	public static boolean shouldHideSessionIcons() {
		return false;
	}

	public static boolean shouldListenHomeKey() {
		return false;
	}

	public static boolean useAlternateServer() {
		return false;
	}

	public static boolean useCompactLayout() {
		return false;
	}

	public static boolean useLargeTitleSize() {
		return false;
	}

	public static boolean useSelectedButtons() {
		return false;
	}

	public static boolean useTitleBarStyle() {
		return false;
	}

	/**
	 * All of these are static, so a subclass cannot override them. Editing the returned value is
	 * the only way to change a fixed flag, and the change applies to every caller.
	 */
	public static boolean useWhiteButtonText() {
		return false;
	}
}
