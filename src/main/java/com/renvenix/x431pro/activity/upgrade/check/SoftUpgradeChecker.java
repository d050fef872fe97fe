/*
 * Decides whether one vehicle package of a connector can be used. It first looks it up in the
 * local database for the serial number. If the package is missing, it fetches the server's package
 * list and downloads and installs the matching entry. The work runs on its own thread, and the
 * answer is always posted back to the main thread.
 */
package com.renvenix.x431pro.activity.upgrade.check;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LanguageConstants;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftInfo;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

/** Checks whether a vehicle package of a connector is on the device before a diagnosis uses it. */
public final class SoftUpgradeChecker {
	/**
	 * Sent when the package was found installed or was just installed.
	 */
	public static final int RESULT_READY = 0;
	/**
	 * Sent when the package is neither on the device nor could be installed.
	 */
	public static final int RESULT_NOT_INSTALLED = -1;

	public interface Callback {
		void onChecked(int result, List<UpgradeSoftInfo> pending);
	}

	/**
	 * Process-wide single instance; getInstance creates it the first time it is called.
	 */
	private static SoftUpgradeChecker instance;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private SoftUpgradeChecker(Context context) {
		// The application context is kept rather than the caller's, so a short-lived screen is not
		// held by the singleton.
		this.context = context.getApplicationContext();
	}

	public static synchronized SoftUpgradeChecker getInstance(Context context) {
		if (instance == null) {
			instance = new SoftUpgradeChecker(context);
		}
		return instance;
	}

	/** Answers on the main thread: ready (a package not on the device is first downloaded from the serial number's list, then pending names it), or not installed. */
	public void checkUpgrade(final String serialNo, final String packageId, final Callback callback) {
		// The database and network calls block, so they run on a new thread for each call.
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean installed = false;
				// Looks through the serial number's packages in the database; the false argument
				// is passed as is to the query.
				for (SoftPackage soft : DbManager.getInstance(context).querySoftPackages(serialNo, false)) {
					// Ids match without regard to case; a null packageId matches nothing, so a
					// download is then attempted.
					if (packageId != null && packageId.equalsIgnoreCase(soft.getSoftPackageId())) {
						// The package's state is refreshed first, so isDownloaded reflects the
						// files now on the device.
						soft.updateState(context);
						installed = soft.isDownloaded();
						break;
					}
				}
				final List<UpgradeSoftInfo> pending = new ArrayList<UpgradeSoftInfo>();
				// A package is listed as pending only when this call downloaded it, so an already
				// installed package gives READY with an empty list.
				if (!installed && download(serialNo, packageId)) {
					installed = true;
					UpgradeSoftInfo info = new UpgradeSoftInfo();
					info.softPackageId = packageId;
					pending.add(info);
				}
				// For example, a missing package whose download fails gives -1,
				// RESULT_NOT_INSTALLED.
				final int result = installed ? RESULT_READY : RESULT_NOT_INSTALLED;
				// The callback is posted to the main looper, so callers may touch views in
				// onChecked.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onChecked(result, pending);
					}
				});
			}
		}).start();
	}

	private boolean download(String serialNo, String packageId) {
		try {
			// Asks the server for the package list of the serial number, passing the current
			// language id and the default language id.
			PadSoftListResponse list = new UpgradeAction(context).getPadSoftList(PreferenceHelper.getInstance(context).getString("user_id"), serialNo,
					LocaleUtils.getLanId(LocaleUtils.getLanguage()), LocaleUtils.getLanId(LanguageConstants.DEFAULT_LANGUAGE));
			// A response with no package list counts as an empty list, so the loop ends and false
			// is returned.
			for (PadSoftInfo soft : list.getX431PadSoftList() == null ? new ArrayList<PadSoftInfo>() : list.getX431PadSoftList()) {
				// Only the first entry whose id matches, ignoring case, is downloaded.
				if (soft.getSoftPackageID().equalsIgnoreCase(packageId)) {
					UpgradeItem item = new UpgradeItem();
					item.softPackageId = soft.getSoftPackageID();
					item.softName = soft.getSoftName();
					item.versionNo = soft.getVersionNo();
					item.url = soft.getUrl();
					// The result of the download and install is this method's result.
					return DownloadFragment.downloadAndInstall(context, serialNo, item, null, 0);
				}
			}
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// Reached when no entry matched or the request threw an exception.
		return false;
	}
}
