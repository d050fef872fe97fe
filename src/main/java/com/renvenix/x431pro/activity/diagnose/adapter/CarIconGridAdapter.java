/*
 * Binds a list of SoftPackage entries to the car icon cells of a grid and also edits the favorites
 * list. The constructors choose the item layout, image loader options and sizing data.
 * setColumnCount or setColumnCountWithHeader then fixes one shared cell size, and setItems or
 * filterItems hand in the list to show. getView picks one of several display styles from AppUtils
 * and GDApplication flags, the locale and each item's download state, and returns early from most
 * of them. addToFavorites and removeItem keep the favorites DAO, the CarIconManager icon map and
 * its listener in step. Some fields, such as holder, currentItem, showEuropean and iconPath, are
 * shared adapter state that each bind overwrites.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.golo3.utils.ScreenUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForReset;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.diagnose.container.CarIconActionListener;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ResetHelper;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.manager.DbManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Implements both the adapter contract used by the icon screens and the favorites actions, so one
 * instance both draws cells and changes the stored favorites.
 */
@SuppressLint("DefaultLocale")
public class CarIconGridAdapter extends BaseAdapter implements ICarIconAdapter, CarIconActionListener {
	/**
	 * Holds the holder of the cell being bound; each getView call overwrites it, so it is only
	 * valid during that call.
	 */
	private ViewHolder holder;
	/**
	 * Caches the child views of one inflated cell so recycled cells skip findViewById. redName,
	 * priceText and cartIcon are looked up only under the version checks in getView and stay null
	 * otherwise.
	 */
	final class ViewHolder {
		RelativeLayout iconLayout, iconSecondLayout, softInfoLayout;
		ImageView topBadge;// 置顶标志
		ImageView enLogo, logo;
		TextView enName, name, zhName, hkName, hkCustomizedName, redName,priceText;// 车名
		TextView europroName;//欧洲定制版
		TextView matcoName;//matco定制版
		TextView diagnosticFor;
		TextView byLaunch;
		ImageView checkBox;
		ImageView hideBox;
		ImageView downloadIcon;
		ImageView cartIcon;
	}
	 
	/**
	 * Lets a caller be told to refresh the list; the adapter only stores it through
	 * setRefreshCallback.
	 */
	public interface RefreshCallback{	 
		void onRefresh();
	}

	/**
	 * Backing list of packages; null means an empty grid, and getCount reports 0 for it.
	 */
	public List<SoftPackage> items;
	/**
	 * Item being drawn. getItemViewType writes it too, and getView reads it before assigning it
	 * for the current position.
	 */
	private SoftPackage currentItem;
	
	private LayoutInflater inflater;
	/**
	 * Twelve background drawables that the gradient and reset styles cycle through by position
	 * modulo 12.
	 */
	private int[] iconResIds;
	/**图标路径*/
	private String iconPath;
	Context context;
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	/**
	 * True when the European (English) cell look is used. getView may overwrite it per cell from
	 * the download state, and it stays changed until setItems recomputes it.
	 */
	boolean showEuropean = false;
	/**
	 * Column count last passed to a sizing method; the Matco branch of getView switches on it for
	 * colours and text size.
	 */
	private int columnCount = 5;
	/**
	 * Copy of the initial showEuropean value; it gates the per-cell reset of showEuropean and the
	 * English name on undownloaded cells.
	 */
	private boolean showRedTitle = false;
	private RelativeLayout.LayoutParams logoParams, checkParams, hideParams, itemParams;
	/**
	 * Screen density from the display metrics, used to turn the red-icon width from pixels to dp.
	 */
	private float density;
	/**标志列表中的元素是否可选中*/
	private boolean selectable = true;
	
	/** 背景图标的默认宽度*/
	private int iconWidthDp = 40;
	/**
	 * When true, getView reuses the view at position 0 instead of binding it again.
	 */
	public boolean headerMode = false;
	RefreshCallback refreshCallback;
	
	/**
	 * Set once setHighlightKey has been called; the red-version branch needs it before using
	 * red_icon_ drawables.
	 */
	private boolean highlightSet = false;
	
	/**
	 * When true, cells for undownloaded packages show the download badge in the text-only and
	 * customized styles and hide the Matco cart icon.
	 */
	public boolean showDownload;
	private String highlightKey = "2";
	
	/**
	 * Set only by the constructor that takes a layout id alone; it enables check and hide boxes
	 * and changes the margins subtracted in setColumnCountWithHeader.
	 */
	private boolean compactMode = false;
	private boolean matcoMode = false;
	/**
	 * Item layout inflated for each new cell; the two-argument and three-argument constructors
	 * replace the default chosen from the version.
	 */
	private int layoutRes;
	/**
	 * Vertical grey shader set on the English title paint in the gradient and reset styles.
	 */
	private LinearGradient titleGradient;// 标题渐变
	/**
	 * Fragment hosting the grid, or null. It scopes Glide loads and selects the reset, all-cars
	 * and special-fragment behaviour.
	 */
	private Fragment fragment = null;
	Handler handler = new CarIconHandler(this);
	
	/**
	 * Positions of the check box (bottom-left) and hide box (top-right) in compact mode; created
	 * only when icon check is enabled.
	 */
	private RelativeLayout.LayoutParams topLeftParams, topRightParams;
	
	/**
	 * These values match the three view types returned by getItemViewType.
	 */
	private final int TYPE_DEFAULT = 0;
	private final int TYPE_NORMAL = 1;
	private final int TYPE_SPECIAL = 2;
	
	/**
	 * Sets the defaults every other constructor builds on. The image options show the unknown-logo
	 * drawable for an empty URI or a failed load and cache in memory and on disk.
	 */
	public CarIconGridAdapter(final Context context) {
		this.context = context;
		// 图片加载配置
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.ic_golo_logo_unknow);
		builder.showImageOnFail(R.drawable.ic_golo_logo_unknow);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true); 
		imageOptions = builder.build();
		// The European look is off for customized builds; otherwise it is on when the language is
		// not Chinese or when English style is forced.
		showEuropean = !AppUtils.isCustomizedVersion(context) && (!LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.isEnglishStyleForced(context));
		showRedTitle = showEuropean;
		inflater = LayoutInflater.from(this.context);
		
		// Customized builds take precedence over Matco, and all others use the Glide item layout.
		layoutRes = AppUtils.isCustomizedVersion(context) ? R.layout.diagnose_caricon_item_customized : AppUtils.isMatco() ? R.layout.diagnose_caricon_item_matco : R.layout.diagnose_caricon_item_glide;
		iconResIds = new int[] { R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7, R.drawable.icon_8, R.drawable.icon_9, R.drawable.icon_10, R.drawable.icon_11, R.drawable.icon_12 };
		// Gradient runs from y=0 to y=20 px, light grey to darker grey, mirrored beyond that band.
		titleGradient = new LinearGradient(0, 0, 0, 20, 0xffeeeeee, 0xffa0a0a0, Shader.TileMode.MIRROR);
		initLayoutParams();
	}
	
	/**
	 * Used when a fragment hosts the grid: keeps the defaults but replaces the layout, then
	 * recomputes the layout parameters.
	 */
	public CarIconGridAdapter(final Context context, Fragment fragment, int resId) {
		this(context);
		this.fragment = fragment;
		layoutRes = resId;
		initLayoutParams();
	}
	
	/**
	 * Compact constructor. It turns on compactMode and, when icon check is enabled, builds
	 * positions for the check and hide boxes.
	 */
	public CarIconGridAdapter(final Context context, int resId) {
		this(context);
		compactMode = true;
		layoutRes = resId;
		if (AppUtils.isIconCheckEnabled(context)) {
			topLeftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			topLeftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Large or throttle layouts get 20 px margins unless the small layout is active; the
			// rest get 10 px.
			if ((AppUtils.isLargeLayout(context) || AppUtils.isThrottle()) && !AppUtils.isSmallLayout(context)) {
				topLeftParams.setMargins(20, 0, 0, 20);
			} else {
				topLeftParams.setMargins(10, 0, 0, 10);
			}
			topRightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if ((AppUtils.isLargeLayout(context) || AppUtils.isThrottle()) && !AppUtils.isSmallLayout(context)) {
				topRightParams.setMargins(0, 20, 20, 0);
			} else {
				topRightParams.setMargins(0, 10, 10, 0);
			}
			topRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		// Recomputed after this(context) already did it; the call has no side effects beyond the
		// same fields, so repeating it is harmless.
		initLayoutParams();
	}
	
	/**初始化布局参数及图标宽度*/
	private void initLayoutParams() {
		// The three throttle parameter sets are built only here, and getView applies them only
		// under the same isThrottle check, so other builds never touch them.
		if (AppUtils.isThrottle()) {
			logoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			logoParams.setMargins(ScreenUtils.dpToPx(10), 0, 0, 0);
			checkParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			checkParams.setMargins(0, ScreenUtils.dpToPx(5), ScreenUtils.dpToPx(5), 0);
			hideParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			hideParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			hideParams.setMargins(ScreenUtils.dpToPx(5), 0, 0, ScreenUtils.dpToPx(5));
		}
		density = context.getResources().getDisplayMetrics().density;
		// Converts the red icon width from pixels to dp, truncating: for example 80 px at density
		// 2.0 gives 40 dp, later turned back to pixels with dpToPx.
		iconWidthDp = (int) (context.getResources().getDimensionPixelSize(R.dimen.red_special_function_icon_width) / density);
	}
	
	/**
	 * Lets each item refresh its own state from the context; does nothing when the list is null or
	 * empty.
	 */
	private void refreshItems() {
		int count = getCount();
		if (count <= 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			if (items.size() > i) {
				items.get(i).updateState(context);
			}
		}
	}
	
	/**
	 * 设置列数 即 每行的个数
	 * @param count
	 */
	public final void setColumnCount(final int count){
		// Sizes a square cell from the screen width minus two 20dp outer paddings and one 10dp gap
		// between each pair of columns. If the screen is 1280 px and the dimens resolve to 20 and
		// 10 px, five columns give (1280 − 40 − 40) / 5 = 240.
		this.columnCount = count;
		int totalWidth = 0;
		int size = 0;
		int dp20 = (int) context.getResources().getDimension(R.dimen.dp_20);
		int dp10 = (int) context.getResources().getDimension(R.dimen.dp_10);
		// Only 3, 4 and 5 columns are handled; any other count leaves itemParams as it was while
		// still storing the new column count.
		switch (count) {
		case 5:
			// The cast assumes the adapter was built with an Activity context; any other Context
			// would fail here.
			totalWidth =  ScreenUtils.getScreenSize((Activity) context)[0] - dp20 * 2 - dp10 * 4;
			size = totalWidth / 5;
			itemParams = new RelativeLayout.LayoutParams(size, size);
			break;
		case 4:
			totalWidth = ScreenUtils.getScreenSize((Activity) context)[0] - dp20 * 2 - dp10 * 3;
			size = totalWidth / 4;
			itemParams = new RelativeLayout.LayoutParams(size, size);
			break;
		case 3:
			totalWidth = ScreenUtils.getScreenSize((Activity) context)[0] - dp20 * 2 - dp10 * 2;
			size = totalWidth / 3;
			itemParams = new RelativeLayout.LayoutParams(size, size);
			break;
		default:
			break;
		}
	}
	
	/** 设置列数，包含自定义header */
	public final void setColumnCountWithHeader(final int count, View header) {
		// Sizes cells for 3 to 8 columns, optionally leaving room for a header, and stores the
		// result in itemParams shared by every cell.
		columnCount = count;
		Resources res = context.getResources();
		int dp5 = (int) res.getDimension(R.dimen.dp_5);
		int hpimViewMargin = (int) res.getDimension(R.dimen.home_page_item_margin_value);
		int hpimViewPadding = (int) res.getDimension(R.dimen.home_page_item_padding_value);
		// Small screens replace both the page padding and the item margin with 5dp.
		if (GDApplication.isSmallScreen()) {
			hpimViewPadding = (int) res.getDimension(R.dimen.dp_5);
			hpimViewMargin = (int) res.getDimension(R.dimen.dp_5);
		}

		int totalWidth = ScreenUtils.getScreenSize((Activity) context)[0];
		// A non-null header takes a 100dp strip out of the width before columns are sized.
		if (header != null) {
			totalWidth -= ScreenUtils.dpToPx(NetworkUtils.getDimensionValue(context, R.dimen.dp_100));
		}

		// Each case removes two paddings and, outside compact select mode, one margin per gap
		// (columns − 1), then divides. With 1920 px, padding 10, margin 8 and 5 columns: 1920 − 20
		// − 32 = 1868, /5 = 373 px.
		switch (count) {
		case 5:
			totalWidth -= hpimViewPadding * 2;
			if (!(compactMode && GDApplication.isSelectMode())) {
				totalWidth -= hpimViewMargin * 4;
			}
			totalWidth /= 5;
			// With reduced icon height, the five-column height drops by 60 px in the white text
			// theme and 120 px otherwise; 373 wide becomes 313 or 253 high.
			itemParams = new RelativeLayout.LayoutParams(totalWidth, AppUtils.isReducedIconHeight() ? totalWidth - (GDApplication.isWhiteTextTheme() ? 60 : 120) : totalWidth);
			break;
		case 4:
			totalWidth -= hpimViewPadding * 2;
			if (!(compactMode && GDApplication.isSelectMode())) {
				totalWidth -= hpimViewMargin * 3;
			}
			totalWidth /= 4;
			itemParams = new RelativeLayout.LayoutParams(totalWidth, AppUtils.isReducedIconHeight() ? totalWidth - 30 : totalWidth);
			break;
		case 3:
			totalWidth -= hpimViewPadding * 2;
			if (!(compactMode && GDApplication.isSelectMode())) {
				totalWidth -= hpimViewMargin * 2;
			}
			totalWidth /= 3;
			itemParams = new RelativeLayout.LayoutParams(totalWidth, AppUtils.isReducedIconHeight() ? totalWidth - 30 : totalWidth);
			break;
		case 8:
			totalWidth -= hpimViewPadding * 2;
			if (!(compactMode && GDApplication.isSelectMode())) {
				totalWidth -= hpimViewMargin * 7;
			}
			totalWidth /= 8;
			itemParams = new RelativeLayout.LayoutParams(totalWidth, AppUtils.isReducedIconHeight() ? totalWidth - 30 : totalWidth);
			break;
		case 7:
			totalWidth -= hpimViewPadding * 2;
			if (!(compactMode && GDApplication.isSelectMode())) {
				totalWidth -= hpimViewMargin * 6;
			}
			totalWidth /= 7;
			itemParams = new RelativeLayout.LayoutParams(totalWidth, AppUtils.isReducedIconHeight() ? totalWidth - 30 : totalWidth);
			break;
		case 6:
			// Large layouts use a different six-column rule: two margins and five 5dp gaps,
			// whatever the select mode.
			if (AppUtils.isLargeLayout(context)) { 
				totalWidth -= hpimViewMargin * 2;
				totalWidth -= dp5 * 5;
			} else {
				totalWidth -= hpimViewPadding * 2;
				if (!(compactMode && GDApplication.isSelectMode())) {
					totalWidth -= hpimViewMargin * 5;
				}
			}
			totalWidth /= 6;
			itemParams = new RelativeLayout.LayoutParams(totalWidth, AppUtils.isReducedIconHeight() ? totalWidth - 60 : totalWidth);
			break;
		default:
			break;
		}
	}
	
	/**设置列表刷新的回调*/
	public final void setRefreshCallback(RefreshCallback refreshCallback){
		this.refreshCallback = refreshCallback;
	}
	
	/**设置高亮图标名称*/
	public final void setHighlightKey(String key){
		// The key itself is stored, but getView only checks highlightSet.
		highlightSet = true;
		highlightKey = key;
	}
	
	@Override
	public final void setItems(List<SoftPackage> list) {
		// Replaces the list, recomputes the European flags for the current locale, refreshes item
		// state and redraws. Passing null clears the grid.
		items = list;
		showEuropean = !AppUtils.isCustomizedVersion(context) && (!LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.isEnglishStyleForced(context));
		showRedTitle = showEuropean;
		refreshItems();
		notifyDataSetChanged();
	}

	@Override
	public final void filterItems(final List<SoftPackage> list, final String filter){
		// A null or empty source clears the grid instead of keeping the old items.
		if (list == null || list.isEmpty()) {
			setItems(null);
			return;
		}
		// An empty filter shows the whole list at once; otherwise matching runs off the UI thread.
		if (TextUtils.isEmpty(filter)) {
			setItems(list);
		} else {
			// SearchFilterTask gets the adapter, the source list, the filter and this new empty
			// list; setItems is not called here on this path.
			final List<SoftPackage> resultList = new ArrayList<SoftPackage>();
			Thread thread = new Thread(new SearchFilterTask(this, list, filter, resultList));
			thread.start();
		}
	}

	/**标志此Adapter返回的View可选中或不可选中*/
	public final void setSelectable(boolean selectable) {
		this.selectable = selectable;
		notifyDataSetChanged();
	}
	
	 /**
	  * 添加用户常用菜单
	  */
	@Override
	public final void addToFavorites(final int position) {
		// Throws if position is out of range; a null entry skips the database and only notifies
		// the listener.
		SoftPackage nmd = items.get(position);
		CarIconManager iconManager = CarIconManager.getInstance(context);
		// The database and the broadcast use the manager's context, not the adapter's.
		DbManager dbManager = DbManager.getInstance(iconManager.context);
		Context managerContext = iconManager.context;
		if (nmd != null) {
			QueryBuilder<SoftPackage> builder = dbManager.daoSession.favoritesCarIconDao.queryBuilder();
			// A package counts as a favorite when a row matches both its softPackageId and its
			// serialNo.
			builder.where(FavoritesCarIconDao.Properties.SoftPackageId.eq(nmd.softPackageId), FavoritesCarIconDao.Properties.SerialNo.eq(nmd.serialNo));
			// Only a package with no matching row is flagged, inserted and announced with the
			// addedFavorites broadcast.
			if (builder.unique() == null) {
				nmd.favorite = Boolean.TRUE;
				dbManager.daoSession.favoritesCarIconDao.insertOrReplace(nmd);
				managerContext.sendBroadcast(new Intent("addedFavorites"));
			} else {
				// 已在收藏中
				NToast.shortToast(managerContext, R.string.already_added_favorites);
				// Clearing nmd keeps an existing favorite from being appended to the icon map a
				// second time.
				nmd = null;
			}
		} else {
			nmd = null;
		}
		// Bucket 1048576 of the manager's map holds the favorites; the new entry joins it only
		// when the map exists.
		if (nmd != null && iconManager.carIconMap != null) {
			iconManager.carIconMap.get(1048576).add(nmd);
		}
		// The listener is told in every case, including duplicates and null entries, and receives
		// the whole map.
		if (iconManager.listener != null) {
			iconManager.listener.onCarIconsChanged(iconManager.carIconMap);
		}
	}
	
	/**
	 * 移除项
	 * @param position
	 */
	@Override
	public final void removeItem(int position) {
		// The entry is removed from the visible list and redrawn first, then from the favorites
		// bucket of the icon map, then from the favorites table.
		SoftPackage nmd = items.get(position);//删除的项
		// Removes the first element equal to nmd, which for a position lookup is normally the same
		// entry.
		items.remove(nmd);
		notifyDataSetChanged();
		CarIconManager iconManager = CarIconManager.getInstance(context);
		if (nmd != null) {
			iconManager.carIconMap.get(1048576).remove(nmd);
		}
		DbManager dbManager = DbManager.getInstance(iconManager.context);
		if (nmd != null) {
			nmd.favorite = Boolean.TRUE;
			dbManager.daoSession.favoritesCarIconDao.delete(nmd);
		}
		if (iconManager.listener != null) {
			iconManager.listener.onCarIconsChanged(iconManager.carIconMap);
		}
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty so the grid shows nothing instead of failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Assumes a non-null list and a valid position; callers go through getCount first.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Also stores the item in currentItem, which getView reads before it sets the field
		// itself.
		try {
			currentItem = (SoftPackage) getItem(position);
			// Type 2 covers an empty package path or a path containing the package id; for example
			// path "/cars/BENZ" with id "BENZ" gives 2, and path "/cars/other" gives 1.
			if (TextUtils.isEmpty(currentItem.softPackagePath)) {
				return 2;
			}
			return currentItem.softPackagePath.contains(currentItem.softPackageId) ? 2 : 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure during lookup, such as a null list or item, falls back to type 0.
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must stay in step with getItemViewType, whose results run 0 to 2.
		return 3;
	}
	
	/**
	 * Pins an icon to the top-right with 10 px margins at the given size; used for the Matco cart
	 * icon on small screens.
	 */
	private static void applyIconParams(ImageView view, int width, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.setMargins(10, 10, 10, 10);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view.setLayoutParams(params);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Binds one cell. The shown branches return early for the text-only, gradient and
		// downloaded Glide styles. Red and Artimni builds skip the shared tail and end at the
		// bottom of the method.
		int childCount = parent.getChildCount();
		// In header mode, position 0 with a recycled view is returned unchanged, except when the
		// parent has no children yet (position equals childCount 0).
		if (headerMode) {
			if (position != childCount && position == 0 && convertView != null) {
				return convertView;
			}
		}
		// New cells are inflated from layoutRes and their child views are cached in a ViewHolder
		// kept as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutRes, parent, false);
			holder.enLogo = (ImageView) convertView.findViewById(R.id.car_logo_en);
			holder.enName = (TextView) convertView.findViewById(R.id.car_name_en);
			
			holder.logo = (ImageView) convertView.findViewById(R.id.car_logo);
			holder.zhName = (TextView) convertView.findViewById(R.id.car_name_zh);
			holder.name = (TextView) convertView.findViewById(R.id.car_name);
			
			holder.hkName = (TextView) convertView.findViewById(R.id.car_name_hk);
			holder.hkCustomizedName=(TextView)convertView.findViewById(R.id.car_name_hk_customized);
			// Only red and Artimni layouts are expected to have the red name view; other builds
			// leave redName null and never reach code that uses it.
			if (AppUtils.isRedVersion(context) || AppUtils.isArtimniVersion(context)) {
				holder.redName = (TextView) convertView.findViewById(R.id.car_name_red);
			}
			
			holder.europroName = (TextView) convertView.findViewById(R.id.europro_car_name_en);
			holder.diagnosticFor = (TextView) convertView.findViewById(R.id.diagnostic_for);
			holder.downloadIcon = (ImageView) convertView.findViewById(R.id.iv_download);
			holder.byLaunch = (TextView) convertView.findViewById(R.id.by_launch);
			holder.matcoName = (TextView) convertView.findViewById(R.id.matco_car_name_en);
			
			holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.caricon);
			holder.iconSecondLayout = (RelativeLayout) convertView.findViewById(R.id.caricon_second);
			 
			holder.topBadge=(ImageView)convertView.findViewById(R.id.isTop);// 置顶标志
			holder.checkBox = (ImageView) convertView.findViewById(R.id.caricon_check);
			holder.hideBox = (ImageView) convertView.findViewById(R.id.caricon_hide);

			// In these activities the inner icon layout is stretched to match the outer cell.
			if (context instanceof CarIconActivity || context instanceof DiagnosticSoftwareClearActivity 
					|| context instanceof GoloFunctionActivity|| context instanceof DiagnoseActivity) {
				// 内层布局与外层大小一致
				RelativeLayout.LayoutParams paramsCar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				if (holder.iconSecondLayout != null) {
					holder.iconSecondLayout.setLayoutParams(paramsCar);
				}
			}
			// Compact cells show the check box from the start in select mode or when icon check is
			// enabled.
			if (GDApplication.isSelectMode() || AppUtils.isIconCheckEnabled(context)) {
				if (compactMode) {
					holder.checkBox.setVisibility(View.VISIBLE);
				}
			}
			
			// The price view is looked up only when prices are supported, matching the later
			// isPriceSupported guard before priceText is used.
			if (AppUtils.isPriceSupported()) {
				   holder.priceText=(TextView) convertView.findViewById(R.id.car_price);
				   if (AppUtils.isPriceVisible(context)) {
					   holder.priceText.setVisibility(View.VISIBLE);
				   }else {
					   holder.priceText.setVisibility(View.GONE);
				   }
			}
			if (AppUtils.isMatco()) {
				holder.cartIcon = (ImageView) convertView.findViewById(R.id.cart);
			}
			holder.softInfoLayout = (RelativeLayout) convertView.findViewById(R.id.soft_info);
			// The holder is stored only on new views; recycled views take it back from the tag
			// below.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//根据item宽高设置图标宽高
		if (Build.VERSION.SDK_INT >= 18) {
			// Every cell receives the same itemParams object, so a new size from a sizing method
			// shows only on cells bound afterwards.
			if (itemParams != null) {
				holder.iconLayout.setLayoutParams(itemParams);
			}
		}
		// 有红彩显示
		if (showRedTitle && (fragment == null || fragment != null && !fragment.getClass().getName().equals(GDApplication.getSpecialFragmentName()))) {
			// Outside the special fragment, the European look follows the download state, and
			// because showEuropean is an adapter field this value carries over to later cells.
			// currentItem here is still the value stored before this call.
			showEuropean = currentItem.isDownloaded();
		}
		
		// Chooses the display name: the Chinese name for a Chinese locale, otherwise the
		// upper-cased English name.
		String name = null;
		if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
			name = currentItem.zhName;
		} else {
			name = currentItem.getName().toUpperCase(Locale.getDefault());
		}
		// Reset packages, identified by RESET in the id, get their name through ResetHelper.
		if (currentItem.getSoftPackageId().contains("RESET") && !TextUtils.isEmpty(name)) {
			name = ResetHelper.getResetName(context, currentItem.getSoftPackageId(), name);
		}
		//去除名称首尾可能存在的空格
		if (TextUtils.isEmpty(name)) {
			// An empty result falls back to the upper-cased English name; both paths trim
			// surrounding spaces.
			name = currentItem.getName().toUpperCase(Locale.getDefault()).trim();
		} else {
			name = name.trim();
		}
		// From here on, currentItem is the item at this position.
		currentItem = (SoftPackage) getItem(position);
		//默认不显示下载图标		
		holder.enLogo.setVisibility(showEuropean ? View.VISIBLE : View.GONE);
		// Default visibility: the European look shows the English logo and names, the Chinese look
		// the Chinese name, and the download badge starts hidden.
		holder.enName.setVisibility(showEuropean ? View.VISIBLE : View.GONE);
		holder.name.setVisibility(showEuropean ? View.VISIBLE : View.GONE);
		holder.zhName.setVisibility(showEuropean ? View.GONE : View.VISIBLE);
		holder.downloadIcon.setVisibility(View.GONE);
		if (AppUtils.isTitleColorCustomized(context)) {
			holder.byLaunch.setTextColor(context.getResources().getColor(R.color.car_icon_title_text));
		}
		
		// The pinned badge shows only in fragment-hosted grids and only for items whose isTop is
		// true; a null isTop counts as not pinned.
		if (currentItem.getIsTop() != null && currentItem.getIsTop() && fragment != null) {//如果为置顶
			holder.topBadge.setVisibility(View.VISIBLE);
		} else {
			holder.topBadge.setVisibility(View.GONE);//不影响布局
		}
		// The European name view is visible only in the European look on large or EuroPro layouts.
		holder.europroName.setVisibility((AppUtils.isLargeLayout(context) || AppUtils.isEuroProLayout(context)) && showEuropean ? View.VISIBLE : View.GONE);
		// Check and hide boxes are handled only in compact mode, when select mode or icon check is
		// enabled.
		if ((GDApplication.isSelectMode() || AppUtils.isIconCheckEnabled(context)) && compactMode) {
			if (!GDApplication.isSelectMode()) {
				holder.zhName.setPadding(ScreenUtils.scaleDpToPx(5), 0, ScreenUtils.scaleDpToPx(5), ScreenUtils.scaleDpToPx(20));
			}
			// Matco keeps the layout's own box positions; other builds move the boxes to the
			// corners built in the compact constructor.
			if (topLeftParams != null && !AppUtils.isMatco()) {
				holder.checkBox.setLayoutParams(topLeftParams);
				holder.hideBox.setLayoutParams(topRightParams);
			}
			// The checked background depends on the theme; unchecked always uses the normal Matco
			// box.
			if (currentItem.isChecked()) {
				if (AppUtils.isThemedCheckBox()) {
					holder.checkBox.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.matco_check_box_checked));
				} else {
					holder.checkBox.setBackgroundResource(R.drawable.check_box_blue_select_no_theme);
				}
			} else {
				holder.checkBox.setBackgroundResource(R.drawable.matco_check_box_normal);
			}
			
			// The hide marker appears only for items whose isHide is true; a null value counts as
			// not hidden.
			if (currentItem.getIsHide() != null && currentItem.getIsHide()) {//是否属于隐藏软件
				holder.hideBox.setVisibility(View.VISIBLE);
			} else {
				holder.hideBox.setVisibility(View.GONE);//不影响布局
			}
			
			// The box shows when the grid is selectable or the package path contains its id; on
			// Matco, while selectable, ids that are substrings of "DEMO" are excluded, so "DEMO"
			// itself gets no box.
			if ((selectable || currentItem.getSoftPackagePath().contains(currentItem.getSoftPackageId())) 
					&& ((!AppUtils.isMatco()) || (!selectable || !"DEMO".contains(currentItem.getSoftPackageId())))) {// matco中，demo不能选中
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
		}
		// Red builds use per-package drawables looked up by name instead of file icons.
		if (AppUtils.isRedVersion(context)) {
			if (AppUtils.isRedIconDevice(context) && highlightSet) {
				// The drawable name is the prefix plus the id in lower case without spaces, so
				// "Land Rover" becomes red_icon_landrover; getIdentifier returns 0 when no such
				// drawable exists.
				String resName = "red_icon_"+currentItem.getSoftPackageId().toLowerCase(Locale.ENGLISH).replace(" ", "");
				int resId=context.getResources().getIdentifier(resName ,"drawable", context.getPackageName());
				holder.iconLayout.setBackgroundResource(R.drawable.red_baseview_item_bg);
				holder.enLogo.setVisibility(View.VISIBLE);
				holder.enLogo.setImageResource(resId);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(iconWidthDp), ScreenUtils.dpToPx(iconWidthDp));
				holder.enLogo.setLayoutParams(layoutParams);
				holder.redName.setVisibility(View.VISIBLE);
				holder.redName.setText(currentItem.getName().toUpperCase(Locale.getDefault()));
				holder.redName.setTextColor(android.graphics.Color.WHITE);
				holder.redName.setTextSize(18.0f);
				 layoutParams=(RelativeLayout.LayoutParams)holder.redName.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 20);
				holder.redName.setLayoutParams(layoutParams);
			} else {
				// Same naming with the icon_ prefix; a missing drawable (id 0) falls back to
				// icon_default below.
				String resName = "icon_" + currentItem.getSoftPackageId().toLowerCase(Locale.ENGLISH).replace(" ", "");
				int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
				holder.logo.setVisibility(View.VISIBLE);
				if (resId != 0) {
					holder.logo.setBackgroundResource(resId);
				} else {
					holder.logo.setBackgroundResource(R.drawable.icon_default);
				}
				holder.redName.setVisibility(View.VISIBLE);
				holder.redName.setText(currentItem.getName().toUpperCase(Locale.getDefault()));
				holder.redName.setBackgroundResource(R.drawable.icon_text_bg);
				if (currentItem.isChecked()) {
					holder.iconLayout.setBackgroundResource(R.drawable.red_blue_border_bg);
				} else {
					holder.iconLayout.setBackgroundResource(R.drawable.select_car_icon_bg);
				}
			}
		} else if (AppUtils.isArtimniVersion(context)) {
			// Artimni cells show the upper-cased name in white on several lines, centred, over the
			// default Artimni logo.
			String carName = currentItem.getName().toUpperCase(Locale.getDefault());
			holder.redName.setVisibility(View.VISIBLE);
			holder.redName.setText(currentItem.getName().toUpperCase(Locale.getDefault()));
			holder.redName.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));

			// Names longer than 15 characters drop from 24sp to 20sp.
			if (carName.length() > 15) {
				holder.redName.setTextSize(20.0f);
			} else {
				holder.redName.setTextSize(24.0f);
			}

			holder.redName.setTypeface(Typeface.DEFAULT);
			holder.redName.setSingleLine(false);
			holder.redName.setGravity(Gravity.CENTER);

			holder.enLogo.setVisibility(View.VISIBLE);
			holder.enLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_default_artimni));
			// Reset packages replace the default logo with their named drawable when one exists.
			if (currentItem.getSoftPackageId().toLowerCase().contains("reset")) {
				String resName = "icon_" + currentItem.getSoftPackageId().toLowerCase(Locale.ENGLISH).replace(" ", "");
				int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
				if (resId != 0) {
					holder.enLogo.setImageDrawable(context.getResources().getDrawable(resId));
				}
			}

		} else {
			// Text-only style: a single large white name, with the download badge for undownloaded
			// items when showDownload is set, and nothing else from the shared tail.
			if (AppUtils.isTextOnlyIcon(context)) {
				holder.enLogo.setVisibility(View.GONE);
				holder.enName.setVisibility(View.GONE);
				holder.name.setVisibility(View.GONE);
				holder.zhName.setVisibility(View.GONE);
				holder.europroName.setVisibility(View.VISIBLE);
				holder.europroName.setText(name);
				holder.europroName.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
				holder.europroName.setTextSize(30.0F);
				holder.europroName.getText().toString();
				holder.byLaunch.setVisibility(View.GONE);
				holder.diagnosticFor.setVisibility(View.GONE);
				if ((!currentItem.isDownloaded()) && showDownload) {
					holder.downloadIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_download_white));
					holder.downloadIcon.setVisibility(View.VISIBLE);
				}
				return convertView;
			}
			// Gradient style draws a cycling background with the name over it and returns before
			// the shared text-size rules.
			if (AppUtils.isGradientIconStyle(context)) {
				holder.diagnosticFor.setVisibility(View.GONE);
				holder.byLaunch.setVisibility(View.GONE);
				holder.enLogo.setVisibility(View.VISIBLE);
				holder.enName.setVisibility(View.VISIBLE);
				holder.name.setVisibility(View.VISIBLE);
				holder.zhName.setVisibility(View.GONE);

				// Backgrounds repeat every twelve cells; position 13 uses icon_2.
				holder.enLogo.setImageResource(iconResIds[position % 12]);
				holder.enName.setText(name);
				holder.enName.getPaint().setShader(titleGradient);
				holder.name.setText(name);
				holder.name.setSingleLine(false);
				holder.name.setTextSize(22.0f);
				// Without a parenthesis, longer names shrink the English title: with a dash or
				// underscore, over 11 characters is 17sp and over 9 is 19sp; otherwise RESET ids
				// take 17sp and lengths over 16, 14, 11 and 9 take 14, 16, 17 and 19sp.
				if (!name.contains("(")) {
					if (name.contains("-") || name.contains("_")) {
						if (name.length() > 11) {
							holder.enName.setTextSize(17.0f);
						} else if (name.length() > 9) {
							holder.enName.setTextSize(19.0f);
						} else {
							holder.enName.setTextSize(22.0f);
						}
					} else {
						if (currentItem.getSoftPackageId().contains("RESET")) {
							holder.enName.setTextSize(17.0f);
						} else if (name.length() > 16) {
							holder.enName.setTextSize(14.0f);
						} else if (name.length() > 14) {
							holder.enName.setTextSize(16.0f);
						} else if (name.length() > 11) {
							holder.enName.setTextSize(17.0f);
						} else if (name.length() > 9) {
							holder.enName.setTextSize(19.0f);
						} else {
							holder.enName.setTextSize(22.0f);
						}
					}
				} else {
					// Parenthesised names go on two lines at the "(" and the longer part picks the
					// size. "BMW(EUROPE)" splits into 3 and 8 characters, neither over 9, so the
					// title is 20sp.
					int subLength1 = name.substring(0, name.indexOf("(")).length(); // 车名主体长度
					int subLength2 = name.substring(name.indexOf("("), name.length()).length();// 车名括号长度
					name = name.substring(0, name.indexOf("(")) + "\r\n" + name.substring(name.indexOf("("), name.length());
					holder.enName.setText(name);
					holder.name.setText(name);
					if (subLength1 > 11 || subLength2 > 11) {
						holder.enName.setTextSize(17.0f);
					} else if (subLength1 > 9 || subLength2 > 9) {
						holder.enName.setTextSize(19.0f);
					} else {
						holder.enName.setTextSize(20.0f);
					}
				}
				return convertView;
			}
			// The Glide style applies only to downloaded packages; undownloaded ones continue to
			// the Matco and locale rules below.
			if (AppUtils.isGlideIconStyle(context) && currentItem.isDownloaded()) {
				holder.enLogo.setVisibility(View.GONE);
				holder.enName.setVisibility(View.GONE);
				// Reset packages show the plain name with the Chinese name view selected and load
				// their icon with Glide.
				if (currentItem.getSoftPackageId().toLowerCase().contains("reset")) {
					holder.zhName.setVisibility(View.VISIBLE);
					String resetName = "";
					if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
						resetName = currentItem.zhName;
					} else {
						resetName = currentItem.getName().toUpperCase(Locale.getDefault());
					}
					holder.zhName.setText(resetName);
					holder.zhName.setSelected(true);

					// Without an icon path, ICONCN.PNG inside the package folder is loaded;
					// Glide.with(fragment) ties the load to the fragment's lifecycle.
					if (TextUtils.isEmpty(currentItem.getIconPath())) {
						iconPath = "file://" + currentItem.getSoftPackagePath() + "/ICONCN.PNG";
						if (fragment != null) {
							com.bumptech.glide.Glide.with(fragment).load(iconPath).fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).dontAnimate().into(holder.logo);
						} else {
							com.bumptech.glide.Glide.with(context).load(iconPath).fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).dontAnimate().into(holder.logo);
						}
					} else {
						// An icon path that does not contain the package id is used as a drawable
						// resource name; one that does is loaded as a file.
						if (!currentItem.getIconPath().contains(currentItem.getSoftPackageId())) {
							int resId = context.getResources().getIdentifier(currentItem.getIconPath(), "drawable", context.getPackageName());
							if (fragment != null) {
								com.bumptech.glide.Glide.with(fragment).load(Integer.valueOf(resId)).fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).dontAnimate().into(holder.logo);
							} else {
								com.bumptech.glide.Glide.with(context).load(Integer.valueOf(resId)).fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).dontAnimate().into(holder.logo);
							}
						} else {
							iconPath = "file://" + currentItem.getIconPath();
							if (fragment != null) {
								com.bumptech.glide.Glide.with(fragment).load(iconPath).fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).dontAnimate().into(holder.logo);
							} else {
								com.bumptech.glide.Glide.with(context).load(iconPath).fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).dontAnimate().into(holder.logo);
							}
						}
					}
					return convertView;
				}
				// Hong Kong and Taiwan show the English name over the localized one; other regions
				// show only the European name view.
				holder.name.setVisibility(View.GONE);
				if (LocaleUtils.getCountry().contains("HK") || LocaleUtils.getCountry().contains("TW")) {
					holder.zhName.setVisibility(View.VISIBLE);
					holder.europroName.setVisibility(View.GONE);
					holder.diagnosticFor.setVisibility(View.GONE);
					holder.byLaunch.setVisibility(View.GONE);

					holder.hkCustomizedName.setVisibility(View.VISIBLE);
					holder.zhName.setText(currentItem.getName().toUpperCase(Locale.getDefault()));
					holder.hkCustomizedName.setText(name.toUpperCase(Locale.getDefault()));
				} else {
					holder.zhName.setVisibility(View.GONE);
					holder.europroName.setVisibility(View.VISIBLE);
					holder.europroName.setText(name.toUpperCase(Locale.getDefault()));
				}
				// A parenthesised name is split onto two lines and the European name shrinks to
				// 22sp when either part exceeds 10 characters, else 24sp.
				if (name.contains("(")) {
					int subLength1 = name.substring(0, name.indexOf("(")).length(); // 车名主体长度
					int subLength2 = name.substring(name.indexOf("("), name.length()).length();// 车名括号长度
					name = name.substring(0, name.indexOf("(")) + "\r\n" + name.substring(name.indexOf("("), name.length());
					holder.europroName.setText(name);
					if (subLength1 > 10 || subLength2 > 10) {
						holder.europroName.setTextSize(22.0f);
					} else {
						holder.europroName.setTextSize(24.0f);
					}
				} else if (name.contains("-") || name.contains("_")) {
					if (name.length() > 10) {
						holder.europroName.setTextSize(22.0f);
					} else {
						holder.europroName.setTextSize(24.0f);
					}
				} else if (currentItem.getSoftPackageId().contains("RESET")) {
					holder.europroName.setTextSize(22.0f);
				} else {
					if (name.length() > 10) {
						holder.europroName.setTextSize(22.0f);
					} else {
						holder.europroName.setTextSize(24.0f);
					}
				}
				return convertView;
			}
			// Matco cells drop the brand lines and use the Matco background before the European or
			// Chinese rules run.
			if (AppUtils.isMatco()) {
				holder.byLaunch.setVisibility(View.GONE);
				holder.diagnosticFor.setVisibility(View.GONE);
				holder.iconLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco);
			}
			
			if (showEuropean) { // 欧洲样式
				// Matco European cells show the name only for downloaded packages, and only the
				// ETS reset package gets the ResetHelper name.
				if (AppUtils.isMatco()) {
					holder.iconLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco);
					holder.name.setVisibility(View.GONE);
					holder.enName.setVisibility(View.GONE);
					holder.matcoName.setVisibility(currentItem.isDownloaded() ? View.VISIBLE : View.GONE);
					
					name = currentItem.getName().toUpperCase(Locale.getDefault());
					if (currentItem.getSoftPackageId().contains("RESET")
							&& "ETS RESET".equalsIgnoreCase(name)) {
						name = ResetHelper.getResetName(context, currentItem.getSoftPackageId(), name);
					}
					holder.matcoName.setText(name);
					// The cart icon shows only for special app versions whose online config is not
					// valid for this package, when showDownload is off and the fragment is neither
					// the reset nor the all-cars fragment.
					if (StorageHelper.isSpecialAppVersion() && !StorageHelper.isOnlineCfgValid(context, currentItem) && !showDownload) {
						if (fragment instanceof CarIconFragmentForReset || fragment instanceof CarIconFragmentForAll) {
							holder.cartIcon.setVisibility(View.GONE);
						} else {
							holder.cartIcon.setVisibility(View.VISIBLE);
						}
					} else {
						holder.cartIcon.setVisibility(View.GONE);
					}
					
					// A new listener is set on every bind, replacing any one left from the cell's
					// previous item.
					holder.cartIcon.setOnClickListener(new CartClickListener(this));
					 
					// Chooses colours, cart background and text size from the column count; the
					// highlighted look applies only outside compact mode.
					switch (columnCount) {
					case 5:
						if (!compactMode) {
							if (AppUtils.isHighlightPosition(position)) {
								holder.matcoName.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
								holder.iconLayout.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.car_icon_bg));
								holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
							} else {
								holder.matcoName.setTextColor(context.getResources().getColor(R.color.black));
								holder.iconLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco);
								holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.maxflex_cart));
							}
							if (GDApplication.isSmallScreen()) {
								applyIconParams(holder.cartIcon, 70, 70);
							}
						}
						holder.matcoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, R.dimen.sp_24));
						
						break;
					case 6:
						if (!compactMode) {
							// For six columns the highlight is the exclusive-or of the row result
							// (position / 6) and the position result, so the pattern flips from
							// row to row.
							if (AppUtils.isHighlightPosition(position / 6) ? !AppUtils.isHighlightPosition(position) : AppUtils.isHighlightPosition(position)) {
								holder.matcoName.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
								holder.iconLayout.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.car_icon_bg));
								holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
							} else {
								holder.matcoName.setTextColor(context.getResources().getColor(R.color.black));
								holder.iconLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco);
								holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.maxflex_cart));
							}
							if (GDApplication.isSmallScreen()) {
								applyIconParams(holder.cartIcon, 60, 60);
							}
						}
						holder.matcoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, R.dimen.sp_22));
						break;
					// Seven columns falls through into the eight-column case, so both end with
					// sp_22 minus 2.
					case 7:
						if (!compactMode) {
							if (AppUtils.isHighlightPosition(position)) {
								holder.matcoName.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
								holder.iconLayout.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.car_icon_bg));
								holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
							} else {
								holder.matcoName.setTextColor(context.getResources().getColor(R.color.black));
								holder.iconLayout.setBackgroundResource(R.drawable.select_car_icon_bg_matco);
								holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.maxflex_cart));
							}
						}
						if (GDApplication.isSmallScreen()) {
							applyIconParams(holder.cartIcon, 50, 50);
						}
					case 8:
						holder.matcoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, R.dimen.sp_22) - 2);
						break;
					default:
						break;
					}
					// The Matco name is split at "(" onto two lines after sizing.
					if (name.contains("(")) {
						name = name.substring(0, name.indexOf("(")) + "\r\n" + name.substring(name.indexOf("("), name.length());
						holder.matcoName.setText(name);
					}
					if (matcoMode && TextUtils.isEmpty(currentItem.getSoftPackageId())) {
						holder.iconLayout.setBackgroundResource(R.drawable.matco_caricon_empty_selector);
						holder.matcoName.setTextColor(context.getResources().getColor(R.color.black));
						holder.cartIcon.setVisibility(View.GONE);
					} else if (matcoMode && StorageHelper.emptyText.equals(currentItem.getFlag())) {
						holder.iconLayout.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.car_icon_bg));
						holder.matcoName.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
						holder.cartIcon.setVisibility(View.GONE);
					}
				} else {
					// Non-Matco European cells keep only the European name; Hong Kong and Taiwan
					// also show the localized name.
					holder.enLogo.setVisibility(View.GONE);
					holder.enName.setVisibility(View.GONE);
					holder.name.setVisibility(View.GONE);
					holder.zhName.setVisibility(View.GONE);
					holder.europroName.setVisibility(View.VISIBLE);
					if (LocaleUtils.getCountry().contains("HK") || LocaleUtils.getCountry().contains("TW")) {
						holder.hkName.setVisibility(View.VISIBLE);
						holder.europroName.setText(currentItem.getName().toUpperCase(Locale.getDefault()));
						name = name.toUpperCase(Locale.getDefault());
						holder.hkName.setText(name);
					} else {
						holder.europroName.setText(name);
					}
					if (!AppUtils.isLargeLayout(context)&&!AppUtils.isEuroProLayout(context)) {
						holder.europroName.setTextColor(context.getResources().getColor(R.color.black));
					}
					// name now holds the shown text so the shared size rules below measure what is
					// displayed.
					name = holder.europroName.getText().toString();
				}
			} else { // 中文样式
				// Chinese look: undownloaded packages switch to the European name view with a
				// download badge, except in CarIconActivity.
				holder.zhName.setText(currentItem.zhName.trim());
				holder.zhName.setSelected(true);

				if (!currentItem.isDownloaded()) {// 未下载
					if (AppUtils.isPriceSupported()) {
						holder.priceText.setVisibility(View.GONE);
					}
					holder.name.setVisibility(View.GONE);
					holder.matcoName.setVisibility(View.GONE);
					holder.zhName.setVisibility(View.GONE);
					holder.enName.setVisibility(View.GONE);
					holder.europroName.setVisibility(View.VISIBLE);
					if (!(context instanceof CarIconActivity)) {
						holder.downloadIcon.setVisibility(View.VISIBLE);
					}
					// While red titles are enabled the English name is shown; otherwise the
					// localized name, falling back to the plain name when it is empty.
					if (showRedTitle) {
						holder.europroName.setText(currentItem.getName().toUpperCase(Locale.getDefault()));
					} else {
						holder.europroName.setText(TextUtils.isEmpty(currentItem.getLocalizedName(context)) ? currentItem.getName() : currentItem.getLocalizedName(context));
					}
					if (!AppUtils.isLargeLayout(context)&&!AppUtils.isEuroProLayout(context)) {
						holder.europroName.setTextColor(context.getResources().getColor(R.color.black));
					}
					name = holder.europroName.getText().toString();
				}

				// 香港、台湾
				if (LocaleUtils.getCountry().contains("HK") || LocaleUtils.getCountry().contains("TW")) {
					// Hong Kong and Taiwan show the English name and the upper-cased display name,
					// hiding the Chinese one.
					holder.zhName.setVisibility(View.GONE);
					holder.hkName.setVisibility(View.VISIBLE);
					holder.europroName.setVisibility(View.VISIBLE);
					holder.europroName.setText(currentItem.getName().toUpperCase(Locale.getDefault()));
					holder.hkName.setText(name.toUpperCase(Locale.getDefault()));
				}
			}
			// The reset icon style hides the brand lines and, only inside the reset fragment,
			// draws the gradient layout with a 150 px logo.
			if (AppUtils.isResetIconStyle(context)) {
				holder.diagnosticFor.setVisibility(View.GONE);
				holder.byLaunch.setVisibility(View.GONE);
				if (fragment instanceof CarIconFragmentForReset) {
					holder.enLogo.setVisibility(View.VISIBLE);
					holder.enName.setVisibility(View.VISIBLE);
					holder.name.setVisibility(View.VISIBLE);
					holder.zhName.setVisibility(View.GONE);
					holder.europroName.setVisibility(View.GONE);
					// This local variable shadows the logoParams field, which stays unchanged
					// here.
					RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) holder.enLogo.getLayoutParams();
					logoParams.width = 150;
					holder.enLogo.setAdjustViewBounds(true);
					holder.enLogo.setLayoutParams(logoParams);
					holder.enLogo.setImageResource(iconResIds[position % 12]);
					holder.enName.setText(name);
					holder.enName.getPaint().setShader(titleGradient);
					holder.name.setText(name);
					holder.name.setSingleLine(false);
					holder.name.setTextSize(22.0f);
					// Same size rules as the gradient style, except that names over 16 characters
					// get 16sp here, not 14sp.
					if (!name.contains("(")) {
						if (name.contains("-") || name.contains("_")) {
							if (name.length() > 11) {
								holder.enName.setTextSize(17.0f);
							} else if (name.length() > 9) {
								holder.enName.setTextSize(19.0f);
							} else {
								holder.enName.setTextSize(22.0f);
							}
						} else {
							if (currentItem.getSoftPackageId().contains("RESET")) {
								holder.enName.setTextSize(17.0f);
							} else if (name.length() > 14) {
								holder.enName.setTextSize(16.0f);
							} else if (name.length() > 11) {
								holder.enName.setTextSize(17.0f);
							} else if (name.length() > 9) {
								holder.enName.setTextSize(19.0f);
							} else {
								holder.enName.setTextSize(22.0f);
							}
						}
					} else {
						int subLength1 = name.substring(0, name.indexOf("(")).length(); // 车名主体长度
						int subLength2 = name.substring(name.indexOf("("), name.length()).length();// 车名括号长度
						name = name.substring(0, name.indexOf("(")) + "\r\n" + name.substring(name.indexOf("("), name.length());
						holder.enName.setText(name);
						holder.name.setText(name);
						if (subLength1 > 11 || subLength2 > 11) {
							holder.enName.setTextSize(17.0f);
						} else if (subLength1 > 9 || subLength2 > 9) {
							holder.enName.setTextSize(19.0f);
						} else {
							holder.enName.setTextSize(20.0f);
						}
					}
				}
			}
			// In the white text theme both sizes are common_text_size with white names; otherwise
			// textSizeLarge is sp_22 and textSizeSmall sp_24.
			int textSizeLarge;
			int textSizeSmall;
			if (GDApplication.isWhiteTextTheme()) {
				textSizeLarge = R.dimen.common_text_size;
				textSizeSmall = R.dimen.common_text_size;
				holder.europroName.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
				holder.zhName.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
			} else {
				textSizeLarge = R.dimen.sp_22;
				textSizeSmall = R.dimen.sp_24;
			}
			
			// Handles both ASCII and full-width parentheses, splitting the Chinese name onto two
			// lines; textSizeSmall is used when either part exceeds 10 characters.
			if ((name.contains("(")||name.contains("（"))) {
				int subLength1 = name.substring(0, name.indexOf(name.contains("(")?"(":"（")).length(); // 车名主体长度
				int subLength2 = name.substring(name.indexOf(name.contains("(")?"(":"（"), name.length()).length();// 车名括号长度
				name = name.substring(0, name.indexOf(name.contains("(")?"(":"（")) + "\r\n" + name.substring(name.indexOf(name.contains("(")?"(":"（"), name.length());
				holder.zhName.setText(name);
				if (subLength1 > 10 || subLength2 > 10) {
					holder.europroName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, textSizeSmall));
					holder.zhName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, textSizeSmall));
				} else {
					holder.europroName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, textSizeLarge));
					holder.zhName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, textSizeLarge));
				}
			} else if (name.contains("-") || name.contains("_") ? name.length() > 10 : (name.contains("-") || name.contains("_") ? name.length() > 10 : (currentItem.getSoftPackageId().contains("RESET") || name.length() > 10))
					) {
				// Reached when the name has a dash or underscore and is over 10 characters, or has
				// neither and is over 10 characters or belongs to a RESET package; "AUDI-A3" (7)
				// takes the large size.
				holder.europroName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, textSizeSmall));
				holder.zhName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, textSizeSmall));
			} else {
				holder.europroName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, textSizeLarge));
				holder.zhName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, textSizeLarge));
			}
			// On Matco, exact system font scales of 1.15 and 1.3 override the name sizes with
			// sp_24 and sp_22.
			if(AppUtils.isMatco()){
				Configuration configuration = context.getResources().getConfiguration();
				if (configuration.fontScale==1.15f) {
					holder.europroName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, R.dimen.sp_24));
					
					holder.matcoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, R.dimen.sp_24)); 

				} else if(configuration.fontScale==1.3f) {
					holder.europroName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, R.dimen.sp_22));
					holder.matcoName.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkUtils.getDimensionValue(context, R.dimen.sp_22)); 
				}
			 }
			
			// Throttle builds recolour the names and brand text, apply the parameters built in
			// initLayoutParams and use the throttle background.
			if (AppUtils.isThrottle()) {

				holder.enName.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
				holder.europroName.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
				holder.byLaunch.setTextColor(context.getResources().getColor(com.artifex.mupdflib.R.color.white));
				holder.byLaunch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				holder.diagnosticFor.setLayoutParams(logoParams);
				holder.iconLayout.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.throttle_caricon_bg_new_one));
				holder.checkBox.setLayoutParams(checkParams);
				holder.hideBox.setLayoutParams(hideParams);
			}
			
			// Customized builds show a logo and a single name line; icons come from package files
			// or drawables through Universal Image Loader.
			if (AppUtils.isCustomizedVersion(context)) {
				holder.byLaunch.setVisibility(View.GONE);
				holder.diagnosticFor.setVisibility(View.GONE);
				holder.logo.setVisibility(View.VISIBLE);
				holder.zhName.setVisibility(View.VISIBLE);
				holder.name.setVisibility(View.GONE);
				holder.enName.setVisibility(View.GONE);
				if (!LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
					holder.zhName.setText(currentItem.getName());
				}
				// In Hong Kong and Taiwan the logo shows only for downloaded packages;
				// undownloaded ones show the European name.
				if (LocaleUtils.getCountry().contains("HK") || LocaleUtils.getCountry().contains("TW")) {
					holder.hkName.setVisibility(View.GONE);
					
					if (!currentItem.isDownloaded()) {// 未下载
						holder.logo.setVisibility(View.GONE);
						holder.europroName.setVisibility(View.VISIBLE);
					}else {
						holder.logo.setVisibility(View.VISIBLE);
						holder.europroName.setVisibility(View.GONE);
					}
				}
				if (TextUtils.isEmpty(currentItem.getIconPath())) {
					// DEMO, HD_DEMO and EOBD2 with no icon path use bundled icon_ drawables; other
					// packages try ICONCN.PNG and then ICON_CN.PNG in the package folder.
					if (currentItem.getSoftPackageId().equals("DEMO") || currentItem.getSoftPackageId().equals("HD_DEMO") || currentItem.getSoftPackageId().equals("EOBD2")) {
						String resName = "icon_" + currentItem.getSoftPackageId().toLowerCase(Locale.ENGLISH).replace(" ", "");
						int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
						holder.logo.setImageResource(resId);
					} else {
						iconPath = "file://" + currentItem.getSoftPackagePath() + "/ICONCN.PNG";
						File f = new File(currentItem.getSoftPackagePath() + "/ICONCN.PNG");
						if (!f.exists()) {
							iconPath = "file://" + currentItem.getSoftPackagePath() + "/ICON_CN.PNG";
						}
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconPath, holder.logo, imageOptions);
					}
				} else {
					// An icon path without the package id is a drawable name; otherwise it is a
					// file, and a missing ICONCN.PNG falls back to ICON.PNG beside it.
					if (!currentItem.getIconPath().contains(currentItem.getSoftPackageId())) {
						int resId = context.getResources().getIdentifier(currentItem.getIconPath(), "drawable", context.getPackageName());
						holder.logo.setImageResource(resId);
					} else {
						iconPath = "file://" + currentItem.getIconPath();
						File f = new File(currentItem.getIconPath());
						if (!f.exists()) {
							if (currentItem.getIconPath().endsWith("ICONCN.PNG")) {
								iconPath = "file://" + currentItem.getIconPath().replace("ICONCN.PNG", "ICON.PNG");
							}
						}
						com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconPath, holder.logo, imageOptions);
					}
				}
				
				// Undownloaded packages with showDownload set replace the logo with the download
				// badge and the upper-cased name.
				if ((!currentItem.isDownloaded()) && showDownload) {
					holder.downloadIcon.setVisibility(View.VISIBLE);
					holder.logo.setVisibility(View.GONE);
					holder.zhName.setVisibility(View.VISIBLE);
					holder.zhName.setText(currentItem.getName().toUpperCase(Locale.getDefault()));

					holder.europroName.setVisibility(View.VISIBLE);
					holder.europroName.setText(currentItem.getName().toUpperCase(Locale.getDefault()));
				}
			}
			// The soft-info button appears only for the package whose name equals the austria_obd
			// string.
			if (context.getString(R.string.austria_obd).equals(currentItem.getName())) {
				holder.softInfoLayout.setVisibility(View.VISIBLE);
				holder.softInfoLayout.setOnClickListener(new SoftInfoClickListener(this));
			} else {
				if(holder.softInfoLayout != null) {
					holder.softInfoLayout.setVisibility(View.GONE);
				}
			}
			
			//诊断界面，图片名可以与显示名不同
			if ((!GDApplication.isSelectMode()) && context instanceof DiagnoseActivity) {
				// In DiagnoseActivity outside select mode, local icons fill the cell above the
				// name row, with the name pinned to the bottom.
				if (GDApplication.isLocalIconEnabled()) {
					holder.byLaunch.setVisibility(View.GONE);
					holder.diagnosticFor.setVisibility(View.GONE);
					holder.logo.setVisibility(View.VISIBLE);
					// The logo sits above the European name area or the Chinese name, depending on
					// the current look; this local also shadows the field.
					RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					logoParams.addRule(RelativeLayout.ABOVE, showEuropean ? R.id.europro_car_name_en_area : R.id.car_name_zh); 
					logoParams.addRule(RelativeLayout.CENTER_IN_PARENT); 
					logoParams.setMargins(ScreenUtils.dpToPx(2), ScreenUtils.dpToPx(2), ScreenUtils.dpToPx(2),
							ScreenUtils.dpToPx(2));
					holder.logo.setLayoutParams(logoParams);
					
					RelativeLayout.LayoutParams namesParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					namesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					namesParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					namesParams.setMargins(0, 0, 0, ScreenUtils.dpToPx(NetworkUtils.getDimensionValue(context,R.dimen.caricon_carname_margin_bottom)));
					
					if (!showEuropean) {
						// 诊断界面中文名称
						holder.zhName.setLayoutParams(namesParams);
					} else {
						((LinearLayout) holder.europroName.getParent()).setLayoutParams(namesParams);
					}
					
					// Reset packages load their icon here from ICONCN.PNG, a drawable name or a
					// file path, by the same rules as above.
					if (currentItem.getSoftPackageId().toLowerCase().contains("reset")) {
						if (TextUtils.isEmpty(currentItem.getIconPath())) {
							iconPath = "file://" + currentItem.getSoftPackagePath() + "/ICONCN.PNG";
							com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconPath, holder.logo, imageOptions);
						} else if (!currentItem.getIconPath().contains(currentItem.getSoftPackageId())) {
							int resId = context.getResources().getIdentifier(currentItem.getIconPath(), "drawable", context.getPackageName());
							holder.logo.setImageResource(resId);
						} else {
							iconPath = "file://" + currentItem.getIconPath();
							com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconPath, holder.logo, imageOptions);
						}
					}
				}
			}
			// End of the shared path for builds other than red and Artimni.
			return convertView;
		}
		
		// Only red and Artimni cells reach this point; they hide the brand lines and the Chinese
		// name.
		holder.diagnosticFor.setVisibility(View.GONE);
		holder.byLaunch.setVisibility(View.GONE);
		holder.zhName.setVisibility(View.GONE);
		return convertView;
	}

}
