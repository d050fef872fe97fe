/*
 * A single shared instance loads the packages installed for the saved serial number on a
 * background thread. It groups them into lists keyed by all, favorites and each numeric area id,
 * then passes the map to the listener. connect stores the set of remote offered ids, which filters
 * later loads and forces view mode 1. clearState drops the map, category and filter.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;
import android.util.SparseArray;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.module.soft.SoftPackageIdsResult;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.ArrayList;
import java.util.List;

/** Loads the installed packages of the connector and groups them by the page key of their area. */
public class CarIconManager {

	/**
	 * onCarIconsChanged defaults to onDataLoaded, so a listener that only handles the first load
	 * also gets later changes.
	 */
	public interface OnCarIconLoadedListener {
		void onDataLoaded(SparseArray<List<SoftPackage>> data);

		default void onCarIconsChanged(SparseArray<List<SoftPackage>> data) {
			onDataLoaded(data);
		}
	}

	public static final int KEY_ALL = 2;
	public static final int KEY_RECENT = 4;
	public static final int KEY_FAVORITES = 1048576;

	private static CarIconManager instance;

	public final Context context;
	public SparseArray<List<SoftPackage>> carIconMap;
	public OnCarIconLoadedListener listener;
	private int category = KEY_ALL;
	private List<SoftPackage> categoryPackages;
	private SoftPackageIdsResult onlineIds;

	private CarIconManager(Context context) {
		// The application context is kept when available, so the single instance does not hold on
		// to an activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized CarIconManager getInstance(Context context) {
		if (instance == null) {
			instance = new CarIconManager(context);
		}
		return instance;
	}

	public final void setListener(OnCarIconLoadedListener listener) {
		this.listener = listener;
	}

	/**
	 * Each call starts a new thread. The listener is called on that thread, not the main thread.
	 */
	public final void loadCarIcons() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SparseArray<List<SoftPackage>> map = buildMap();
				// The new map is swapped in under the instance lock, the same lock clearState
				// uses.
				synchronized (CarIconManager.this) {
					carIconMap = map;
				}
				// The listener field is read when loading ends, so a listener set during the load
				// still gets the map.
				if (listener != null) {
					listener.onDataLoaded(map);
				}
			}
		}).start();
	}

	final SparseArray<List<SoftPackage>> buildMap() {
		String serialNo = PreferenceHelper.getInstance(context).get("serialNo");
		List<SoftPackage> all = PackageAreaKeys.getInstance(context).getAllPackages(PackageAreaKeys.TYPE_ALL,
				PackageAreaKeys.AREA_DEFAULT, serialNo, true);
		SparseArray<List<SoftPackage>> map = new SparseArray<List<SoftPackage>>();
		// The all and favorites lists always exist, even when getAllPackages returns null.
		map.put(KEY_ALL, new ArrayList<SoftPackage>());
		map.put(KEY_FAVORITES, new ArrayList<SoftPackage>());
		if (all == null) {
			return map;
		}
		// The filter is read once, so the whole pass uses the same set of ids.
		SoftPackageIdsResult offered = onlineIds;
		for (SoftPackage softPackage : all) {
			// an online or simulated session shows only the packages the remote side offers
			if (offered != null && offered.getSoftPackageIds() != null
					&& !offered.getSoftPackageIds().containsKey(softPackage.softPackageId)) {
				continue;
			}
			map.get(KEY_ALL).add(softPackage);
			if (Boolean.TRUE.equals(softPackage.favorite)) {
				map.get(KEY_FAVORITES).add(softPackage);
			}
			// Packages whose area parses to 0 or less are left out of the area lists. Area 2
			// equals KEY_ALL and is not added a second time.
			int key = areaKeyOf(softPackage);
			if (key > 0 && key != KEY_ALL) {
				List<SoftPackage> list = map.get(key);
				if (list == null) {
					list = new ArrayList<SoftPackage>();
					map.put(key, list);
				}
				list.add(softPackage);
			}
		}
		return map;
	}

	/**
	 * The trimmed areaId is parsed, so " 7 " gives 7. A null, empty or non-numeric id gives 0.
	 */
	static int areaKeyOf(SoftPackage softPackage) {
		try {
			return softPackage.areaId == null ? 0 : Integer.parseInt(softPackage.areaId.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Online and simulated sessions show only the packages the remote side offers. */
	public final void connect(String serialNo, String softwareId, SoftPackageIdsResult ids) {
		onlineIds = ids;
		loadCarIcons();
	}

	/**
	 * The requested mode applies only while no remote id set is stored. With one stored, the
	 * result is always 1.
	 */
	public final int getViewMode(int requested) {
		return onlineIds != null ? 1 : requested;
	}

	public final void updateCategory(int key, List<SoftPackage> packages) {
		category = key;
		categoryPackages = packages;
	}

	public final int getCategory() {
		return category;
	}

	/**
	 * The listener is kept, so the next load still reports to it.
	 */
	public final synchronized void clearState() {
		carIconMap = null;
		categoryPackages = null;
		onlineIds = null;
		category = KEY_ALL;
	}
}
