package com.renvenix.x431pro.activity.upgrade.check;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftInfo;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

/** Checks whether a vehicle package of a connector is on the device before a diagnosis uses it. */
public final class SoftUpgradeChecker {
	public static final int RESULT_READY = 0;
	public static final int RESULT_NOT_INSTALLED = -1;

	public interface Callback {
		void onChecked(int result, List<UpgradeSoftInfo> pending);
	}

	private static SoftUpgradeChecker instance;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private SoftUpgradeChecker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SoftUpgradeChecker getInstance(Context context) {
		if (instance == null) {
			instance = new SoftUpgradeChecker(context);
		}
		return instance;
	}

	/** Answers on the main thread: ready with nothing pending, or not installed with the package to fetch. */
	public void checkUpgrade(String serialNo, final String packageId, final Callback callback) {
		boolean installed = false;
		for (SoftPackage soft : DbManager.getInstance(context).querySoftPackages(serialNo, false)) {
			if (packageId != null && packageId.equalsIgnoreCase(soft.getSoftPackageId())) {
				soft.updateState(context);
				installed = soft.isDownloaded();
				break;
			}
		}
		final int result = installed ? RESULT_READY : RESULT_NOT_INSTALLED;
		final List<UpgradeSoftInfo> pending = new ArrayList<UpgradeSoftInfo>();
		if (!installed) {
			UpgradeSoftInfo info = new UpgradeSoftInfo();
			info.softPackageId = packageId;
			pending.add(info);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onChecked(result, pending);
			}
		});
	}
}
