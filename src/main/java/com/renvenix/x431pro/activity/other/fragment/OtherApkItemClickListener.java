/*
 * Handles taps on the other-apps grid by looking up the tapped entry in the fragment's appItems
 * and acting on its type. Type 0 entries start the exact launcher activity they were resolved
 * from. Every other type goes through a switch to a ToolLauncher call, a dedicated activity
 * starter, a PDF viewer or the product news page, and types with no case do nothing.
 */
package com.renvenix.x431pro.activity.other.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.other.PdfLauncher;
import com.renvenix.x431pro.activity.other.model.OtherAppItem;
import com.renvenix.x431pro.activity.other.util.ProductNewsHelper;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolLauncher;
import com.renvenix.x431pro.module.Batulu.BatuluApi;
import com.renvenix.x431pro.module.repairHelp.RepairGuideActivity;
import com.renvenix.x431pro.module.techTrain.TechTrainLauncher;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;

final class OtherApkItemClickListener implements AdapterView.OnItemClickListener {

	final OtherApkFragment fragment;

	OtherApkItemClickListener(OtherApkFragment apkFragment) {
		fragment = apkFragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes appItems directly, so this relies on the adapter showing that same
		// list in the same order.
		final OtherAppItem appItem = fragment.appItems.get(position);
		Activity activity = fragment.getActivity();
		// A null entry is ignored before any type check.
		if (appItem == null) {
			return;
		}
		// An explicit component built from the resolved package and activity name starts exactly
		// that activity.
		if (appItem.getType() == 0) {
			String packageName = appItem.getResolveInfo().activityInfo.packageName;
			String className = appItem.getResolveInfo().activityInfo.name;
			ComponentName componentName = new ComponentName(packageName, className);
			Intent intent = new Intent();
			intent.setComponent(componentName);
			activity.startActivity(intent);
			return;
		}
		switch (appItem.getType()) {
		case 2: {
			// The user center opens only when PermissionChecker.checkLogin returns true, and the
			// parent activity must be a MainActivity for the cast to succeed.
			if(PermissionChecker.checkLogin(activity, 1)) {
				MainActivity mainActivity = (MainActivity) activity.getParent();
				mainActivity.openUserCenter();
			}
			break;
		}
		case 3:
			// Many types differ only in the integer code passed to ToolLauncher.launch; each case
			// passes its own code.
			ToolLauncher.getInstance().launch(activity, 8192);
			break;
		case 4:
			ToolLauncher.getInstance().launch(activity, 1048576);
			break;
		case 5:
			TestableModelsActivity.open(activity);
			// After the testable models screen opens, its use is reported together with the device
			// serial number.
			StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getSerialNo(activity), "可测车型");
			break;
		case 6:
			ToolLauncher.getInstance().launch(activity, 268435456);
			break;
		case 7:
			ToolLauncher.getInstance().openFileManager(activity);
			break;
		case 8:
			ToolLauncher.getInstance().openScreenRecorder(activity);
			break;
		case 9:
			ToolLauncher.getInstance().launch(activity, 4);
			break;
		case 16:
			ToolLauncher.getInstance().launch(activity, 536870912);
			break;
		case 17:
			ToolLauncher.getInstance().launch(activity, 128);
			break;
		case 18:
			ToolLauncher.getInstance().launch(activity, 16);
			break;
		case 19:
			ToolLauncher.getInstance().launch(activity, 32);
			break;
		case 20:
			ToolLauncher.getInstance().openVideoPlayer(activity);
			break;
		case 21:
			ToolLauncher.getInstance().launch(activity, 256);
			break;
		case 22:
			ToolLauncher.getInstance().launch(activity, 512);
			break;
		case 23:
			ToolLauncher.getInstance().launch(activity, 1024);
			break;
		case 24:
			ToolLauncher.getInstance().launch(activity, 96);
			break;
		case 25:
			// Types 20 and 25 both open the video player.
			ToolLauncher.getInstance().openVideoPlayer(activity);
			break;
		case 32:
			ToolLauncher.getInstance().launch(activity, 384);
			break;
		case 33:
			ToolLauncher.getInstance().launch(activity, 4096);
			break;
		case 34:
			FittingSearchActivity.start(activity);
			break;
		case 35:
			InfoActivity.start(activity);
			break;
		case 36:
			AppUtils.launchActivity(activity, RepairGuideActivity.class);
			break;
		case 37:
			TechTrainLauncher.start((BaseActivity)activity);
			break;
		case 38:
			BatuluApi.launchForVin(((BaseActivity)activity), null, null);
			break;
		case 39:
			ToolLauncher.getInstance().launch(activity, 786432);
			break;
		case 40:
			// The three help entries each open a PDF whose path StoragePaths.getPath builds from a
			// HelpConfig file, using the entry's own title as the viewer title.
			PdfLauncher.openPdf(activity,
					StoragePaths.getPath(activity, HelpConfig.quickStartFile, true),
					activity.getString(R.string.help_quick_start));
			break;
		case 41:
			PdfLauncher.openPdf(activity,
					StoragePaths.getPath(activity, HelpConfig.productManualFile, true),
					activity.getString(R.string.product_manual));
			break;
		case 48:
			PdfLauncher.openPdf(activity,
					StoragePaths.getPath(activity, HelpConfig.faqFile, true),
					activity.getString(R.string.help_common_question_answer));
			break;
		case 50:
			ToolLauncher.getInstance().launch(activity, 1572864);
			break;
		case 49:
			ToolLauncher.getInstance().launch(activity, 1536);
			break;
		case 51:
			ToolLauncher.getInstance().launch(activity, 24);
			break;
		case 52:
			// Product news opens a web page through LoginChecker when a network is available, and
			// falls back to ProductNewsHelper.open when it is not.
			boolean online = AppUtils.isNetworkAvailable(activity);
			if(online) {
			    LoginChecker.openUri(activity, Uri.parse("http://www.vendor.example/news.aspx?FId=n2:2:2"));
			} else {
				ProductNewsHelper.open(activity);
			}
			break;
		// Any other type does nothing.
		default:
			break;
		}
	}

}
