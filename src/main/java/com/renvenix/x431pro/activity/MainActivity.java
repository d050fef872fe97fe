/*
 * Works as one window that swaps child screens. showActivity starts a child through the
 * LocalActivityManager under its simple class name, puts that child's decor view into a single
 * FrameLayout, and records the class in a most-recent-first history that backToPreviousTab walks.
 * Receivers registered in onCreate and removed in onDestroy send outside requests to the home or
 * diagnose screen. The static flags and instance outlive any one host, so other code can read run
 * state without a reference.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.support.v4.content.LocalBroadcastManager;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.callback.menu.CenterMenuListener;
import com.renvenix.x431pro.home.UpgradeController;

/** Hosts the child screens (the home page first) and holds the app-wide run state flags. */
public class MainActivity extends ActivityGroup {

	/**
	 * Kept static so any class can read them, and they reset only when the process restarts;
	 * newSessionVisible and autoRefresh start true, the others false.
	 */
	private static boolean webRemote;
	private static boolean remoteDiagnose;
	private static boolean shareMaintenanceMode;
	private static boolean tpmsPageActive;
	private static boolean newSessionVisible = true;
	private static boolean autoRefresh = true;
	private static boolean inForeground;
	private static boolean demoMode;
	private static boolean diagnosing;
	private static boolean autoDiagnose;
	private static boolean connected;
	private static boolean upgrading;
	/**
	 * The latest created host, set in onCreate; onDestroy clears it only if it is still this one,
	 * so an older host's teardown cannot clear a newer host.
	 */
	private static MainActivity instance;
	/**
	 * Set to the home button id whenever the home screen is shown and otherwise left unchanged;
	 * isInMainTab compares against it.
	 */
	private static int currentCheckID = R.id.btn_home;

	public Context context;
	public CenterMenuListener centerMenuListener;
	private FrameLayout container;
	/**
	 * Screen classes with the most recent on top; showActivity keeps each class at most once by
	 * removing it before pushing.
	 */
	private final java.util.ArrayDeque<Class<?>> history = new java.util.ArrayDeque<Class<?>>();
	private final MainActivityHolder holder = new MainActivityHolder(this);
	private final UpgradeController upgradeController = new UpgradeController(this);
	private final BroadcastReceiver remoteDiagReceiver = new com.renvenix.x431pro.activity.diagnose.RemoteDiagReceiver(this);
	/**
	 * Registered on LocalBroadcastManager, so only broadcasts from inside this process reach it;
	 * an intent without the masterApp extra is ignored, because equals on the literal accepts
	 * null.
	 */
	private final BroadcastReceiver masterAppHomeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("masterAppHome".equals(intent.getStringExtra("masterApp"))) {
				showMainPage();
			}
		}
	};

	/** A work-order request for a background diagnosis (BackgroundDiagFragment's, of this app alone): the diagnose screen takes its vehicle. */
	private final BroadcastReceiver backgroundDiagnoseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The whole set of broadcast extras is passed on, so the diagnose screen gets them in
			// its intent.
			showActivity(com.renvenix.x431pro.activity.diagnose.DiagnoseActivity.class, intent.getExtras());
		}
	};

	/** Hands the host to tasks that outlive one call. */
	static final class MainActivityHolder {
		final MainActivity mainActivity;

		MainActivityHolder(MainActivity mainActivity) {
			this.mainActivity = mainActivity;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		instance = this;
		container = new FrameLayout(this);
		setContentView(container);
		centerMenuListener = new CenterMenuListener() {
			@Override
			public void onMenuClick() {
				showMainPage();
			}
		};
		LocalBroadcastManager.getInstance(this).registerReceiver(masterAppHomeReceiver,
				new IntentFilter("com.renvenix.intent.action.master_app_localBroadCastReceiver"));
		upgradeController.start();
		registerReceiver(remoteDiagReceiver, com.renvenix.x431pro.activity.diagnose.RemoteDiagReceiver.filter());
		// RECEIVER_NOT_EXPORTED exists from API 33 on and keeps other apps' broadcasts out; older
		// versions register with the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(backgroundDiagnoseReceiver, new IntentFilter("X431_BACKGOUND_DIAGNOSE"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(backgroundDiagnoseReceiver, new IntentFilter("X431_BACKGOUND_DIAGNOSE"));
		}
		// The launch extras, which WelcomeActivity forwards, go to the home page; if there is no
		// home class, the container stays empty because showActivity ignores null.
		showActivity(homeClass(), getIntent() != null ? getIntent().getExtras() : null);
	}

	/** Starts (or brings back) a child screen under its simple class name and shows it. */
	public void showActivity(Class<?> cls, Bundle bundle) {
		if (cls == null) {
			return;
		}
		Intent intent = new Intent(this, cls);
		// SINGLE_TOP lets the manager hand this intent to a child already running under the same
		// id instead of starting it afresh.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		currentCheckID = isHome(cls) ? R.id.btn_home : currentCheckID;
		// Removing the class first keeps one entry per class: showing B over [A, B] gives [B, A].
		history.remove(cls);
		history.push(cls);
		// The simple class name is the child's id, so classes with the same simple name in
		// different packages share one slot, and the "DiagnoseActivity" lookup in
		// hasDiagnoseActivity matches this id.
		Window window = getLocalActivityManager().startActivity(cls.getSimpleName(), intent);
		if (window == null) {
			// the screen closed itself on the new intent (finishDiagnose) and showed the home page
			return;
		}
		View view = window.getDecorView();
		container.removeAllViews();
		// A View can have only one parent and addView throws if it still has one, so the decor
		// view is first detached from wherever the manager left it.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		view.requestFocus();
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		showActivity(cls, bundle);
	}

	public void openActivity(Class<?> cls) {
		showActivity(cls, null);
	}

	/** Starts the child screen without showing it. */
	public void addActivity(Class<?> cls, Bundle bundle) {
		// Unlike showActivity, this adds no flags, leaves history and the container alone and has
		// no null check, so cls must not be null.
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		getLocalActivityManager().startActivity(cls.getSimpleName(), intent);
	}

	public void showActivityByName(String className) {
		switchToActivity(className);
	}

	public void switchToActivity(String className) {
		try {
			// An unknown class name only prints the stack trace, and the current screen stays.
			showActivity(Class.forName(className), null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void showMainPage() {
		showActivity(homeClass(), null);
	}

	private static Class<?> homeClass() {
		// Returns null when the configured home name matches no class; callers pass it to
		// showActivity, which then does nothing.
		try {
			return Class.forName(GDApplication.getHomeActivityName());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private static boolean isHome(Class<?> cls) {
		return cls.getName().equals(GDApplication.getHomeActivityName());
	}

	public void returnToHome() {
		showMainPage();
	}

	public void closeActivity(Class<?> cls) {
		// Destroys the child by the same simple-name id that showActivity used; the class stays in
		// history, unlike in removeTabActivity.
		destroyChildActivity(cls.getSimpleName());
		showMainPage();
	}

	public void closeCurrentPage() {
		Activity current = getLocalActivityManager().getCurrentActivity();
		// The home page is never closed here, and nothing happens when no child is current.
		if (current != null && !isHome(current.getClass())) {
			closeActivity(current.getClass());
		}
	}

	public void destroyChildActivity(String id) {
		getLocalActivityManager().destroyActivity(id, true);
	}

	public void openUserCenter() {
		switchToActivity("com.renvenix.x431pro.activity.mine.MineActivity");
	}

	public void openGoloMerchant() {
		switchToActivity("com.renvenix.x431pro.activity.golo.GoloActivity");
	}

	public void showBusinessPage() {
		switchToActivity("com.renvenix.x431pro.activity.golo.GoloActivity");
	}

	public void removeTabActivity(Class<?> cls) {
		history.remove(cls);
		destroyChildActivity(cls.getSimpleName());
	}

	public void backToPreviousTab() {
		if (!history.isEmpty()) {
			// Drops the current screen and then takes the one below it, which showActivity pushes
			// back on top. With [C, B, A] this shows B and leaves [B, A]; with only [C] it shows
			// home.
			history.pop();
		}
		showActivity(history.isEmpty() ? homeClass() : history.pop(), null);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Activity current = getLocalActivityManager().getCurrentActivity();
		// Back goes to the current child and is always reported as consumed, whatever the child
		// does with it; other keys, or back with no current child, take the normal path.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && current != null) {
			current.dispatchKeyEvent(event);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/** A child screen's pages start their pickers through this group: their results go back to the current child's pages. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity current = getLocalActivityManager().getCurrentActivity();
		if (current != null) {
			// Every fragment of the current child gets the result, so each one must check
			// requestCode itself.
			for (android.app.Fragment fragment : current.getFragmentManager().getFragments()) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is mirrored in the preferences so that code reading PreferenceHelper, not this
		// class, sees it too.
		inForeground = true;
		PreferenceHelper.getInstance(this).putBoolean("isHomePageActivityForeground", true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(masterAppHomeReceiver);
		unregisterReceiver(remoteDiagReceiver);
		unregisterReceiver(backgroundDiagnoseReceiver);
		upgradeController.stop();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		inForeground = false;
		PreferenceHelper.getInstance(this).putBoolean("isHomePageActivityForeground", false);
	}

	MainActivityHolder getHolder() {
		return holder;
	}

	public static int getCurrentCheckID() {
		return currentCheckID;
	}

	public static boolean isInForeground() {
		return inForeground;
	}

	static void setInForeground(boolean value) {
		inForeground = value;
	}

	public static boolean isWebRemote() {
		return webRemote;
	}

	public static void setWebRemote(boolean value) {
		webRemote = value;
	}

	public static boolean isRemoteDiagnose() {
		return remoteDiagnose;
	}

	public static void setRemoteDiagnose(boolean value) {
		remoteDiagnose = value;
	}

	/**
	 * True when either kind of remote session is active; the three wrappers below return the same
	 * value.
	 */
	public static boolean isInRemoteDiagnose() {
		return remoteDiagnose || webRemote;
	}

	public static boolean isRemoteDiagnosing() {
		return isInRemoteDiagnose();
	}

	public static boolean isRemoteMode() {
		return isInRemoteDiagnose();
	}

	public static boolean isRemoteDiagBusy() {
		return isInRemoteDiagnose();
	}

	public static boolean isIMRemote() {
		return remoteDiagnose;
	}

	public static void setShareMaintenanceMode(boolean value) {
		shareMaintenanceMode = value;
	}

	public static void setTpmsPageActive(boolean value) {
		tpmsPageActive = value;
	}

	public static void setNewSessionVisible(boolean value) {
		newSessionVisible = value;
	}

	public static void setAutoRefresh(boolean value) {
		autoRefresh = value;
	}

	public static boolean isDiagnosing() {
		return diagnosing;
	}

	public static void setDiagnosing(boolean value) {
		diagnosing = value;
	}

	public static boolean isDiagnoseRunning() {
		return isDiagnosing();
	}

	public static boolean isDiagnoseActive() {
		return isDiagnosing();
	}

	public static boolean isInDiagnose() {
		return isDiagnosing();
	}

	public static boolean isBusy() {
		return isDiagnosing() || isInRemoteDiagnose();
	}

	public static boolean isDiagFlag() {
		return hasDiagnoseActivity();
	}

	public static boolean hasDiagnoseActivity() {
		// False when there is no host, or when no child runs under the DiagnoseActivity id.
		return instance != null && instance.getLocalActivityManager().getActivity("DiagnoseActivity") != null;
	}

	public static boolean shouldAutoDiagnose() {
		return autoDiagnose;
	}

	public static void setAutoDiagnose(boolean value) {
		autoDiagnose = value;
	}

	public static boolean isConnected() {
		return connected;
	}

	public static void setConnected(boolean value) {
		connected = value;
	}

	public static boolean isInMainTab() {
		return currentCheckID == R.id.btn_home;
	}

	public static boolean shouldHideDiagnoseBottom() {
		return !newSessionVisible;
	}

	public static boolean isDemoMode() {
		return demoMode;
	}

	public static boolean isAssistRestricted() {
		return demoMode || isRemoteMode();
	}

	public static boolean isStatusReportEnabled() {
		// Reporting runs only while autoRefresh is on and the TPMS page is not active; both flags
		// start in the enabling state.
		return autoRefresh && !tpmsPageActive;
	}

	public static boolean isKeyLocked() {
		return shareMaintenanceMode;
	}

	public static boolean isUpgrading() {
		return upgrading;
	}
}
