/*
 * Builds the other-apps grid from a fixed set of built-in tool entries followed by every launcher
 * activity on the device whose package is not on an exclusion list. The list is built once in
 * onActivityCreated, stored in appItems and handed to OtherApkAdapter. OtherApkItemClickListener
 * reads the same appItems by position, so the adapter and the listener must see one list in one
 * order. Which entries appear, and some icons, depend on the tablet edition flag, the gray theme
 * flag and whether certain packages are installed.
 */
package com.renvenix.x431pro.activity.other.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.other.adapter.OtherApkAdapter;
import com.renvenix.x431pro.activity.other.model.OtherAppItem;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 其它应用
 */
public class OtherApkFragment extends BaseFragment {

	private GridView gridView;
	private OtherApkAdapter adapter;
	/**
	 * Package-visible so OtherApkItemClickListener can map a tapped position back to its entry; it
	 * stays null until onActivityCreated runs.
	 */
	List<OtherAppItem> appItems;

	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<OtherAppItem> items = new ArrayList<>();
		// The tablet setting entry exists only on the tablet edition, which shifts every later
		// position by one.
		if (GDApplication.isTabletEdition()) {
			items.add(new OtherAppItem(51, mContext.getString(R.string.home_tablet_setting),
					R.drawable.home_page_tablet_setting));
		}
		items.add(new OtherAppItem(52, mContext.getString(R.string.product_consultation),
				R.drawable.newui_product_consultation));
		items.add(new OtherAppItem(40, mContext.getString(R.string.help_quick_start),
				R.drawable.product_quick_start));
		items.add(new OtherAppItem(41, mContext.getString(R.string.product_manual),
				R.drawable.home_page_product_manual));
		items.add(new OtherAppItem(48, mContext.getString(R.string.help_common_question_answer),
				R.drawable.home_page_frequently_asked_questions));
		items.add(new OtherAppItem(18, mContext.getString(R.string.tool_item_name_album),
				R.drawable.tools_album_normal));
		// Both browser variants use type 3, so a tap is handled the same way and only the label
		// and icon differ by edition.
		items.add(GDApplication.isTabletEdition()
				? new OtherAppItem(3, mContext.getString(R.string.tool_item_name_google_browser),
						R.drawable.tools_google_browser_normal)
				: new OtherAppItem(3, mContext.getString(R.string.tool_item_name_browser),
						R.drawable.tools_browser_normal));
		// The gray file explorer icon is chosen only when the filemanager package is absent,
		// com.estrongs.android.pop is installed and the gray theme is on; any other combination
		// uses the regular file manager icon.
		int fileIcon = !AppUtils.isAppInstalled(mContext, "com.renvenix.x431pro.tools.filemanager")
				&& AppUtils.isAppInstalled(mContext, "com.estrongs.android.pop")
				&& GDApplication.isGrayTheme() ? R.drawable.tools_file_explorer_gray : R.drawable.tools_file_manager;
		items.add(new OtherAppItem(7, mContext.getString(R.string.tool_item_name_files), fileIcon));
		items.add(new OtherAppItem(17, mContext.getString(R.string.tool_item_name_email),
				R.drawable.tools_mail_normal));
		items.add(new OtherAppItem(49, mContext.getString(R.string.tool_item_name_google_translate),
				GDApplication.isGrayTheme() ? R.drawable.tools_google_translate_gray
						: R.drawable.tools_google_translate_normal));
		items.add(new OtherAppItem(8, mContext.getString(R.string.tool_item_name_du_recorder),
				R.drawable.tools_screen_recording));
		// Remote support entries are added only outside the tablet edition; the type 9 entry also
		// needs its package installed, while type 39 is added regardless.
		if (!GDApplication.isTabletEdition()) {
			if (AppUtils.isAppInstalled(mContext, "com.teamviewer.quicksupport.market")) {
				items.add(new OtherAppItem(9, mContext.getString(R.string.tool_item_name_team_viewer_qucicksupport),
						R.drawable.tools_team_viewer_normal));
			}
			items.add(new OtherAppItem(39, mContext.getString(R.string.tool_item_name_team_viewer),
					R.drawable.tools_team_viewer_normal));
		}
		items.add(new OtherAppItem(50, mContext.getString(R.string.music_player), R.drawable.music_player));
		items.add(new OtherAppItem(20, mContext.getString(R.string.tool_item_name_video_player),
				R.drawable.tools_video_player_normal));
		items.add(new OtherAppItem(23, mContext.getString(R.string.tool_item_name_calculator),
				R.drawable.tools_calculator_normal));
		items.add(new OtherAppItem(19, mContext.getString(R.string.tool_item_name_ota_upgrade),
				R.drawable.tools_ota_upgrade_normal));

		// 其余可启动的应用，排除已内置或不需要显示的包
		Intent intent = new Intent("android.intent.action.MAIN", null);
		// MAIN with the LAUNCHER category matches the activities a device launcher shows, so the
		// query returns one ResolveInfo per launchable activity, not per package.
		intent.addCategory("android.intent.category.LAUNCHER");
		// Matching uses List.contains on the exact package name, so an entry here takes effect
		// only if it equals the full package name of a resolved activity.
		List<String> excludedPackages = new ArrayList<>();
		excludedPackages.add("com.android.contacts");
		excludedPackages.add("com.android.settings");
		excludedPackages.add("com.renvenix.x431pro.tools.filemanager");
		excludedPackages.add("com.estrongs.android.pop");
		excludedPackages.add("browser");
		excludedPackages.add("com.android.browser");
		excludedPackages.add("com.android.email");
		excludedPackages.add("com.google.android.apps.translate");
		excludedPackages.add("com.screeclibinvoke");
		excludedPackages.add("com.renvenix.x431pro.tools.screencast");
		// These packages are excluded only outside the tablet edition, the same case in which
		// their built-in entries were added; on tablets they can appear as ordinary launcher apps.
		if (!GDApplication.isTabletEdition()) {
			excludedPackages.add("com.teamviewer.quicksupport.market");
			excludedPackages.add("com.teamviewer.quicksupport.addon.aosp");
			excludedPackages.add("com.teamviewer.teamviewer.market.mobile");
		}
		excludedPackages.add("com.android.gallery3d");
		excludedPackages.add("com.android.music");
		excludedPackages.add("com.android.music");
		excludedPackages.add("com.abupdate.fota_demo_iot");
		GDApplication.getInstance();
		excludedPackages.add("com.zenmeno.wallet");
		excludedPackages.add("com.project.wallet");
		excludedPackages.add("com.renvenix.x431.euromini");
		excludedPackages.add("com.renvenix.x431.pros2");
		excludedPackages.add("com.android.deskclock");
		excludedPackages.add("com.android.chrome");
		excludedPackages.add("com.renvenix.x431.pros2launcher");
		excludedPackages.add("com.microsoft.office.outlook");
		excludedPackages.add("com.dynamixsoftware.printershare");
		excludedPackages.add("com.renvenix.factorytest");
		excludedPackages.add("com.android.calculator2");
		excludedPackages.add("com.adobe.reader");
		excludedPackages.add("com.mediatek.videoplayer");
		excludedPackages.add("com.android.calendar");
		excludedPackages.add("com.abupdate.fota_demo_iot");
		excludedPackages.add("com.android.documentsui");
		excludedPackages.add("com.renvenix.x431.eurominilauncher");
		excludedPackages.add("com.android.car.systemupdater");
		PackageManager packageManager = GDApplication.getInstance().getPackageManager();
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
		// A null or empty result leaves only the built-in entries.
		if (resolveInfos != null && !resolveInfos.isEmpty()) {
			for (ResolveInfo info : resolveInfos) {
				// Every resolved activity is logged with its package and label before filtering,
				// excluded ones included.
				Logger.debug("msp",
						"ResolveInfo:  " + info.activityInfo.packageName + "   lab:  " + info.loadLabel(packageManager));
				if (!excludedPackages.contains(info.activityInfo.packageName)) {
					// Launcher apps get type 0, which the adapter and the click listener treat as
					// an external activity to display and start by component.
					items.add(new OtherAppItem(0, info));
				}
			}
		}
		appItems = items;
		gridView = (GridView) mContentView.findViewById(R.id.gd_other_app);
		// Tablets use five columns; otherwise the grid keeps its existing column setting.
		if (GDApplication.isTabletEdition()) {
			gridView.setNumColumns(5);
		}
		adapter = new OtherApkAdapter(mContext, appItems);
		gridView.setAdapter(adapter);
		// The listener reads appItems on each tap, and it is attached only after appItems has been
		// assigned.
		gridView.setOnItemClickListener(new OtherApkItemClickListener(this));
	}

	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_other_apk, container, false);
	}
}
