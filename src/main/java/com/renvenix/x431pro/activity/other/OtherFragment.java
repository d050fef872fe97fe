/*
 * Builds the "Other" page as a grid of HomePageItem tiles that open help documents, remote-support
 * tools, sharing, the toolbar menu and similar screens. onActivityCreated picks text style values
 * from model checks, reads feature preferences and creates every tile object. It then either
 * builds a fixed one-page ViewPager or creates reusable row layouts, and it registers a broadcast
 * receiver. onResume and onConfigurationChanged call clearItemViews, then rebuild the grid through
 * layoutPortraitItems or layoutLandscapeItems, based on the current orientation. Each of those
 * fills a list of visible tiles from build and model flags and deals them into fixed-width rows,
 * padding empty cells with blank tiles. Static show* and open* helpers take the fragment as an
 * argument and open documents or screens for the click listener classes.
 */
package com.renvenix.x431pro.activity.other;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.PageViewAdapter;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchHelper;
import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.info.PdfViewerLaunchActivity;
import com.renvenix.x431pro.activity.other.util.ProductNewsHelper;
import com.renvenix.x431pro.activity.repairhelp.TrainingVideoFragment;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.tools.ToolLauncher;
import com.renvenix.x431pro.activity.upgrade.UpgradeDocActivity;
import com.renvenix.x431pro.module.Batulu.BatuluApi;
import com.renvenix.x431pro.module.tools.model.ToolItem;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.stats.PageTracker;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomeToolsMenu;
import com.renvenix.x431pro.widget.dialog.CustomDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tile fields, rows and style values are all assigned in onActivityCreated, and the layout methods
 * dereference them, so a layout pass is only valid after that setup has run.
 */
public class OtherFragment extends BaseFragment {
	/**
	 * Each tile is kept for the fragment's lifetime and reused on every rebuild. The layout
	 * methods call setWeightAndMargin and setTextStyle on it again and add the view returned by
	 * getView.
	 */
	private HomePageItem trainingVideoItem, quickStartItem;
	private HomePageItem productManualItem, helpItem;
	private HomePageItem faqItem, onlineDiagItem;
	private HomePageItem remoteVideoItem, remoteSupportItem, remoteDiagItem;
	private HomePageItem updateItem, serviceItem, bonusItem;
	private HomePageItem autoPartsHelpItem, consultationItem;
	private HomePageItem reportItem, fittingSearchItem;
	private HomePageItem shareItem;
	private HomePageItem wifiItem, screenshotItem, googleTranslateItem;
	private HomePageItem recommendItem, musicItem;
	private HomePageItem teamViewerItem, teamViewerMobileItem;
	private HomePageItem guideItem, carInfoItem, supportItem, tabletItem;
	private HomePageItem debugItem, logItem;
	private HomePageItem toolBoxItem, feedbackItem;
	private HomePageItem extraMenuItem, endoscopeItem, onlineServiceItem;
	/**
	 * Shared by the rows, or in pager mode by the pager, both rows and the page. List-layout
	 * builds give rows a fixed height with zero weight; other builds make them fill the parent
	 * with weight 1.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;

	/**
	 * Re-read from the current Configuration before each rebuild and used to choose between the
	 * portrait and landscape layout.
	 */
	private int orientation;
	/**
	 * When true, landscape adds the debug and log tiles, switches to a 4-row by 5-column grid and
	 * attaches row4. setExtraItemsEnabled is the only method here that sets it, and it can only
	 * become true in list-layout builds.
	 */
	boolean extraItemsEnabled = false;
	/**
	 * Margin passed to every tile's setWeightAndMargin. It is 0 for repair-help and pager models
	 * and the dimension home_page_item_margin_value otherwise.
	 */
	private int itemMargin;
	HomePageItem toolbarItem;
	/**
	 * Assigned in onActivityCreated by model branch. itemTextSize goes to each tile's setTextStyle
	 * together with itemGravity and itemTypeface.
	 */
	private int itemTextSize, titleSize, itemPadding;
	private int itemGravity;
	private Typeface itemTypeface;
	/**
	 * Both are read from preferences once in onActivityCreated, with default false. They take part
	 * in the share and toolbar tile conditions of both layouts.
	 */
	private boolean toolboxEnabled, onlineProgrammingEnabled;

	/**
	 * Both lists are cleared at the start of their layout pass. Insertion order decides grid
	 * position, so moving an add call moves the tile on screen.
	 */
	List<View> portraitItems = new ArrayList<View>();
	List<View> landscapeItems = new ArrayList<View>();

	/**
	 * Used only on the pager-model path, which builds a single page once and never rebuilds it.
	 */
	private ViewPager viewPager = null;
	private PageViewAdapter pagerAdapter = null;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private View rootIndexView = null;

	/**
	 * container is looked up in the activity's view tree. row1 to row5 exist only on the non-pager
	 * path: portrait uses all five rows of three, and landscape uses three or four rows.
	 */
	private LinearLayout container, row1, row2, row3, row4, row5;
	private LinearLayout topRow, bottomRow;
    /**
     * Set only on the pager path, where it inflates the page index view.
     */
    public LayoutInflater inflater;

	/**
	 * Static bridge so listener classes can reach the private openDocument with the fragment they
	 * hold.
	 */
	static void openHelpDocument(OtherFragment fragment, String fileName) {
		fragment.openDocument(fileName);
	}

	/**
	 * Resolves the file through StoragePaths.getFilePath with the flag true. An empty result shows
	 * the feature_nonsupport toast; otherwise AppUtils.openFile opens it, and any exception is
	 * printed and swallowed so a failed open leaves the page running.
	 */
	private void openDocument(String fileName) {
		String filePath = StoragePaths.getFilePath(mContext,
				fileName, true);
		if(StringUtils.isEmpty(filePath)){
			ToastUtils.showToast(mContext, R.string.feature_nonsupport);
		}else{
			try {
				AppUtils.openFile(mContext, filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called first in both layout passes, so when the endoscope tile is added it lands in the
	 * first grid cell. Repair-help models return at once.
	 */
	private void addAppShortcut(List<View> list) {
		if (AppUtils.isRepairHelpModel(mContext)) {
			return;
		}
		// The playback-model check wraps the whole group. For example, a playback model running an
		// endoscope build gets no tile, because the negated first operand makes the && false
		// before the build flags matter.
		if (!AppUtils.isPlaybackModel(mContext)
				&& (GDApplication.isEndoscopeVersion() || GDApplication.isEndoscopeKitVersion()
					|| AppUtils.isBoldTitleModel(mContext) || GDApplication.isEndoscopeBundleVersion()
					|| LoginChecker.isEndoscopeEnabled()
					|| GDApplication.isQuickStartVersion() || GDApplication.isMultiManualVersion())) {
			// The tool registry must contain an entry under this key. Its package name decides the
			// tile: the tile appears only when that app is installed on the device.
			SparseArray<ToolItem> toolItems = ToolLauncher.getInstance().getToolItems();
			// 内窥镜工具
			if (AppUtils.isAppInstalled(mContext, toolItems.get(524288).getPkgeName())) {
				list.add(endoscopeItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			}
		}
	}

	/**
	 * Collects the visible tiles into portraitItems, then places them into a 5 by 3 grid in list
	 * order. The container must have been cleared by clearItemViews first, because the same row
	 * views are added again.
	 */
	private void layoutPortraitItems() {
		portraitItems.clear();
		addAppShortcut(portraitItems);
		// && binds tighter than ||, so this reads as ((not toolbar model and not toolbar version
		// and toolboxEnabled and not pager model) or share model), and additionally online
		// features on, and an export version, playback version or playback model.
		if ((!AppUtils.isToolbarModel(mContext)
				&& !GDApplication.isToolbarVersion()
				&& toolboxEnabled && !AppUtils.isPagerModel(mContext)
				|| AppUtils.isShareModel(mContext))
				&& AppUtils.isOnlineFeatureEnabled()
				&& (GDApplication.isExportVersion()
						|| GDApplication.isPlaybackVersion()
						|| AppUtils.isPlaybackModel(mContext))) {
			portraitItems.add(shareItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
		}
		// A second share condition, independent of the first, for bold-title models or data-export
		// builds unless the model hides sharing.
		if ((AppUtils.isBoldTitleModel(mContext)
				|| GDApplication.isDataExportVersion())
				&& !AppUtils.isShareHiddenModel(mContext)) {
			portraitItems.add(shareItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		// Any one of these makes the toolbar tile a candidate: a toolbar model, a toolbar version,
		// online programming with online features, or the online-service preference with online
		// features. The inner check below can still veto it.
		if (AppUtils.isToolbarModel(mContext)
				|| GDApplication.isToolbarVersion()
				|| (onlineProgrammingEnabled && AppUtils
						.isOnlineFeatureEnabled())
				|| (PreferenceHelper
						.getInstance(mContext)
						.getBoolean("enable_home_page_online_service", false) && AppUtils
						.isOnlineFeatureEnabled())) {
			// Export builds, builds where LoginChecker reports the toolbar disabled, and
			// multi-manual builds never get the toolbar tile through this branch.
			if (!(GDApplication.isExportVersion() || LoginChecker.isToolbarDisabled()) && !GDApplication.isMultiManualVersion()) {
				portraitItems.add(toolbarItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
			}
		}
		// Playback models get the toolbar tile here whatever the preceding checks decided.
		if (AppUtils.isPlaybackModel(mContext)) {
			portraitItems.add(toolbarItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		if (AppUtils.isOnlineFeatureEnabled()) {
			portraitItems.add(trainingVideoItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(
					itemGravity, itemTypeface, itemTextSize).getView());
		}
		// The product manual is hidden only on help-hidden models. In landscape it is always
		// added.
		if (!AppUtils.isHelpHiddenModel(mContext)) {
			portraitItems.add(productManualItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(
					itemGravity, itemTypeface, itemTextSize).getView());
		}
		// FAQ needs both the FAQ and the help sections visible. The consultation tile is nested
		// inside, so it can only follow a visible FAQ tile, and it also needs either the product
		// news helper or a resolvable consultation document.
		if (!AppUtils.isFaqHiddenModel(mContext) && !AppUtils.isHelpHiddenModel(mContext)) {
			portraitItems.add(faqItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			if (!AppUtils.isConsultationHiddenModel(mContext)) {
				if (ProductNewsHelper.isAvailable(mContext) || hasProductManualFile()) {
					portraitItems.add(consultationItem.setWeightAndMargin(1.0f, itemMargin)
							.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
				}
			}
		}
		// The auto-parts help tile depends only on BatuluApi.isEnabled. The fitting search tile
		// further down needs both this and FittingSearchHelper.
		if (BatuluApi.isEnabled()) {
			portraitItems.add(autoPartsHelpItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		// Remote-tools builds append a fixed block of up to ten tiles in this order. The
		// installed-package check only decides whether the one tile it guards is included.
		if(GDApplication.isRemoteToolsVersion()){
			portraitItems.add(remoteVideoItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			portraitItems.add(supportItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			if (AppUtils.isAppInstalled(mContext,
					"com.teamviewer.quicksupport.market")) {
				portraitItems.add(teamViewerItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
			}
			portraitItems.add(remoteSupportItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			portraitItems.add(screenshotItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			if(AppUtils.isOnlineFeatureEnabled()){
				portraitItems.add(onlineDiagItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(
						itemGravity, itemTypeface, itemTextSize).getView());
			}
			portraitItems.add(updateItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			portraitItems.add(carInfoItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			portraitItems.add(remoteDiagItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			portraitItems.add(serviceItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		// The quick-start tile is also added by the online-doc and repair-help/quick-start checks
		// below. Each check appends it independently of the others.
		if (GDApplication.isQuickGuideVersion()) {
			portraitItems.add(quickStartItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		if (GDApplication.isOnlineDocVersion())  {
			portraitItems.add(quickStartItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			portraitItems.add(shareItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		if (BatuluApi.isEnabled() && FittingSearchHelper.isEnabled()) {
			portraitItems.add(fittingSearchItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		if (AppUtils.isRepairHelpModel(mContext)
				|| GDApplication.isQuickStartVersion()) {
			portraitItems.add(quickStartItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		// 在线客服
		if (AppUtils.isOnlineFeatureEnabled()
				&& PreferenceHelper.getInstance(mContext).getBoolean(
						"enable_home_page_online_service", false)) {
			portraitItems.add(onlineServiceItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(
					itemGravity, itemTypeface, itemTextSize).getView());
		}
		// Slot i goes to row i / 3, so each row always holds exactly three equal-weight cells.
		// Slots past the list end get a blank HomePageItem built with true. Example: 7 items put 0
		// to 2 in row1 and 3 to 5 in row2; row3 gets item 6 and two blanks; rows 4 and 5 get three
		// blanks each. Items at index 15 or higher are not shown.
		for (int i = 0; i < 15; ++i) {
			switch (i) {
			case 0:
			case 1:
			case 2:
				if (i < portraitItems.size()) {
					row1.addView(portraitItems.get(i));
				} else {
					row1.addView(new HomePageItem((BaseActivity) getActivity(),
							true)
							.setWeightAndMargin(1.0f, itemMargin)
							.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());

				}
				break;
			case 3:
			case 4:
			case 5:
				if (i < portraitItems.size()) {
					row2.addView(portraitItems.get(i));
				} else {
					row2.addView(new HomePageItem((BaseActivity) getActivity(),
							true)
							.setWeightAndMargin(1.0f, itemMargin)
							.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
				}
				break;
			case 6:
			case 7:
			case 8:
				if (i < portraitItems.size()) {
					row3.addView(portraitItems.get(i));
				} else {
					row3.addView(new HomePageItem((BaseActivity) getActivity(),
							true)
							.setWeightAndMargin(1.0f, itemMargin)
							.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
				}
				break;
			case 9:
			case 10:
			case 11:
				if (i < portraitItems.size()) {
					row4.addView(portraitItems.get(i));
				} else {
					// Blank cells in rows 4 and 5 are created without setTextStyle, unlike those
					// in rows 1 to 3.
					row4.addView(new HomePageItem((BaseActivity) getActivity(),
							true)
							.setWeightAndMargin(1.0f, itemMargin)
							.getView());
				}
				break;
			case 12:
			case 13:
			case 14:
				if (i < portraitItems.size()) {
					row5.addView(portraitItems.get(i));
				} else {
					row5.addView(new HomePageItem((BaseActivity) getActivity(),
							true)
							.setWeightAndMargin(1.0f, itemMargin)
							.getView());
				}
				break;
			default:
				break;
			}
		}
		// All five rows are attached on every portrait pass. ViewGroup.addView throws
		// IllegalStateException for a child that already has a parent, so clearItemViews has to
		// detach them first.
		container.addView(row1);
		container.addView(row2);
		container.addView(row3);
		container.addView(row4);
		container.addView(row5);
	}

	/**
	 * Returns true when the consultation document resolves to a non-empty path. The layouts use it
	 * to decide whether to show the consultation tile.
	 */
	final boolean hasProductManualFile() {
		String filePath = StoragePaths.getFilePath(mContext,
				HelpConfig.PRODUCT_CONSULTATION_FILE, true);
		return !StringUtils.isEmpty(filePath);
	}

	/**
	 * Pushes TrainingVideoFragment by class name, with no arguments, through the base fragment's
	 * addFragment.
	 */
	static void showTrainingVideo(OtherFragment fragment) {
		fragment.addFragment(TrainingVideoFragment.class.getName(), null);
	}

	/**
	 * Online-doc builds open a fixed web viewer URI through LoginChecker.openUri and stop there.
	 * Other builds show the local quick-start file in UpgradeDocActivity, under the "report_name"
	 * key with "isShowButton" false. A missing file does nothing and shows no toast.
	 */
	static void showQuickStart(OtherFragment fragment) {
		try {
			if (GDApplication.isOnlineDocVersion()) {
				LoginChecker.openUri(fragment.mContext,
						Uri.parse("http://docs.google.com/gview?embedded=true&url=https://files.example/docs/quick-start.pdf"));
				return;
			}
			String filePath = StoragePaths.getFilePath(fragment.mContext, HelpConfig.QUICK_START_FILE, true);
			if (!StringUtils.isEmpty(filePath)) {
				Bundle bundle = new Bundle();
				bundle.putString("report_name", filePath);
				bundle.putBoolean("isShowButton", false);
				Intent intent = new Intent(fragment.mContext, UpgradeDocActivity.class);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three routes, checked in order: online-doc builds open a remote URI, and multi-manual builds
	 * show a chooser dialog. All other builds open the local manual through openDocument, which
	 * shows the toast itself when the file is absent.
	 */
	static void showProductManual(OtherFragment fragment) {
		try {
			if (GDApplication.isOnlineDocVersion()) {
				LoginChecker.openUri(fragment.mContext,
						Uri.parse("http://docs.google.com/gview?embedded=true&url=https://files.example/docs/user-manual.pdf"));
				return;
			}
			if (GDApplication.isMultiManualVersion()) {
				// Each of the two dialog entries gets a listener holding both the fragment and the
				// dialog, so that the listener can act on the choice and on the dialog. Tapping
				// outside cancels the dialog.
				CustomDialog dialog = new CustomDialog(fragment.mContext);
				dialog.setContentView(R.layout.select_productmanual);
				dialog.setCanceledOnTouchOutside(true);
				((TextView) dialog.findViewById(R.id.product_manual_v3))
						.setOnClickListener(new HelpLinkConfirmListener(fragment, dialog));
				((TextView) dialog.findViewById(R.id.product_manual_v4))
						.setOnClickListener(new HelpLinkV4ConfirmListener(fragment, dialog));
				dialog.show();
				return;
			}
			fragment.openDocument(HelpConfig.PRODUCT_MANUAL_FILE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the FAQ document in PdfSearchActivity, passing "file_path" and a localized "title". A
	 * missing file shows the feature_nonsupport toast, and exceptions are printed and swallowed.
	 */
	static void showFaq(OtherFragment fragment) {
		try {
			String filePath = StoragePaths.getFilePath(fragment.mContext, HelpConfig.FAQ_FILE, true);
			if (!StringUtils.isEmpty(filePath)) {
				Intent intent = new Intent(fragment.mContext, PdfSearchActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("file_path", filePath);
				intent.putExtra("title",
						fragment.getString(R.string.help_common_question_answer));
				intent.putExtras(bundle);
				fragment.startActivity(intent);
				return;
			}
			ToastUtils.showToast(fragment.mContext, R.string.feature_nonsupport);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The product news helper takes priority over the local document. When neither the helper nor
	 * the consultation file is available the tap does nothing. The layouts only show this tile
	 * when one of the two holds.
	 */
	static void showProductConsultation(OtherFragment fragment) {
		if (ProductNewsHelper.isAvailable(fragment.mContext)) {
			ProductNewsHelper.open(fragment.mContext);
			return;
		}
		if (fragment.hasProductManualFile()) {
			// Uses the fragment's context for both the title string and startActivity. The second
			// path check below repeats hasProductManualFile, so the toast branch is only reached
			// if the path changes between the two lookups.
			Context context = fragment.mContext;
			try {
				String filePath = StoragePaths.getFilePath(context, HelpConfig.PRODUCT_CONSULTATION_FILE, true);
				if (!StringUtils.isEmpty(filePath)) {
					Intent intent = new Intent(context, PdfSearchActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtra("file_path", filePath);
					intent.putExtra("title", context.getString(R.string.product_consultation));
					intent.putExtras(bundle);
					context.startActivity(intent);
					return;
				}
				ToastUtils.showToast(context, R.string.feature_nonsupport);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the auto-parts help document in PdfViewerLaunchActivity with "path" and "title"
	 * extras. FLAG_ACTIVITY_NEW_TASK is added to the intent, and a missing file shows the toast.
	 */
	static void showAutoPartsHelp(OtherFragment fragment) {
		try {
			String filePath = StoragePaths.getFilePath(fragment.mContext, HelpConfig.AUTO_PARTS_HELP_FILE, true);
			if (!StringUtils.isEmpty(filePath)) {
				Intent intent = new Intent(fragment.mContext, PdfViewerLaunchActivity.class);
				intent.putExtra("path", filePath);
				intent.putExtra("title", fragment.getString(R.string.help_auto_parts_help));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fragment.startActivity(intent);
				return;
			}
			ToastUtils.showToast(fragment.mContext, R.string.feature_nonsupport);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showFeedback(OtherFragment fragment) {
		// When login is required, nothing opens unless PermissionChecker.checkLogin passes. While the
		// "is_show_diaglog_tip" preference is true, which is its default, a tip dialog is shown
		// and this method returns without starting feedback itself. The host activity must be an
		// OtherActivity for the casts below.
		if (LoginChecker.isLoginRequired(fragment.mContext)) {
			if (PermissionChecker.checkLogin(fragment.mContext, 1)) {
				if (PreferenceHelper.getInstance(fragment.mContext).getBoolean("is_show_diaglog_tip", true)) {
					// DiagTipDialog and FeedbackClickListener both receive the fragment, so any
					// follow-up after the user confirms is handled by those classes.
					TipDialog tipDialog = new DiagTipDialog(fragment, fragment.mContext);
					tipDialog.setPositiveButton(R.string.btn_confirm, true, new FeedbackClickListener(fragment));
					tipDialog.show();
					return;
				}
				((OtherActivity) fragment.getActivity()).openActivity(FeedbackActivity.class);
			}
		} else {
			((OtherActivity) fragment.getActivity()).openActivity(FeedbackActivity.class);
		}
	}

	/**
	 * Does nothing on pager models, whose single page is built once and kept. On other models it
	 * detaches the rows from the container and every tile from its row, so the next pass can
	 * re-add the same views.
	 */
	final void clearItemViews() {
		if (!AppUtils.isPagerModel(mContext)) {
			container.removeAllViews();
			row1.removeAllViews();
			row2.removeAllViews();
			row3.removeAllViews();
			row4.removeAllViews();
			row5.removeAllViews();
		}
	}

	/**
	 * Fills landscapeItems in stages, where later stages can clear and replace the list. The
	 * toolbox-feedback model, then the FAQ-only models, then fixed-menu builds each replace what
	 * came before. Tiles appended after a replacement, such as fitting search, quick start and
	 * online service, are kept on top of it.
	 */
	final void layoutLandscapeItems() {
		landscapeItems.clear();
		addAppShortcut(landscapeItems);
		// Same precedence as in portrait, but the first group also requires a non-four-column
		// model and accepts the landscape-share model. Toolbar models, toolbar versions,
		// share-blocked models and playback versions are excluded outright.
		if ((toolboxEnabled && !AppUtils.isPagerModel(mContext)
				&& !AppUtils.isFourColumnModel(mContext)
				|| AppUtils.isLandscapeShareModel(mContext))
				&& !AppUtils.isToolbarModel(mContext)
				&& !GDApplication.isToolbarVersion()
				&& !AppUtils.isShareBlockedModel(mContext)
				&& !GDApplication.isPlaybackVersion()
				&& AppUtils.isOnlineFeatureEnabled()
				&& (GDApplication.isExportVersion()
						|| GDApplication.isPlaybackVersion()
						|| AppUtils.isPlaybackModel(mContext))) {
			landscapeItems.add(shareItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
		}
		if ((AppUtils.isBoldTitleModel(mContext)
				|| GDApplication.isDataExportVersion())
				&& !AppUtils.isShareHiddenModel(mContext)) {
			landscapeItems.add(shareItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
		}
		// The second && group reads (not export, not toolbar-disabled and not multi-manual) or
		// toolbar forced. So a forced build shows the toolbar tile even as an export or
		// multi-manual build, provided one of the first conditions holds.
		if ((AppUtils.isToolbarModel(mContext)
				|| GDApplication.isToolbarVersion()
				|| (onlineProgrammingEnabled && (AppUtils
						.isOnlineFeatureEnabled() || AppUtils.isFourColumnModel(mContext))
						|| (PreferenceHelper
								.getInstance(mContext)
								.getBoolean("enable_home_page_online_service", false) && AppUtils
								.isOnlineFeatureEnabled()) || GDApplication.isPlaybackVersion()))
				&& (!(GDApplication.isExportVersion() || LoginChecker.isToolbarDisabled()) && !GDApplication
						.isMultiManualVersion() || GDApplication.isToolbarForced())) {
			landscapeItems
					.add(toolbarItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
							itemTypeface, itemTextSize).getView());
		}
		if (AppUtils.isPlaybackModel(mContext)) {
			landscapeItems.add(toolbarItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		if (AppUtils.isOnlineFeatureEnabled()) {
			landscapeItems.add(trainingVideoItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(
					itemGravity, itemTypeface, itemTextSize).getView());
		}
		// Unlike portrait, the product manual is added with no visibility check.
		landscapeItems.add(productManualItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(
				itemGravity, itemTypeface, itemTextSize).getView());
		// The FAQ visibility here ignores the help-hidden check that portrait applies.
		// Consultation again follows FAQ.
		if (!AppUtils.isFaqHiddenModel(mContext)) {
			landscapeItems.add(faqItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			if (!AppUtils.isConsultationHiddenModel(mContext)) {
				if (ProductNewsHelper.isAvailable(mContext)
						|| hasProductManualFile()) {
					landscapeItems.add(consultationItem.setWeightAndMargin(1.0f, itemMargin)
							.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
				}
			}
		}
		if (BatuluApi.isEnabled()) {
			landscapeItems.add(autoPartsHelpItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		// Normal builds on non-remote-support models only get the remote-tools block.
		// Landscape-only builds and remote-support models take the else branch, which builds their
		// own tool set.
		if (!GDApplication.isLandscapeOnlyVersion()
				&& !AppUtils.isRemoteSupportModel(mContext)) {
			if (GDApplication.isRemoteToolsVersion()) {
				landscapeItems.add(remoteVideoItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
				landscapeItems.add(supportItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
				if (AppUtils.isAppInstalled(mContext,
						"com.teamviewer.quicksupport.market")) {
					landscapeItems.add(teamViewerItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
							itemTypeface, itemTextSize).getView());
				}
				landscapeItems.add(remoteSupportItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
				landscapeItems.add(screenshotItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
				if (AppUtils.isOnlineFeatureEnabled()) {
					landscapeItems.add(onlineDiagItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(
							itemGravity, itemTypeface, itemTextSize).getView());
				}
				landscapeItems.add(updateItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
				landscapeItems.add(carInfoItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
				landscapeItems.add(remoteDiagItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
				landscapeItems.add(serviceItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
			}
		} else {
			// Offline, the help and guide tiles bracket onlineDiagItem at this point. Online,
			// onlineDiagItem is added further down instead, so it appears once in either case.
			if(!AppUtils.isOnlineFeatureEnabled()){
				if (!AppUtils.isHelpGuideHidden()) {
					landscapeItems.add(helpItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
							itemTypeface, itemTextSize).getView());
				}
				landscapeItems.add(onlineDiagItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
				if (!AppUtils.isHelpGuideHidden()) {
					landscapeItems.add(guideItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
							itemTypeface, itemTextSize).getView());
				}
			}
			// Each of the two tiles is added only when its matching package is installed, so the
			// tile count shifts every later tile's cell.
			if (AppUtils.isAppInstalled(mContext,
					"com.teamviewer.quicksupport.market")) {
				landscapeItems.add(teamViewerItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
			}
			if (AppUtils.isAppInstalled(mContext,
					"com.teamviewer.teamviewer.market.mobile")) {
				landscapeItems.add(teamViewerMobileItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
			}
			landscapeItems.add(remoteSupportItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			landscapeItems.add(screenshotItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			landscapeItems.add(remoteDiagItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			// The tablet tile needs a remote-support model and also requires GDApplication not to
			// disable the tablet guide.
			if (AppUtils.isRemoteSupportModel(mContext)
					&& !GDApplication.isTabletGuideDisabled()) {
				landscapeItems.add(tabletItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
			}
			if (GDApplication.isLandscapeOnlyVersion()) {
				landscapeItems.add(bonusItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
			}
			if(AppUtils.isOnlineFeatureEnabled()){
				landscapeItems.add(onlineDiagItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(
						itemGravity, itemTypeface, itemTextSize).getView());
			}
			landscapeItems.add(remoteVideoItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			landscapeItems.add(updateItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			// The support tile is limited to landscape-only builds and remote-support models,
			// which are the same conditions that lead into this branch.
			if (GDApplication.isLandscapeOnlyVersion() || AppUtils.isRemoteSupportModel(mContext)) {
				landscapeItems.add(supportItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
						itemTypeface, itemTextSize).getView());
			}
		}
		// Debug and log tiles go last among the regular tiles, filling the extra capacity of the 5
		// by 4 grid used when this flag is set.
		if (extraItemsEnabled) {
			landscapeItems.add(debugItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			landscapeItems.add(logItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		// Discards everything collected so far and shows only the toolbox and feedback tiles. A
		// matching FAQ-only or fixed-menu check below can still replace these.
		if (AppUtils.isToolboxFeedbackModel(mContext)) {
			landscapeItems.clear();
			landscapeItems.add(toolBoxItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			landscapeItems.add(feedbackItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		// Any of the four FAQ-only model checks resets the list to FAQ plus the optional
		// consultation tile.
		if (AppUtils.isFaqOnlyModel(mContext)
				|| AppUtils.isFaqOnlyTabletModel(mContext)
				|| AppUtils.isFaqOnlyHandheldModel(mContext)
				|| AppUtils.isFaqOnlyMiniModel(mContext)) {
			landscapeItems.clear();
			landscapeItems.add(faqItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			if (!AppUtils.isConsultationHiddenModel(mContext)) {
				if (ProductNewsHelper.isAvailable(mContext) || hasProductManualFile()) {
					landscapeItems.add(consultationItem.setWeightAndMargin(1.0f, itemMargin)
							.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
				}
			}
		}
		// Appended after the FAQ-only reset, so fitting search survives it, but a fixed-menu reset
		// below removes it.
		if (BatuluApi.isEnabled() && FittingSearchHelper.isEnabled()) {
			landscapeItems.add(fittingSearchItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(
					itemGravity, itemTypeface, itemTextSize).getView());
		}
		// Fixed-menu builds replace the list with a preset sequence of up to 15 tiles. The
		// consultation and package-dependent tiles can reduce that count.
		if (GDApplication.isFixedMenuVersion()) {
			landscapeItems.clear();
			landscapeItems.add(quickStartItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			landscapeItems.add(productManualItem.setWeightAndMargin(1.0f,
					itemMargin).setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			landscapeItems.add(faqItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			if (!AppUtils.isConsultationHiddenModel(mContext)) {
				if (ProductNewsHelper.isAvailable(mContext)
						|| hasProductManualFile()) {
					landscapeItems.add(consultationItem.setWeightAndMargin(1.0f, itemMargin)
							.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
				}
			}
			landscapeItems.add(remoteDiagItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			landscapeItems.add(remoteSupportItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			landscapeItems.add(onlineDiagItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			landscapeItems.add(screenshotItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			landscapeItems.add(googleTranslateItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			landscapeItems.add(remoteVideoItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			if (AppUtils.isAppInstalled(mContext,
					"com.teamviewer.quicksupport.market")) {
				landscapeItems.add(teamViewerItem.setWeightAndMargin(1.0f, itemMargin)
						.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			}
			landscapeItems.add(musicItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			landscapeItems.add(updateItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			landscapeItems.add(supportItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
			landscapeItems.add(bonusItem.setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize).getView());
		}
		// These three quick-start checks and the online-service check run after every reset above,
		// so their tiles are appended to whichever list survived.
		if (AppUtils.isRepairHelpModel(mContext)
				|| GDApplication.isQuickStartVersion()) {
			landscapeItems.add(quickStartItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		if (GDApplication.isQuickGuideVersion()) {
			landscapeItems.add(quickStartItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		if (GDApplication.isOnlineDocVersion())  {
			landscapeItems.add(quickStartItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
			landscapeItems.add(shareItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(itemGravity,
					itemTypeface, itemTextSize).getView());
		}
		if (AppUtils.isOnlineFeatureEnabled()
				&& PreferenceHelper
						.getInstance(mContext)
						.getBoolean("enable_home_page_online_service", false)) {
			// 在线客服
			landscapeItems.add(onlineServiceItem.setWeightAndMargin(1.0f, itemMargin).setTextStyle(
					itemGravity, itemTypeface, itemTextSize).getView());
		}
		// Four-column models use 12 slots: slot i goes to row i / 4. Example: 5 items give row1
		// items 0 to 3, row2 item 4 plus three blanks, and row3 four blanks.
		if (AppUtils.isFourColumnModel(mContext)) {
			for (int i = 0; i < 12; ++i) {
				switch (i) {
				case 0:
				case 1:
				case 2:
				case 3:
					if (i < landscapeItems.size()) {
						row1.addView(landscapeItems.get(i));
					} else {
						row1.addView(new HomePageItem(
								(BaseActivity) getActivity(), true)
								.setWeightAndMargin(1.0f, itemMargin)
								.setTextStyle(itemGravity, itemTypeface, itemTextSize)
								.getView());
					}
					break;
				case 4:
				case 5:
				case 6:
				case 7:
					if (i < landscapeItems.size()) {
						row2.addView(landscapeItems.get(i));
					} else {
						row2.addView(new HomePageItem(
								(BaseActivity) getActivity(), true)
								.setWeightAndMargin(1.0f, itemMargin)
								.setTextStyle(itemGravity, itemTypeface, itemTextSize)
								.getView());
					}
					break;
				case 8:
				case 9:
				case 10:
				case 11:
					if (i < landscapeItems.size()) {
						row3.addView(landscapeItems.get(i));
					} else {
						row3.addView(new HomePageItem(
								(BaseActivity) getActivity(), true)
								.setWeightAndMargin(1.0f, itemMargin)
								.setTextStyle(itemGravity, itemTypeface, itemTextSize)
								.getView());
					}
					break;
				default:
					break;
				}
			}

		} else {
			// With extra items, 20 slots go to rows 1 to 4 at five per row. Otherwise 15 slots go
			// to rows 1 to 3. Tiles past the slot count are not shown.
			if (extraItemsEnabled) {
				for (int i = 0; i < 20; ++i) {
					switch (i) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
						if (i < landscapeItems.size()) {
							row1.addView(landscapeItems.get(i));
						} else {
							row1.addView(new HomePageItem(
									(BaseActivity) getActivity(), true)
									.setWeightAndMargin(1.0f, itemMargin)
									.setTextStyle(itemGravity, itemTypeface, itemTextSize)
									.getView());
						}
						break;
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						if (i < landscapeItems.size()) {
							row2.addView(landscapeItems.get(i));
						} else {
							row2.addView(new HomePageItem(
									(BaseActivity) getActivity(), true)
									.setWeightAndMargin(1.0f, itemMargin)
									.setTextStyle(itemGravity, itemTypeface, itemTextSize)
									.getView());
						}
						break;
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
						if (i < landscapeItems.size()) {
							row3.addView(landscapeItems.get(i));
						} else {
							row3.addView(new HomePageItem(
									(BaseActivity) getActivity(), true)
									.setWeightAndMargin(1.0f, itemMargin)
									.setTextStyle(itemGravity, itemTypeface, itemTextSize)
									.getView());
						}
						break;
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
						if (i < landscapeItems.size()) {
							row4.addView(landscapeItems.get(i));
						} else {
							row4.addView(new HomePageItem(
									(BaseActivity) getActivity(), true)
									.setWeightAndMargin(1.0f, itemMargin)
									.setTextStyle(itemGravity, itemTypeface, itemTextSize)
									.getView());
						}
						break;
					}
				}
			} else {
				for (int i = 0; i < 15; ++i) {
					switch (i) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
						if (i < landscapeItems.size()) {
							row1.addView(landscapeItems.get(i));
						} else {
							row1.addView(new HomePageItem(
									(BaseActivity) getActivity(), true)
									.setWeightAndMargin(1.0f, itemMargin)
									.setTextStyle(itemGravity, itemTypeface, itemTextSize)
									.getView());
						}
						break;
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						if (i < landscapeItems.size()) {
							row2.addView(landscapeItems.get(i));
						} else {
							row2.addView(new HomePageItem(
									(BaseActivity) getActivity(), true)
									.setWeightAndMargin(1.0f, itemMargin)
									.setTextStyle(itemGravity, itemTypeface, itemTextSize)
									.getView());
						}
						break;
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
						if (i < landscapeItems.size()) {
							row3.addView(landscapeItems.get(i));
						} else {
							row3.addView(new HomePageItem(
									(BaseActivity) getActivity(), true)
									.setWeightAndMargin(1.0f, itemMargin)
									.setTextStyle(itemGravity, itemTypeface, itemTextSize)
									.getView());
						}
						break;
					}
				}
			}
		}
		// Landscape never attaches row5, and row4 only when extraItemsEnabled, matching the slot
		// counts used above.
		container.addView(row1);
		container.addView(row2);
		container.addView(row3);
		if (extraItemsEnabled) {
			container.addView(row4);
		}
	}

	/**
	 * Only list-layout builds honour the argument; any other build forces the flag back to false.
	 * Nothing is redrawn here, so the change shows on the next layout pass.
	 */
	public final void setExtraItemsEnabled(boolean enabled) {
		if (GDApplication.isListLayoutVersion()) {
			extraItemsEnabled = enabled;
		} else {
			extraItemsEnabled = false;
		}
	}

	/**
	 * Runs the setup that every layout pass depends on: style values, preference flags, rows,
	 * tiles and the receiver registration. The container and the rows must exist before onResume
	 * triggers the first rebuild.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (GDApplication.isListLayoutVersion()) {
			((BaseActivity) getActivity()).setTitleClickListener(new FactoryModeTapListener(this));
		}
		// Style branches, checked in order: repair-help, then large-text, then bold-title, pager,
		// four-column, then default. Example: a four-column model gets the margin dimension,
		// BOTTOM|CENTER_HORIZONTAL gravity, the regular typeface and a text size of 0.
		if (AppUtils.isRepairHelpModel(mContext)) {
			itemMargin = 0;
			itemGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			itemTypeface = Typeface.DEFAULT;
			itemTextSize = 26;
			titleSize = 15;
			itemPadding = 15;
		} else {
			if (AppUtils.isLargeTextModel(mContext)) {
				itemMargin = (int) mContext.getResources().getDimension(
						R.dimen.home_page_item_margin_value);
				itemGravity = Gravity.CENTER;
				itemTypeface = Typeface.DEFAULT;
				itemTextSize = 22;
				titleSize = 10;
				itemPadding = 25;
			} else {
				if (AppUtils.isBoldTitleModel(mContext)) {
					itemMargin = (int) mContext.getResources().getDimension(
							R.dimen.home_page_item_margin_value);
					itemGravity = Gravity.CENTER;
					itemTypeface = Typeface.DEFAULT_BOLD;
				} else {
					if (AppUtils.isPagerModel(mContext)) {
						itemMargin = 0;
						itemGravity = Gravity.CENTER;
						itemTypeface = Typeface.DEFAULT_BOLD;
					} else if (AppUtils.isFourColumnModel(mContext)) {
						itemMargin = (int) mContext.getResources()
								.getDimension(R.dimen.home_page_item_margin_value);
						itemGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
						itemTypeface = Typeface.DEFAULT;
					} else {
						itemMargin = (int) mContext.getResources().getDimension(
								R.dimen.home_page_item_margin_value);
						itemGravity = Gravity.BOTTOM;
						itemTypeface = Typeface.DEFAULT_BOLD;
					}
				}
				// The three inner branches share these values, so changing them affects
				// bold-title, pager, four-column and default models together.
				itemTextSize = 0;
				titleSize = 15;
				itemPadding = 15;
			}
		}
		// Read only here, not in each layout pass, so a change to these two preferences only takes
		// effect the next time onActivityCreated runs.
		onlineProgrammingEnabled = PreferenceHelper.getInstance(mContext).getBoolean(
				"enable_online_programming", false);
		toolboxEnabled = PreferenceHelper.getInstance(mContext).getBoolean("enable_Toolbox", false);
		orientation = getResources().getConfiguration().orientation;

		resetTitleRightMenu(R.drawable.select_right_top_btn_home);

		// Looked up in the activity rather than through the fragment's own view, so the inflated
		// layout containing R.id.container must already be attached to the activity.
		container = (LinearLayout) getActivity().findViewById(R.id.container);
		// Pager models get a single page with two rows of three cells: the product manual and FAQ
		// tiles plus four blank cells. Nothing else is built for them.
		if (AppUtils.isPagerModel(mContext)) {
			inflater = LayoutInflater.from(mContext);
			container = (LinearLayout) getActivity().findViewById(R.id.container);

			productManualItem = new HomePageItem(getActivity())
					.applyPagerStyle(getActivity())
					.setIconRes(R.drawable.home_page_product_manual)
					.setSubtitle(R.string.product_manual)
					.setOnClickListener(new PagerProductManualClickListener(this));
			faqItem = new HomePageItem(getActivity())
					.applyPagerStyle(getActivity())
					.setIconRes(R.drawable.home_page_frequently_asked_questions)
					.setSubtitle(R.string.help_common_question_answer)
					.setOnClickListener(new PagerFaqClickListener(this));

			viewPager = new ViewPager(mContext);
			pageViews = new ArrayList<>();

			// One params object is handed to the pager, both rows and the page. The later
			// setMargins call on it therefore applies to every view that holds it.
			itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			itemLayoutParams.setMargins(20, 20, 20, 20);
			viewPager.setLayoutParams(itemLayoutParams);

			topRow = new LinearLayout(mContext);
			bottomRow = new LinearLayout(mContext);
			itemLayoutParams.setLayoutDirection(LinearLayout.HORIZONTAL);
			itemLayoutParams.setMargins(0, 0, 0, 0);
			topRow.setLayoutParams(itemLayoutParams);
			bottomRow.setLayoutParams(itemLayoutParams);

			topRow.addView(productManualItem.setWeightAndMargin(1.0f, itemMargin).
					setTextStyle(itemGravity, itemTypeface, itemTextSize)
					.getView());
			topRow.addView(faqItem.setWeightAndMargin(1.0f, itemMargin).
					setTextStyle(itemGravity, itemTypeface, itemTextSize)
					.getView());
			topRow.addView(new HomePageItem(getActivity(),
					true).setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize)
					.getView());

			bottomRow.addView(new HomePageItem(getActivity(),
					true).setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize)
					.getView());
			bottomRow.addView(new HomePageItem(getActivity(),
					true).setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize)
					.getView());
			bottomRow.addView(new HomePageItem(getActivity(),
					true).setWeightAndMargin(1.0f, itemMargin)
					.setTextStyle(itemGravity, itemTypeface, itemTextSize)
					.getView());

			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setLayoutParams(itemLayoutParams);
			linearLayout.addView(topRow);
			linearLayout.addView(bottomRow);
			pageViews.add(linearLayout);
			pagerAdapter = new PageViewAdapter(pageViews);
			viewPager.setAdapter(pagerAdapter);

			// The index view is inflated with both page markers hidden, since the adapter holds a
			// single page.
			rootIndexView = inflater.inflate(R.layout.layout_root_index, null);
			rootIndexView.findViewById(R.id.index_1).setVisibility(View.INVISIBLE);
			rootIndexView.findViewById(R.id.index_2).setVisibility(View.INVISIBLE);

			// The pager and the index view are added to the container once. clearItemViews skips
			// pager models, so they stay for the fragment's lifetime.
			container.addView(viewPager);
			container.addView(rootIndexView);
		} else {
			// List-layout builds give each row the fixed other_item_height. Other builds share the
			// available height equally through weight 1.
			if (GDApplication.isListLayoutVersion()) {
				int itemHeight = (int) NetworkUtils.getDimension(getActivity(), R.dimen.other_item_height);
				itemLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, itemHeight, 0);
			} else {
				itemLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
			}
			// The five rows are created once and reused across every portrait and landscape pass.
			// Only their children change.
			row1 = new LinearLayout(mContext);
			row2 = new LinearLayout(mContext);
			row3 = new LinearLayout(mContext);
			row4 = new LinearLayout(mContext);
			row5 = new LinearLayout(mContext);

			row1.setLayoutParams(itemLayoutParams);
			row2.setLayoutParams(itemLayoutParams);
			row3.setLayoutParams(itemLayoutParams);
			row4.setLayoutParams(itemLayoutParams);
			row5.setLayoutParams(itemLayoutParams);

			// 内窥镜
			endoscopeItem = new HomePageItem(getActivity())
					.setIconRes(R.drawable.tools_endoscopy_normal)
					.setSubtitle(R.string.tool_item_name_endoscope)
					.setOnClickListener(new EndoscopeClickListener(this));

			// Tiles from HomeToolsMenu.createMenuItem are built from an integer selector. This
			// class only positions and styles them.
			toolbarItem = HomeToolsMenu
					.createMenuItem(getActivity(), 2);

			// 音乐播放器
			musicItem = new HomePageItem(getActivity())
					.setIconRes(R.drawable.music_player)
					.setSubtitle(R.string.music_player)
					.setOnClickListener(new ToolsLaunchFlagsListener(this));

			// Google翻译
			googleTranslateItem = new HomePageItem(getActivity())
							.setIconRes(GDApplication.isTranslateDisabled() ? R.drawable.tools_google_translate_gray  : R.drawable.tools_google_translate_normal)
							.setSubtitle(R.string.tool_item_name_google_translate)
				.setOnClickListener(new ToolsLaunchTranslateListener(this));


			trainingVideoItem = new HomePageItem(getActivity())
					.setIconRes(R.drawable.home_page_training_video)
					.setSubtitle(R.string.train_video)
					.setOnClickListener(new TrainingVideoClickListener(this));
			// Repair-help models get the repair-help styling and their own listeners for the first
			// three tiles. The consultation tile uses the same listener class in both branches.
			if (AppUtils.isRepairHelpModel(mContext)) {
				quickStartItem = new HomePageItem(getActivity())
						.applyRepairHelpStyle(mContext)
						.setIconRes(R.drawable.product_quick_start_topdon)
						.setSubtitle(R.string.help_quick_start)
						.setOnClickListener(new RepairHelpQuickStartClickListener(this));
				productManualItem = new HomePageItem(getActivity())
						.applyRepairHelpStyle(mContext)
						.setIconRes(R.drawable.home_page_product_manual)
						.setSubtitle(R.string.product_manual)
						.setOnClickListener(new RepairHelpProductManualClickListener(this));
				faqItem = new HomePageItem(getActivity())
						.applyRepairHelpStyle(mContext)
						.setIconRes(R.drawable.home_page_frequently_asked_questions)
						.setSubtitle(R.string.help_common_question_answer)
						.setOnClickListener(new RepairHelpFaqClickListener(this));
				consultationItem = new HomePageItem(getActivity())
						.applyRepairHelpStyle(mContext)
						.setIconRes(AppUtils.isEuroModel(mContext) ? R.drawable.newui_product_consultation_euro: R.drawable.newui_product_consultation)
						.setSubtitle(R.string.product_consultation)
						.setOnClickListener(new ConsultationClickListener(this));
			} else {
				quickStartItem = new HomePageItem(getActivity())
						.setIconRes(R.drawable.product_quick_start)
						.setSubtitle(R.string.help_quick_start)
						.setOnClickListener(new QuickStartClickListener(this));
				productManualItem = new HomePageItem(getActivity())
						.setIconRes(R.drawable.home_page_product_manual)
						.setSubtitle(R.string.product_manual)
						.setOnClickListener(new ProductManualClickListener(this));
				faqItem = new HomePageItem(getActivity())
						.setIconRes(R.drawable.home_page_frequently_asked_questions)
						.setSubtitle(R.string.help_common_question_answer)
						.setOnClickListener(new FaqClickListener(this));
				consultationItem = new HomePageItem(getActivity())
						.setIconRes(AppUtils.isEuroModel(mContext) ? R.drawable.newui_product_consultation_euro: R.drawable.newui_product_consultation)
						.setSubtitle(R.string.product_consultation)
						.setOnClickListener(new ConsultationClickListener(this));
			}
			recommendItem = new HomePageItem(getActivity())
					.setIconRes(R.drawable.home_page_recommend)
					.setSubtitle(R.string.wallet_recommend)
					.setOnClickListener(new WalletRecommendClickListener(this));
			// 售后配件帮助
			autoPartsHelpItem = new HomePageItem(getActivity())
					.setIconRes(R.drawable.home_page_auto_parts_center_help)
					.setSubtitle(R.string.help_auto_parts_help)
					.setOnClickListener(new AutoPartsHelpClickListener(this));
			reportItem = HomeToolsMenu
					.createMenuItem(getActivity(), 1);
			remoteSupportItem = HomeToolsMenu.createMenuItem(
					getActivity(), 3);
			carInfoItem = HomeToolsMenu.createMenuItem(getActivity(),
					4);
			shareItem = HomeToolsMenu
					.createMenuItem(getActivity(), 5);
			wifiItem = HomeToolsMenu.createMenuItem(getActivity(),
					16);
			helpItem = HomeToolsMenu
					.createMenuItem(getActivity(), 22);
			teamViewerItem = HomeToolsMenu.createMenuItem(
					getActivity(), 9);
			teamViewerMobileItem = HomeToolsMenu.createMenuItem(
					getActivity(), 39);
			screenshotItem = HomeToolsMenu.createMenuItem(
					getActivity(), 17);
			remoteDiagItem = HomeToolsMenu.createMenuItem(
					getActivity(), 18);
			bonusItem = HomeToolsMenu.createMenuItem(getActivity(),
					19);
			tabletItem = HomeToolsMenu.createMenuItem(getActivity(),
					32);
			onlineDiagItem = HomeToolsMenu.createMenuItem(
					getActivity(), 7);
			remoteVideoItem = HomeToolsMenu.createMenuItem(
					getActivity(), 8);
			updateItem = HomeToolsMenu
					.createMenuItem(getActivity(), 20);
			guideItem = HomeToolsMenu.createMenuItem(getActivity(),
					21);
			supportItem = HomeToolsMenu
					.createMenuItem(getActivity(), 23);
			debugItem = HomeToolsMenu
					.createMenuItem(getActivity(), 24);
			logItem = HomeToolsMenu
					.createMenuItem(getActivity(), 25);
			serviceItem = HomeToolsMenu.createMenuItem(
					getActivity(), 33);
			// The toolbox and feedback tiles are only placed by the toolbox-feedback reset in
			// layoutLandscapeItems.
			toolBoxItem = new HomePageItem(getActivity())
					.setIconRes(R.drawable.home_page_box)
					.setSubtitle(R.string.home_tool_text)
					.setOnClickListener(new ToolsFragmentClickListener(this));

			feedbackItem = new HomePageItem(getActivity())
					.setIconRes(R.drawable.home_page_diag_feedback)
					.setSubtitle(R.string.setting_onekey_feedback_txt)
					.setOnClickListener(new OtherFragmentClickListener(this));
			extraMenuItem = HomeToolsMenu.createMenuItem(
					getActivity(), 38);
			fittingSearchItem = HomeToolsMenu.createMenuItem(
					getActivity(), 34);
			// 在线客服
			onlineServiceItem = new HomePageItem(getActivity())
					.setIconRes(R.drawable.home_page_online_service)
					.setSubtitle(R.string.mine_customer_service_title)
					.setOnClickListener(new OnlineServiceClickListener(this));
		}

		// The receiver is registered on the activity for the "notifyShopStatisticsChanged" action
		// and unregistered in onDestroy. The two calls must stay paired: unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		IntentFilter filter = new IntentFilter();
		filter.addAction("notifyShopStatisticsChanged");
		getActivity().registerReceiver(networkReceiver, filter);
		// Queries every launcher activity on the device and only logs each activity name and
		// package name. Nothing else reads the results.
		Intent intentQuery = new Intent(Intent.ACTION_MAIN, null);
		intentQuery.addCategory(Intent.CATEGORY_LAUNCHER);
		// 通过查询，获得所有ResolveInfo对象.
		List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intentQuery, 0);
		for (int i = 0; i < resolveInfos.size(); i++) {
			String launcherActivityName = resolveInfos.get(i).activityInfo.name;
			String packageName = resolveInfos.get(i).activityInfo.packageName;
			Logger.debug("launcher", i + "OtherFragment->launcherActivityName: " + launcherActivityName);
			Logger.info("launcher", i + "OtherFragment->packageName: " + packageName);
		}
		// Landscape-only builds lay out once here because onResume skips rebuilding for them.
		// onConfigurationChanged still rebuilds them on rotation.
		if (GDApplication.isLandscapeOnlyVersion()) {
			layoutLandscapeItems();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Detaches the current grid and rebuilds it for the new orientation. If the reported
	 * orientation is neither portrait nor landscape, the rows stay empty after the clear.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		clearItemViews();
		if (!AppUtils.isPagerModel(mContext)) {
			orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				layoutPortraitItems();
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				layoutLandscapeItems();
			}
		}
	}

	 /**
	  * Created with the fragment instance so the receiver can act on it when the shop-statistics
	  * broadcast arrives.
	  */
	 BroadcastReceiver networkReceiver = new ShopStatisticsReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * List-layout builds inflate other_container; all others inflate home_page_activity.
	 * attachToRoot is false, so the caller attaches the returned view.
	 */
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater
				.inflate(
						GDApplication.isListLayoutVersion() ?
								R.layout.other_container : R.layout.home_page_activity,
						container, false);
	}

	/**
	 * Unregisters through getActivity(), so the fragment must still be attached to its activity at
	 * this point.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(networkReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the page-tracking span opened in onResume under the same "OtherFragment" name.
		PageTracker.onPageEnd(getActivity(), "OtherFragment");
		setEnableMultitasking(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(getActivity(), "OtherFragment");
		setEnableMultitasking(true);
		// Repair-help models immediately overwrite the generic title with repair_help.
		setTitle(R.string.other);
		if (AppUtils.isRepairHelpModel(mContext)) {
			setTitle(R.string.repair_help);
		}
		// Every resume rebuilds the grid from scratch, so tile visibility reflects flags and
		// preferences as they are now. Landscape-only builds keep the layout made in
		// onActivityCreated.
		if (!GDApplication.isLandscapeOnlyVersion()) {
			clearItemViews();
			if (!AppUtils.isPagerModel(mContext)) {
				orientation = getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					layoutPortraitItems();
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					layoutLandscapeItems();
				}
			}
		}
	}

	/**
	 * Delegates the title bar's right button click to the base fragment unchanged.
	 */
	@Override
	public void rightTitleClickEvent(int resId, View v) {
		super.rightTitleClickEvent(resId, v);
	}

}
