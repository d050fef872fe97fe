/*
 * Shows a grid of repair-information websites: eight built-in sites followed by the sites stored
 * for the current serial number, each with an icon. loadCollections fills siteCollections, then
 * LoadSiteIconsThread fills siteDrawables in the same order off the main thread.
 * FetchSiteInfoThread reads a new URL's title and icon, stores the row and appends its drawable.
 * Both lists are handed to SiteGridAdapter and read by the click listeners, so entry i in
 * siteCollections must match entry i in siteDrawables. The two threads report back through handler
 * with message codes 2 (icons loaded) and 1 (site added).
 */
package com.renvenix.x431pro.activity.info;

import android.content.res.Configuration;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SplitLayoutActivity;
import com.renvenix.x431pro.activity.info.repair.SiteGridAdapter;
import com.renvenix.x431pro.activity.mine.MineInstanceHolder;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.SiteInfo;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.stats.PageTracker;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairInfoFragment extends BaseFragment {

	private GridView gridView;
	SiteGridAdapter adapter;

	/**
	 * 要添加的网址。
	 */
	String siteUrl;

	SiteCollectionDao siteDao;
	/**
	 * Sites shown in the grid, built-in entries first. The adapter and listeners read this same
	 * list instance, so it is cleared and refilled rather than replaced.
	 */
	List<SiteInfo> siteCollections = new ArrayList<SiteInfo>();
	/**
	 * Icons kept in the same order as siteCollections, appended by the two worker threads.
	 */
	List<Drawable> siteDrawables = new ArrayList<Drawable>();
	/**
	 * Rows stored in the database for serialNo; loadCollections may drop their first eight.
	 */
	private List<SiteInfo> dbSiteCollections = new ArrayList<SiteInfo>();

	/**
	 * 序列号。
	 */
	private String serialNo;

	/**
	 * The worker threads post their completion codes here.
	 */
	private Handler handler = new RepairInfoHandler(this);
	private int orientation;
	/**
	 * Kept so FetchSiteInfoThread can join it, which puts the new icon after all the initial ones.
	 */
	private LoadSiteIconsThread loadIconsThread;

	/**
	 * 重新布局。
	 * 
	 */
	private void setupViews() {
		// The title is set unless the host is a SplitLayoutActivity running on a pad device.
		if (!(getActivity() instanceof SplitLayoutActivity) || !DeviceUtils.isPadDevice(mContext)) {
			setTitle(R.string.home_maintance_text);
		}
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		gridView = (GridView) getActivity().findViewById(
				R.id.repairinfo_gridview);

		// A new adapter is built on every call, including from onResume and
		// onConfigurationChanged. It is always given the same two list instances, so it sees
		// drawables the threads add later.
		adapter = new SiteGridAdapter(mContext);
		adapter.setData(siteCollections, siteDrawables);
		gridView.setAdapter(adapter);
		updateGridColumns();
	}

	private void loadDefaultSites() {
		String[] web = { mContext.getResources().getString(R.string.site_name_web0),
						mContext.getResources().getString(R.string.site_name_web3),
						mContext.getResources().getString(R.string.site_name_web7),
						mContext.getResources().getString(R.string.site_name_web1),
						mContext.getResources().getString(R.string.site_name_web2),
						mContext.getResources().getString(R.string.site_name_web4),
						mContext.getResources().getString(R.string.site_name_web5),
						mContext.getResources().getString(R.string.site_name_web6) };

		String[] url = {mContext.getResources().getString(R.string.RepairInfo_web0),
						mContext.getResources().getString(R.string.RepairInfo_web3),
						mContext.getResources().getString(R.string.RepairInfo_web7),
						mContext.getResources().getString(R.string.RepairInfo_web1),
						mContext.getResources().getString(R.string.RepairInfo_web2),
						mContext.getResources().getString(R.string.RepairInfo_web4),
						mContext.getResources().getString(R.string.RepairInfo_web5),
						mContext.getResources().getString(R.string.RepairInfo_web6) };
		// Index i pairs web[i] with url[i], and iconKey i + 20 marks this reordered layout. For
		// example, i = 3 gives site_name_web1 with key "23", which LoadSiteIconsThread maps back
		// to index 3 of its reordered list, web_1.
		for (int i = 0; i <= 7; i++) {
			SiteInfo tempSite = new SiteInfo();
			tempSite.serialNo = AppUtils.getDeviceSerial(mContext);
			tempSite.hasIcon = true;
			tempSite.name = web[i];
			tempSite.iconKey = String.valueOf(i + 20);
			tempSite.isResourceIcon = true;
			tempSite.url = url[i];
			siteCollections.add(tempSite);
		}
	}

	/**
	 * 加载默认的网页信息。
	 */
	final void loadCollections() {
		// Cleared first so that repeated calls do not stack duplicate built-in entries.
		siteCollections.clear();
		// Both branches add exactly eight built-in sites, in different orders and with different
		// icon keys.
		if (AppUtils.isCustomEdition()) {
			loadDefaultSites();
		} else {
			loadDefaultSitesAlt();
		}
		Log.d("dev", "queryCollection->siteCollections" + siteCollections.toString());
		// Stored sites are filtered by the serialNo read from preferences, not by the device
		// serial that the built-in rows carry.
		dbSiteCollections = siteDao.queryBuilder()
				.where(SiteCollectionDao.Properties.SerialNo.eq(serialNo)).list();
		Log.d("dev", "queryCollection->dbSiteCollections" + dbSiteCollections.toString());
		// When at least eight rows are stored and one of the first eight has the site_name_web1
		// title, those first eight rows are deleted from the database and cut from the list,
		// leaving only rows from index 8 on. For example, 10 rows with a match at index 2 leave
		// rows 8 and 9.
		if (dbSiteCollections.size() != 0 && dbSiteCollections.size() > 7) {
		    for (int i = 0;i <=7;i++) {
		        if(dbSiteCollections.get(i).name.equals(mContext.getResources().getString(R.string.site_name_web1))){
		            for (int j = 0; j <=7; j++) {
		                siteDao.delete(dbSiteCollections.get(j));
		            }
		            dbSiteCollections = new ArrayList<SiteInfo>(dbSiteCollections.subList(8, dbSiteCollections.size()));
		            break;
		        }
		    }
		}
		siteCollections.addAll(dbSiteCollections);
		Log.d("dev", "queryCollection->siteCollections" + siteCollections.toString());

	}

	private void loadDefaultSitesAlt() {
		String[] web = { mContext.getResources().getString(R.string.site_name_web0),
		        mContext.getResources().getString(R.string.site_name_web1),
				mContext.getResources().getString(R.string.site_name_web2),
				mContext.getResources().getString(R.string.site_name_web3),
				mContext.getResources().getString(R.string.site_name_web4),
				mContext.getResources().getString(R.string.site_name_web5),
				mContext.getResources().getString(R.string.site_name_web6),
				mContext.getResources().getString(R.string.site_name_web7) };

		String[] url = {mContext.getResources().getString(R.string.RepairInfo_web0),
		        mContext.getResources().getString(R.string.RepairInfo_web1),
		        mContext.getResources().getString(R.string.RepairInfo_web2),
		        mContext.getResources().getString(R.string.RepairInfo_web3),
		        mContext.getResources().getString(R.string.RepairInfo_web4),
		        mContext.getResources().getString(R.string.RepairInfo_web5),
		        mContext.getResources().getString(R.string.RepairInfo_web6),
		        mContext.getResources().getString(R.string.RepairInfo_web7) };
		// Natural order: iconKey i indexes the web_0 to web_7 drawable list directly.
		for (int i = 0; i <= 7; i++) {
			SiteInfo tempSite = new SiteInfo();
			tempSite.serialNo = AppUtils.getDeviceSerial(mContext);
			tempSite.hasIcon = true;
			tempSite.name = web[i];
			tempSite.iconKey = String.valueOf(i);
			tempSite.isResourceIcon = true;
			tempSite.url = url[i];
			siteCollections.add(tempSite);
		}
	}

	/**
	 * Builds one drawable per site in siteCollections order, appends each to siteDrawables, and
	 * then posts message 2. It returns without posting if the fragment is detached at any of its
	 * isAdded checks.
	 */
	public final class LoadSiteIconsThread extends Thread {

		@Override
		public final void run() {
			super.run();
			Drawable tempIcon;
			for (SiteInfo curSite : siteCollections) {
				if (curSite.hasIcon) {
					if (curSite.isResourceIcon) {
						if (!isAdded()) {
						    return;
						}
						
						// 编号从 20 开始的是另一种排列顺序的默认站点
						if (AppUtils.isCustomEdition() && Integer.parseInt(curSite.iconKey) >= 20) {
							tempIcon = getResources().getDrawable(
									Arrays.asList(R.drawable.web_0, R.drawable.web_3,
											R.drawable.web_7, R.drawable.web_1, R.drawable.web_2,
											R.drawable.web_4, R.drawable.web_5, R.drawable.web_6)
											.get(Integer.parseInt(curSite.iconKey) - 20));
						} else {
							tempIcon = getResources().getDrawable(
									Arrays.asList(R.drawable.web_0, R.drawable.web_1,
											R.drawable.web_2, R.drawable.web_3, R.drawable.web_4,
											R.drawable.web_5, R.drawable.web_6, R.drawable.web_7)
											.get(Integer.parseInt(curSite.iconKey)));
						}
					} else {
						Bitmap tempBitmap;
						// Only the text after the last dot is tested; for example, "logo.png?x=1"
						// gives "PNG?X=1", which contains PNG. A key with no dot is tested whole,
						// since lastIndexOf returns -1.
						if (curSite.iconKey.substring(
								curSite.iconKey.lastIndexOf(".") + 1).toUpperCase()
								.contains("PNG")
								|| curSite.iconKey
										.substring(curSite.iconKey.lastIndexOf(".") + 1)
										.toUpperCase().contains("JPG")
								|| curSite.iconKey
										.substring(curSite.iconKey.lastIndexOf(".") + 1)
										.toUpperCase().contains("JPEG")) {
							try {
								tempBitmap = AppUtils.loadBitmap(curSite.iconKey);
							} catch (IOException e) {
								e.printStackTrace();
								tempBitmap = null;
							}
						} else {
							tempBitmap = null;
						}
						// Falls back to the site's favicon when the key is not an image file or
						// when loading it failed.
						if (tempBitmap == null) {
							try {
								tempBitmap = AppUtils.loadBitmap(curSite.url + "/favicon.ico");
							} catch (IOException e) {
								e.printStackTrace();
								tempBitmap = null;
							}
						}
						if (!isAdded()) {
						    return;
						}
						if (tempBitmap != null) {
							tempIcon = new BitmapDrawable(mContext.getResources(), tempBitmap);
						} else {
							// With no bitmap at all, a placeholder drawable is used; which one
							// depends on the edition.
							if (!AppUtils.isCustomEdition()) {
								tempIcon = mContext.getResources().getDrawable(
										R.drawable.web_not_found);
							} else {
								tempIcon = mContext.getResources().getDrawable(
										R.drawable.web_not_found_matco);
							}

						}
					}
				} else {
					// Sites saved without an icon get the placeholder directly, with no network
					// request.
					if (!isAdded()) {
					    return;
					}
					
					if (!AppUtils.isCustomEdition()) {
						tempIcon = mContext.getResources().getDrawable(R.drawable.web_not_found);
					} else {
						tempIcon = mContext.getResources().getDrawable(
								R.drawable.web_not_found_matco);
					}

				}
				// Every branch that reaches this point adds exactly one entry per site, which
				// keeps the index alignment with siteCollections.
				siteDrawables.add(tempIcon);
			}
			Message message = Message.obtain();
			message.what = 2;
			handler.sendMessage(message);
		}
	}

	/**
	 * Reads siteUrl's page title and an icon, stores the new site under serialNo, waits for
	 * LoadSiteIconsThread, then appends the icon and posts message 1.
	 */
	public final class FetchSiteInfoThread extends Thread {
		@Override
		public final void run() {
			super.run();
			Drawable tempIcon;
			boolean hasIcon;
			Bitmap tempBitmap;
			org.jsoup.Connection jHtml = null;
			String title = "";
			String iconUrl = "";
			try {
				URL url = new URL(siteUrl);
				jHtml = org.jsoup.helper.HttpConnection.connect(url);
				// An IOException from the connection or the parse leaves title and iconUrl empty,
				// and the code goes on to the fallbacks below.
				jHtml.execute();

				org.jsoup.nodes.Document document = jHtml.response().parse();
				title = document.head().select("title").text();
				org.jsoup.select.Elements rawIcons = document.select("img");
				if (rawIcons.size() > 0) {
					// abs:src resolves the first image's source against the page URL; only that
					// first img element is tried.
					iconUrl = rawIcons.get(0).attr("abs:src");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Without a title, the URL itself becomes the site name.
			if ("".equals(title)) {
				title = siteUrl;
			}
			// An empty iconUrl has no dot, so lastIndexOf gives -1 and the whole empty string is
			// tested. It fails all three checks, so the favicon path is taken.
			if (iconUrl.substring(iconUrl.lastIndexOf(".") + 1).toUpperCase().contains("PNG")
					|| iconUrl.substring(iconUrl.lastIndexOf(".") + 1).toUpperCase()
							.contains("JPG")
					|| iconUrl.substring(iconUrl.lastIndexOf(".") + 1).toUpperCase()
							.contains("JPEG")) {
				try {
					tempBitmap = AppUtils.loadBitmap(iconUrl);
				} catch (IOException e) {
					e.printStackTrace();
					tempBitmap = null;
				}
			} else {
				try {
					tempBitmap = AppUtils.loadBitmap(siteUrl + "/favicon.ico");
				} catch (IOException e) {
					e.printStackTrace();
					tempBitmap = null;
				}
			}
			// If the fragment is detached, or its content view is gone, nothing is stored and no
			// message is sent.
			if (!isAdded()) {
				return;
			}
			if (tempBitmap != null) {
				tempIcon = new BitmapDrawable(getResources(), tempBitmap);
				hasIcon = true;
			} else {
			    if(mContentView==null){
			        return ;
			    }
			    if (!isAdded()) {
					return;
				}
				if (!AppUtils.isCustomEdition()) {
					tempIcon = mContext.getResources().getDrawable(R.drawable.web_not_found);
				} else {
					tempIcon = mContext.getResources().getDrawable(R.drawable.web_not_found_matco);
				}

				hasIcon = false;
			}
			// iconKey keeps the page's image URL even when the favicon is what loaded, and hasIcon
			// records whether any bitmap was obtained. On later loads, LoadSiteIconsThread retries
			// from iconKey and falls back to url + "/favicon.ico".
			SiteInfo newSite = new SiteInfo();
			newSite.name = title;
			newSite.url = siteUrl;
			newSite.iconKey = iconUrl;
			newSite.hasIcon = hasIcon;
			newSite.isResourceIcon = false;
			newSite.serialNo = serialNo;
			siteDao.insert(newSite);
			if (loadIconsThread != null) {
				try {
					// Joining makes the new icon land after every drawable from the initial load.
					// If interrupted, the thread restores the interrupt flag and appends without
					// waiting further.
					loadIconsThread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			siteDrawables.add(tempIcon);
			Message message = Message.obtain();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// serialNo and siteDao must be set before loadCollections queries them, and
		// siteCollections must be filled before the icon thread iterates it.
		try {
			serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
			siteDao = DbManager.getInstance(mContext).daoSession.siteCollectionDao;
			loadCollections();
			loadIconsThread = new LoadSiteIconsThread();
			loadIconsThread.start();
			// setupViews assigns gridView, so the listeners can only be attached after it.
			setupViews();

			// 注册事件
			gridView.setOnItemClickListener(new SiteItemClickListener(this));
			gridView.setOnItemLongClickListener(new SiteItemLongClickListener(this));
		} catch (SQLiteReadOnlyDatabaseException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-runs setupViews so that the title, adapter and column count follow the new
		// configuration.
		setupViews();
		updateGridColumns();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_repair_info_matco, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page tracking and multitasking are toggled only outside the custom edition, matching
		// onResume.
		if (!AppUtils.isCustomEdition()) {
			PageTracker.onPageEnd(getActivity(), "RepairInfoFragment");
			setEnableMultitasking(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setupViews();
		updateGridColumns();
		if (!AppUtils.isCustomEdition()) {
			PageTracker.onPageStart(getActivity(), "RepairInfoFragment");
			setEnableMultitasking(true);
		}
		// With page sync enabled, a fixed selection index is recorded in MineInstanceHolder.
		if (GDApplication.isPageSyncEnabled()) {
			MineInstanceHolder.getInstance().setSelectedIndex(27);
		}
	}

	private void updateGridColumns() {
		// Portrait always gets 2 columns; landscape gets 1 in the custom edition and 3 otherwise.
		// Any other orientation value leaves the column count as it was.
		orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridView.setNumColumns(2);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (AppUtils.isCustomEdition()) {
				gridView.setNumColumns(1);
			} else {
				gridView.setNumColumns(3);
			}

		}

	}
}
