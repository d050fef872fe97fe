package com.renvenix.x431pro.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.common.ActivityStack;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.golo3.common.ClickUtils;
import com.renvenix.golo3.common.IBaseStandardActivity;
import com.renvenix.golo3.common.WindowUtils;
import com.renvenix.im.core.ImStatus;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.data.ReportSigleActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultInterceptor;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.callback.IActivityLifecycleCallback;
import com.renvenix.x431pro.callback.IBottomClickListener;
import com.renvenix.x431pro.callback.menu.CenterMenuListener;
import com.renvenix.x431pro.module.menu.PopMenuItem;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PageNameUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.ConfigChangeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面的基类，主要是实现 切换界面。 封装BroadcastReceiver的注册和注销。
 * 
 */
public class BaseActivity extends SwipeBackActivity implements View.OnClickListener,
		OnDataListener, IBaseStandardActivity, IBottomClickListener {

	/**
	 * Static, so one value is shared by every instance and by any fragment that reads it; within
	 * this class it is only written, by setCanExit.
	 */
	public static boolean sCanExit = false;
	/**
	 * 本类的简短名称，即不带包名的类名。
	 */
	public final String simpleName = BaseActivity.class.getSimpleName();

	/**
	 * Set to this activity in onCreate and set to null in onDestroy, which is why onFailure checks
	 * it before showing a toast.
	 */
	public Context activityContext;
	/**
	 * Created from activityContext in onCreate; setContentLayout, setContentFragment and
	 * addTipMessageView inflate with it.
	 */
	public LayoutInflater inflater;
	// 添加部件打开新页面的回调handler
	public HashMap<String, ActivityCallback> resultHandlers = new HashMap<String, ActivityCallback>();

	/**
	 * Cached from getFragmentManager() in onCreate and used for tag lookups and for the replace
	 * transactions.
	 */
	protected FragmentManager fragmentManager;

	/**
	 * The base layout's flipper; setContentView(View) keeps its first child and puts page content
	 * at index 1.
	 */
	public ViewFlipper contentFlipper;
	/**
	 * The view last placed in the flipper; onDestroy hands it to ActivityStack.unbindReferences
	 * and then drops it.
	 */
	protected View contentView;

	/**
	 * Found in onCreate; compact UI forces its height to 80 px, and hideHeadLayout hides it.
	 */
	protected RelativeLayout headLayout;// 头布局

	protected RelativeLayout mainLayout;

	/**
	 * Parent of the title view, the middle menu and the left button; it stays null for layout type
	 * 3, and setTitleContent, resetTitleMiddleMenu and resetTitleRightMenu then return at once.
	 */
	protected ViewGroup titleLayout;// 整个标题布局
	/**
	 * title右边的按钮
	 */
	public LinearLayout titleRightLayout;

	/**
	 * Holds the extra menu built by setRightMenuItems, one child per map entry in insertion order.
	 */
	public LinearLayout titleRightPlusLayout;
	/**
	 * 底部右边的按钮容器
	 */
	public LinearLayout bottomRightLayout;
	/** 底部上方的按钮容器 */
	public LinearLayout bottomTopLayout;

	/**
	 * Receives the compact-UI home button from setLeftButtons, and in non-themed UI without a back
	 * arrow it also receives the title wrapper.
	 */
	public LinearLayout titleLeftLayout;
	/**
	 * 标题视图
	 */
	protected View titleMiddleView;
	/**
	 * 标题栏中间的自定义视图
	 */
	protected View titleMiddleMenu;
	/**
	 * 占位视图
	 */
	protected View placeholderView;

	/**
	 * 标题栏右边的自定义视图
	 */
	protected View titleRightMenu;

	/**
	 * 底部布局
	 */
	public LinearLayout bottomLayout;
	/**
	 * 底部左边
	 */
	public LinearLayout bottomLeftLayout;

	/** 底部第一个 */
	private TextView bottomTextOne;
	/** 底部第二个 */
	private TextView bottomTextTwo;
	/** 底部第三个 */
	private TextView bottomTextThree;
	/**
	 * Badge for the upgrade count; created only in createLeftButtonLayout, so setTipCount has no
	 * effect until setupLeftButton has built it.
	 */
	TextView tipTextView;
	/** 菜单 */
	LinearLayout popMenuLayout;

	/**
	 * Builds item, container and text views from resource ids; every title and bottom builder
	 * depends on it, and it exists only after onCreate with a layout type other than 3.
	 */
	public ResourceViewBuilder menuItemFactory;

	/**
	 * Set by initBottomView; notifyBottomView passes bottom-button clicks to it and does nothing
	 * while it is null.
	 */
	BottomMenuListener primaryCallback;

	/**
	 * Receives title right-button clicks through dispatchViewChange, both from setRightButtons and
	 * from onClick(int, View).
	 */
	public IBottomClickListener secondaryCallback;

	/**
	 * When set, receives wheel up and wheel down after the superclass has handled them.
	 */
	IActivityLifecycleCallback lifecycleCallback;

	/**
	 * Read by setupContent: while true each content switch calls setupLeftButton;
	 * setLeftButtonEnabled changes it for later switches.
	 */
	private boolean useLeftButton = true;
	/**
	 * 记录底部按钮
	 */
	List<View> bottomButtons = new ArrayList<View>();
	/**
	 * 记录底部按钮数量
	 */
	int bottomButtonCount = 0;

	/**
	 * Guard for setupContent: true while the title and content are being rebuilt.
	 */
	private boolean contentSwitching;

	/**
	 * Obtained in onCreate; setSessionState passes this activity to it as the OnDataListener for
	 * the request.
	 */
	private AsyncTaskManager sessionManager;
	/**
	 * 底部按钮是否按下
	 */
	Map<Object, Boolean> buttonPressedStates = new HashMap<Object, Boolean>();

	/**
	 * Holds the dialog from the latest setRightPopMenu or showShareMenu call; each call replaces
	 * it, and dismissPopMenu and onDestroy dismiss whichever is current.
	 */
	Dialog popMenuDialog;

	/**
	 * Records whether VISIBLE was last requested through setBottomLayoutVisibility, even when the
	 * diagnose rule forced the layout GONE; showBottomLayout reads it.
	 */
	private boolean bottomVisible;

	/**
	 * When set, gets each configuration change before the bottom bar is laid out again.
	 */
	private ConfigChangeLayout.OnConfigurationChangedListener configChangeListener;

	/**
	 * Reads the int field named mResource by reflection; getDeclaredFields lists only the fields
	 * declared on the runtime class itself, so the result is 0 when that class does not declare it
	 * or when reading fails.
	 */
	static int getImageViewResource(ImageView imageView) {

		Class<? extends ImageView> imageViewClass = imageView.getClass();

		int filedValue = 0;
		for (Field field : imageViewClass.getDeclaredFields()) {
			if (field.getName().equals("mResource")) {
				field.setAccessible(true);
				try {
					// setAccessible(true) above lets a private field be read here; an
					// IllegalAccessException leaves the value at 0.
					filedValue = field.getInt(imageView);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return filedValue;
	}

	/**
	 * Picks padding or a wrapper by exact runtime class: a plain TextView gets horizontal padding
	 * only, a plain ImageView gets padding on all sides, and anything else, including TextView
	 * subclasses such as Button, is wrapped in a centred LinearLayout with horizontal padding.
	 */
	private View wrapTitleView(View menu) {
		// 根据不同view，封装容器或控制view尺寸大小

		Class<? extends View> menuClazz = menu.getClass();

		// getDimension returns pixels, and the cast truncates, so 12.75 px becomes 12.
		final int left_right_poi = (int) getResources().getDimension(R.dimen.dp_12);

		final int top_bottom_poi = (int) getResources().getDimension(R.dimen.dp_14);

		if (menuClazz.equals(TextView.class)) {
			// 如果为纯文字标题，使用文字标题的padding
			menu.setPadding(left_right_poi, 0, left_right_poi, 0);
		} else if (menuClazz.equals(ImageView.class)) {
			// 如果是标题图片，使用图片标题的padding
			menu.setPadding(left_right_poi, top_bottom_poi, left_right_poi, top_bottom_poi);
		} else {
			// 其余情况为自定义控件，外面包一层容器显示
			final LinearLayout linearLayout = new LinearLayout(this);
			// The returned wrapper, not the original view, is what setTitleContent adds and later
			// records as titleMiddleView.
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setPadding(left_right_poi, 0, left_right_poi, 0);
			linearLayout.addView(menu, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			menu = linearLayout;
		}
		return menu;
	}

	/**
	 * Empties layout when it is given, then removes each non-null extra view from titleLayout,
	 * last argument first; the extra views are removed from titleLayout, not from layout.
	 */
	private void clearViews(ViewGroup layout, View... others) {
		if (null != layout)
			layout.removeAllViews();
		if (others.length > 0) {
			for (int i = others.length - 1; -1 < i; --i)
				if (null != others[i])
					titleLayout.removeView(others[i]);
		}
	}

	/**
	 * Rebuilds the whole frame in a fixed order: left button, title, middle menu, right menus,
	 * then content; the right menus come after the title, so the title is never rebuilt over them.
	 */
	private void setupContent(Object title, View leftMenu, View contentView, int... titleRightMenus) {
		if (contentSwitching) {
			return;
		}
		// The flag is set while the title and content are being built, so a nested call returns
		// at once.
		contentSwitching = true;
		// Runs only while useLeftButton is true, and in this class it adds a button only for the
		// branded edition hosted in MainActivity.
		if (useLeftButton)
			setupLeftButton();
		setTitleContent(title);
		resetTitleMiddleMenu(leftMenu);
		setTitleRightMenuItems(titleRightMenus);
		// This is the overridden setContentView(View), so the content goes into the flipper, not
		// into the window root.
		setContentView(contentView);
		// Cleared only after every step has finished, so the next content switch can run again.
		contentSwitching = false;
	}

	/**
	 * 标题按钮布局
	 */
	private void updateButtonLayouts() {
		// In portrait the button width is applied only when no custom right menu exists; in
		// landscape it is always applied; in either case the height wraps the content.
		int orien = getResources().getConfiguration().orientation;
		LinearLayout.LayoutParams llp = null;
		if (orien == Configuration.ORIENTATION_PORTRAIT) {
			if (titleRightMenu == null) {
				llp = new LinearLayout.LayoutParams(
						(int) getResources().getDimension(R.dimen.title_button_width),
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}

		} else if (orien == Configuration.ORIENTATION_LANDSCAPE) {
			llp = new LinearLayout.LayoutParams(
					(int) getResources().getDimension(R.dimen.title_button_width),
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		// A custom right view set by resetTitleRightMenu keeps its own size; setRightButtons
		// clears titleRightMenu first, so the buttons it has just built are resized here.
		if (titleRightMenu == null) {
			for (int i = 0; i < titleRightLayout.getChildCount(); ++i) {
				titleRightLayout.getChildAt(i).setLayoutParams(llp);
			}
			for (int i = 0; i < titleRightPlusLayout.getChildCount(); ++i) {
				titleRightPlusLayout.getChildAt(i).setLayoutParams(llp);
			}
		}
	}

	/**
	 * 设置右边按钮
	 * 
	 * @param menuItemsResId
	 *            右边按钮R.drawable.icon_id
	 */
	private void setRightButtons(int... menuItemsResId) {
		// Removes all previous right buttons first, so an empty or zero-first list leaves the
		// right area empty.
		clearViews(titleRightLayout, placeholderView);

		// Clearing the custom right view lets updateButtonLayouts resize the new buttons.
		titleRightMenu = null;
		// Null and empty arrays both give 0 and return before any relayout.
		final int count = null == menuItemsResId ? 0 : menuItemsResId.length;
		if (0 == count) {
			return;
		}
		// A first id of 0 means no buttons, and the cleared layout keeps its previous visibility;
		// inside the branch count is at least 1, so the layout is made visible.
		if (titleRightLayout != null && menuItemsResId[0] != 0) {
			titleRightLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			// 显示右边菜单
			for (int i = 0; i < count; i++) {
				View rightMenu = menuItemFactory.createItemView(menuItemsResId[i]);
				// The position tag is what dispatchViewChange receives; the resource id is kept
				// under R.id.view_tag_menu so listeners can tell the buttons apart by image.
				rightMenu.setTag(Integer.valueOf(i));
				// 这个menu的tag为资源Id
				rightMenu.setTag(R.id.view_tag_menu, Integer.valueOf(menuItemsResId[i]));
				rightMenu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The position tag is an Integer, unboxed into the categoryId of
						// dispatchViewChange.
						dispatchViewChange((Integer) view.getTag(), view);
					}
				});
				final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				titleRightLayout.addView(rightMenu, layoutParams);
			}
		}

		// The branded edition keeps the buttons' own sizes.
		if (!AppUtils.isBrandedEdition()) {
			updateButtonLayouts();
		}
	}

	/**
	 * Joins the non-null, non-empty entries, each followed by two spaces: {"A", null, "", "B"}
	 * gives "A  B  "; the title is changed only when the joined text is not empty.
	 */
	private void showTitleMessage(String[] titles) {
		StringBuilder mMessage = new StringBuilder();
		for (int i = 0; i < titles.length; i++) {
			if (titles[i] == null || "".equals(titles[i])) {
				continue;
			} else {
				mMessage.append(titles[i]).append("  ");
			}
		}
		if (!StringUtils.isEmpty(mMessage.toString())) {
			setTitleContent(mMessage.toString());
		}
	}

	/**
	 * 标题左边按钮布局
	 */
	private void updateLeftButtonLayouts() {
		// Both orientations use title_button_width by title_button_height; any other orientation
		// value leaves llp null.
		int orien = getResources().getConfiguration().orientation;
		LinearLayout.LayoutParams llp = null;
		if (orien == Configuration.ORIENTATION_PORTRAIT) {
			llp = new LinearLayout.LayoutParams(
					(int) getResources().getDimension(R.dimen.title_button_width),
					(int) getResources().getDimension(R.dimen.title_button_height));
		} else if (orien == Configuration.ORIENTATION_LANDSCAPE) {
			llp = new LinearLayout.LayoutParams(
					(int) getResources().getDimension(R.dimen.title_button_width),
					(int) getResources().getDimension(R.dimen.title_button_height));
		}
		// Sizes every child of the left container, including the home button that setLeftButtons
		// has just added.
		if (titleLeftLayout != null) {
			for (int i = 0; i < titleLeftLayout.getChildCount(); ++i) {
				titleLeftLayout.getChildAt(i).setLayoutParams(llp);
			}
		}
	}

	/**
	 * 设置升级条目个数
	 */
	private void setTipCount(int count) {
		// Zero hides the badge; any other value, negative included, is shown as text.
		if (tipTextView != null) {
			if (count != 0) {
				tipTextView.setText(String.valueOf(count));
				tipTextView.setVisibility(View.VISIBLE);
			} else {
				tipTextView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 设置左边按钮
	 * 
	 * @param leftMenus
	 *            左边按钮，只使用第一个
	 */
	private void setLeftButtons(int... leftMenus) {
		// Clears the left container first; only leftMenus[0] is used, and 0 adds nothing.
		clearViews(titleLeftLayout, placeholderView);
		if (titleLeftLayout != null && leftMenus[0] != 0) {
			titleLeftLayout.setVisibility(View.VISIBLE);
			// The bound i <= 0 makes this body run exactly once, with i = 0.
			for (int i = 0; i <= 0; i++) {
				View leftMenu = menuItemFactory.createItemView(leftMenus[0]);
				leftMenu.setTag(Integer.valueOf(i));
				leftMenu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The left button always starts the home screen through goHome instead of
						// going back.
						goHome();
					}
				});
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				// Compact UI removes the margins and adds 5 px vertical padding; other UIs indent
				// by home_page_item_padding.
				if (GDApplication.isCompactUi()) {
					layoutParams.setMargins(0, 0, 0, 0);
					leftMenu.setPadding(0, 5, 0, 5);
				} else {
					layoutParams
							.setMargins(
									(int) getResources().getDimension(R.dimen.home_page_item_padding),
									0, 0, 0);
				}
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				// The params go on the container itself, centring titleLeftLayout vertically in
				// its RelativeLayout parent.
				titleLeftLayout.setLayoutParams(layoutParams);
				titleLeftLayout.addView(leftMenu);
			}
		}
		// Runs even when nothing was added, so existing children are resized too.
		updateLeftButtonLayouts();
	}

	/**
	 * Maps three known drawable ids to popup entries of icon and label and skips every other id;
	 * for example {home, unknown, print} gives two entries, home then print.
	 */
	private void setRightPopMenu(int[] menuItemResId) {
		List<PopMenuItem> items = new ArrayList<PopMenuItem>();
		for (int i = 0; i < menuItemResId.length; i++) {
			PopMenuItem item;
			switch (menuItemResId[i]) {
				case R.drawable.select_right_top_btn_home:
					item = new PopMenuItem(R.drawable.right_top_btn_home_check,
							R.string.back_root);
					break;
				case R.drawable.select_right_top_btn_exit_diag:
					item = new PopMenuItem(R.drawable.matco_right_top_exit_selector,
							R.string.btn_home);
					break;
				case R.drawable.select_right_top_btn_print:
					item = new PopMenuItem(R.drawable.matco_right_top_print_selector,
							com.artifex.mupdflib.R.string.print);
					break;
				default:
					continue;
			}

			items.add(item);
		}

		// Replaces the field without dismissing an earlier dialog, and points popMenuLayout at the
		// new dialog's menu container.
		popMenuDialog = AppUtils.createPopMenuDialog(BaseActivity.this, items);
		popMenuLayout = (LinearLayout) popMenuDialog.findViewById(R.id.title_right_pop_menu_main);

		// The whole right area is replaced by a single more button that opens the popup.
		clearViews(titleRightLayout, placeholderView);

		if (titleRightLayout != null) {
			titleRightLayout.setVisibility(View.VISIBLE);
			View titleMenu;
			// Compact UI uses a fixed icon with 30 px side padding and no container padding; other
			// UIs take the icon from the theme attribute.
			if (GDApplication.isCompactUi()) {
				titleMenu = menuItemFactory.createItemView(R.drawable.matco_more);
				titleRightLayout.setPadding(0, 0, 0, 0);
				titleMenu.setPadding(30, 0, 30, 0);
			} else {
				int attr = R.attr.matco_top_right;
				titleMenu = menuItemFactory.createItemView(AppUtils.getAttrResId(BaseActivity.this, attr));
			}
			titleMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the field when clicked, so it shows whichever dialog is current, not
					// the one built by this call.
					if (null != popMenuDialog) {
						popMenuDialog.show();
					}
				}
			});
			titleRightLayout.addView(titleMenu);
		}

	}

	/**
	 * 用于在单step的fragment中设置能不能直接退出的标志位
	 * 
	 * @param canExit
	 *            true:能 false:不能
	 */
	public static void setCanExit(boolean canExit) {
		// Static, so the value outlives this activity and is seen by every instance.
		sCanExit = canExit;
	}

	/**
	 * @param visibility
	 *            标题视图的可见性
	 */
	public final void setTitleBarVisibility(int visibility) {
		// Affects only the current title wrapper; a call made before any title exists does
		// nothing.
		if (titleMiddleView != null)
			titleMiddleView.setVisibility(visibility);
	}

	/**
	 * Forwards from IBottomClickListener into the same path as the title right buttons.
	 */
	@Override
	public void onClick(int position, View view) {
		dispatchViewChange(position, view);
	}

	/**
	 * A click is dropped when secondaryCallback is null.
	 */
	public void dispatchViewChange(int categoryId, View convertView) {
		if (null != secondaryCallback)
			secondaryCallback.onClick(categoryId, convertView);
	}

	/**
	 * An index at or past the end is ignored; the button must be a RelativeLayout whose first
	 * child is a TextView, as setBottomButtons builds them.
	 */
	public final void setButtonText(int index, String text) {
		if (bottomButtons.size() <= index)
			return;
		RelativeLayout v = (RelativeLayout) bottomButtons.get(index);
		if (null != v) {
			((TextView) v.getChildAt(0)).setText(text);
		}
	}

	/**
	 * Passes the index, the open flag and this activity as the listener to the shared async
	 * manager.
	 */
	public final void setSessionState(int index, boolean open) {
		sessionManager.request(index, open, BaseActivity.this);
	}

	/**
	 * The view is looked up by id on every call, so this works even when titleLayout was never
	 * assigned.
	 */
	public final void setTitleClickListener(View.OnClickListener titleClickListener) {
		((RelativeLayout) this.findViewById(R.id.title_layout)).setOnClickListener(titleClickListener);
	}

	/**
	 * Takes effect at the next setupContent, not on the current title.
	 */
	public final void setLeftButtonEnabled(Boolean en) {
		this.useLeftButton = en;
	}

	/**
	 * Inflates contentId with a null root, so the root's XML layout params are dropped and
	 * setContentView(View) supplies match-parent params instead.
	 */
	public final void setContentLayout(Integer title, int contentId, int... titleRightMenus) {
		setupContent(title, menuItemFactory.createView(0, new int[0]), inflater.inflate(
				contentId, null), titleRightMenus);
	}

	/**
	 * An Integer title is read as a string resource id and anything else is cast to String, so
	 * other types fail the cast.
	 */
	public final void setTitleContent(Object title) {
		if (titleLayout == null)
			return;

		final View titleView;
		// Hides the old title before it is removed, so it is not shown while the new one is built.
		setTitleBarVisibility(View.GONE);

		// Removes the previous title wrapper and placeholder from titleLayout.
		clearViews(null, titleMiddleView, placeholderView);

		if (title instanceof Integer) {

			// When useAppNameTitle holds, the requested title is replaced by the app name id.
			if (AppUtils.useAppNameTitle(activityContext))
				title = com.renvenix.socket.R.string.app_name;

			// On large screens the size comes from NetworkUtils.getDimensionPixel, and both arms
			// of the ternary name title_left_textsize.
			if (GDApplication.isLargeScreen()) {
				titleView = menuItemFactory.createView(
						(Integer) title,
						new int[] { NetworkUtils
								.getDimensionPixel(activityContext,
										GDApplication.isThemedUi() ? R.dimen.title_left_textsize
												: R.dimen.title_left_textsize) });
			} else {
				// Other screens use dialog_txttitle_size only for themed, non-compact UI, and
				// title_left_textsize otherwise.
				titleView = menuItemFactory
						.createView(
								(Integer) title,
								new int[] { (int) getResources()
										.getDimension(
												(GDApplication.isThemedUi() && !GDApplication.isCompactUi()) ? R.dimen.dialog_txttitle_size
														: R.dimen.title_left_textsize) });
			}
		} else {

			// Same app-name override as the Integer branch, here resolved to a String.
			if (AppUtils.useAppNameTitle(activityContext))
				title = activityContext.getResources().getString(
						com.renvenix.socket.R.string.app_name);

			if (GDApplication.isLargeScreen()) {
				titleView = menuItemFactory
						.createTextView(
								(String) title,
								com.artifex.mupdflib.R.color.white,
								new int[] { NetworkUtils
										.getDimensionPixel(activityContext,
												GDApplication.isThemedUi() ? R.dimen.title_left_textsize
														: R.dimen.title_left_textsize) });
			} else {
				titleView = menuItemFactory
						.createTextView(
								(String) title,
								com.artifex.mupdflib.R.color.white,
								new int[] { (int) getResources()
										.getDimension(
												(GDApplication.isThemedUi() && !GDApplication.isCompactUi()) ? R.dimen.dialog_txttitle_size
														: R.dimen.title_left_textsize) });
			}
		}

		// titleLayout was checked on entry; the title view is also checked because the builder's
		// result is used directly.
		if (null != titleView && null != titleLayout) {
			// Wraps or pads the view by its exact class before it is added.
			final View titleWrapper = wrapTitleView(titleView);
			// On mini and tablet devices a text title except on the new home page gets a back icon
			// on its left and acts as the back button; this uses instanceof, so TextView
			// subclasses qualify here.
			if ((AppUtils.isMiniDevice(activityContext) || AppUtils.isTabletDevice(activityContext)) && titleView instanceof TextView && !(this instanceof HomePageActivityNew)) {
				final TextView title_tv = (TextView) titleView;
				Drawable drawable = activityContext.getResources().getDrawable(R.drawable.padx_back);
				// setCompoundDrawables draws with the bounds as given, so they are set to the
				// drawable's minimum size first.
				drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				title_tv.setCompoundDrawablePadding(NetworkUtils.getDimensionPixel(activityContext,R.dimen.dp_20));
				title_tv.setCompoundDrawables(drawable, null, null, null);
				title_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						leftClick(title_tv);
					}
				});
			}
			// Wraps the width and fills the title bar's height.
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

			// 添加到标题container中
			if (GDApplication.isThemedUi()) {
				// Themed UI centres the title with 200 px side margins; the wrapper is hidden
				// while a visible middle menu exists, so only one of the two shows.
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				layoutParams.setMargins(200, 0, 200, 0);
				titleLayout.addView(titleWrapper, layoutParams);

				if (null != titleMiddleMenu && titleMiddleMenu.getVisibility() == View.VISIBLE)
					titleWrapper.setVisibility(View.GONE);
				else
					titleWrapper.setVisibility(View.VISIBLE);
			} else {
				// Non-themed UI with a back arrow adds a vertically centred back icon to
				// titleLayout, except on the report screen; clicking it calls leftClick.
				if (AppUtils.hasBackArrow(activityContext) && !(this instanceof ReportSigleActivity)) {
					ImageView imageView = new ImageView(activityContext);
					imageView.setImageResource(R.drawable.ic_red_left);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							leftClick(v);
						}
					});
					titleLayout.addView(imageView, params);
					layoutParams.addRule(RelativeLayout.LEFT_OF);
					layoutParams.setMargins(200, 0, 200, 0);
					titleLayout.addView(titleWrapper, layoutParams);
				} else {
					// Otherwise the title sits in the left container.
					titleLeftLayout.addView(titleWrapper, layoutParams);
				}
			}
			// Recorded so the next call removes this wrapper through clearViews.
			titleMiddleView = titleWrapper;
		}

		// Compact UI rebuilds the left home button from the theme's home_btn attribute each time
		// the title changes.
		if (GDApplication.isCompactUi()) {
			setLeftButtons(AppUtils.getAttrResId(activityContext, R.attr.home_btn));
		}
	}

	/**
	 * No progress handling here; a subclass that needs it overrides this.
	 */
	@Override
	public void onProgress(Object taskId, int total, Object... payload) {
	}

	public final void setTitleString(String title) {
		setTitleContent(title);
	}

	/**
	 * 替换Fragment
	 * 
	 * @param className
	 *            替换到某个fragment的类名
	 */
	public final void replaceFragment(String className, Bundle bundle, boolean addToBackStack) {
		// Detaches a fragment already tagged with className in its own transaction, then adds a
		// fresh instance in its place; the tag and back-stack name are className, so later lookups
		// by class name find it.
		Fragment oldFragment = fragmentManager.findFragmentByTag(className);
		if (null != oldFragment) {
			getFragmentManager().beginTransaction().detach(oldFragment).commitAllowingStateLoss();
		}

		Fragment fragment = Fragment.instantiate(activityContext, className, bundle);
		// 切到另外一个fragment
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.layout_fragment_contanier, fragment, className);
		if (addToBackStack)
			transaction.addToBackStack(className);
		// commitAllowingStateLoss lets this run after the state is saved, at the cost of the
		// change being lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 设置标题和内容布局
	 * 
	 * @param className
	 *            标题
	 */
	public final void setContentFragment(String className, int... titleRightMenus) {
		// className is passed as the title object, so setTitleContent shows it as text, or the app
		// name when that override applies; the content is the home_page_activity layout.
		setupContent(className, menuItemFactory.createView(0, new int[0]),
				inflater.inflate(R.layout.home_page_activity, null), titleRightMenus);
	}

	/**
	 * 标题右边的附加菜单
	 */
	public final void setRightMenuItems(LinkedHashMap<String, Integer> menuItems) {
		// A null map gives -1 and an empty one 0; either way the extra area is hidden, left empty
		// and still resized.
		clearViews(titleRightPlusLayout);
		final int count = null == menuItems ? -1 : menuItems.size();
		if (titleRightPlusLayout != null) {
			titleRightPlusLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			if (count > 0) {
				for (Map.Entry<String, Integer> entry : menuItems.entrySet()) {
					final Integer entryValue = entry.getValue();
					final View titleMenu;
					// Resource type 1 is drawn as the string over a centred background image with
					// text size 20; other types become a normal item view.
					if (menuItemFactory.getResourceType(entryValue) == 1) {
						titleMenu = new RelativeLayout(BaseActivity.this);
						ImageView imageView = new ImageView(this);
						imageView.setImageResource(R.drawable.selector_title_btn_bg);
						RelativeLayout.LayoutParams imgp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						imgp.addRule(RelativeLayout.CENTER_IN_PARENT);
						((RelativeLayout)titleMenu).addView(imageView,imgp);

						View textView = menuItemFactory.createTextView(getString(entryValue), com.artifex.mupdflib.R.color.white, new int[] { 20 });
						RelativeLayout.LayoutParams textp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						textp.addRule(RelativeLayout.CENTER_IN_PARENT);
						((RelativeLayout)titleMenu).addView(textView,textp);
					} else {
						titleMenu = menuItemFactory.createItemView(entryValue);
					}
					// The map key becomes the tag, and clicks go to onClick(View), which in this
					// class only checks for fast clicks, so subclasses read the tag there.
					titleMenu.setTag(entry.getKey());
					titleMenu.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							BaseActivity.this.onClick(view);
						}
					});
					// LinkedHashMap iteration keeps insertion order, so entries appear left to
					// right as inserted.
					titleRightPlusLayout.addView(titleMenu, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));
				}
			}
			updateButtonLayouts();
		}
	}

	/**
	 * 显示或隐藏标题栏左边的按钮
	 * 
	 * @param visible
	 *            true显示，false隐藏
	 */
	public final void setLeftButtonsVisible(boolean visible) {
		// Toggles only direct children of titleLayout tagged matco_left_button, which
		// setupLeftButton adds; views inside other containers are untouched.
		if (titleLayout.getChildCount() > 0) {
			for (int i = 0; i < titleLayout.getChildCount(); ++i) {
				final Object tag = titleLayout.getChildAt(i).getTag();
				if ("matco_left_button".equals(tag)) {
					titleLayout.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			}
		}
	}

	/**
	 * 标题右边的按钮显示(从左到右)
	 * 
	 * @param menuItems
	 *            菜单资源
	 */
	public final void setTitleRightMenuItems(int... menuItems) {

		// Themed UI ignores a lone home button and returns without clearing the right area, so
		// earlier buttons stay.
		if (GDApplication.isThemedUi() && menuItems != null && menuItems.length == 1
				&& menuItems[0] == R.drawable.select_right_top_btn_home) {
			return;
		}

		if (GDApplication.isThemedUi()) {
			if (menuItems != null && menuItems.length > 0) {
				// In themed UI a non-zero first id of resource type 0 turns the whole list into a
				// popup; a null or empty list leaves the right area as it was, whereas in
				// non-themed UI it clears it.
				if (menuItemFactory.getResourceType(menuItems[0]) == 0 && menuItems[0] != 0) {
					setRightPopMenu(menuItems);
					return;
				}
				setRightButtons(menuItems);
			}
		} else {
			setRightButtons(menuItems);
		}
	}

	/**
	 * Replaces the right area with one share icon that opens a dialog built from the two icon
	 * arrays.
	 */
	public final void showShareMenu(int[] topMenuIcon, int[] menuItemIcon) {

		// Stored in the field so dismissPopMenu and onDestroy can close the share menu.
		popMenuDialog = AppUtils.createShareMenuDialog(BaseActivity.this, topMenuIcon, menuItemIcon);
		popMenuLayout = (LinearLayout) popMenuDialog.findViewById(R.id.title_right_pop_menu_main);

		clearViews(titleRightLayout, placeholderView);

		if (titleRightLayout != null) {
			titleRightLayout.setVisibility(View.VISIBLE);
			View titleMenu = menuItemFactory.createItemView(R.drawable.mon_share_message_land);
			// The click shows the dialog built in this call even if popMenuDialog is replaced
			// later.
			final Dialog finalPopMenuDialog = popMenuDialog;
			titleMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finalPopMenuDialog.show();
				}
			});

			titleRightLayout.addView(titleMenu);
		}

	}

	/**
	 * 设置底部的文字内容
	 * 
	 * @param texts
	 *            底部title的文字内容
	 * */
	public final void setBottomTexts(String[] texts) {

		// Indices 0, 1 and 2 select the three views; later entries reuse the third, so
		// {"a","b","c","d"} ends with "d" in the third view.
		TextView textView = null;
		for (int i = 0; i < texts.length; i++) {
			String text = texts[i];
			if (i == 0) {
				textView = bottomTextOne;
			} else if (i == 1) {
				textView = bottomTextTwo;
			} else if (i == 2) {
				textView = bottomTextThree;
			}
			if (null != textView) {
				// An empty entry hides only its own view; any shown text makes the left bottom
				// container visible, and nothing here hides it again.
				if (null != text && !DeviceUtils.isEmpty(text)) {
					textView.setText(text.trim());
					textView.setVisibility(View.VISIBLE);
					bottomLeftLayout.setVisibility(View.VISIBLE);
				} else {
					textView.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * 设置标题和底部按钮(从左到右)：
	 * <p>
	 * <p/>
	 * titles底下的title的文字内容
	 */
	public final void setTitleAndBottom(String[] titles, int... menuItemsResId) {
		// Themed UI hides the bottom bar and shows the titles in the title bar; other UIs show the
		// bottom bar unless diagnosing and fill the bottom texts.
		if (GDApplication.isThemedUi()) {
			setBottomLayoutVisibility(View.GONE);
			showTitleMessage(titles);
		} else {
			setRightLayoutVisible(true);
			setBottomTitles(titles);
		}
		// The buttons are rebuilt last, and with at least one button outside a diagnosis this
		// makes the bottom bar visible again.
		setBottomButtons(menuItemsResId);
	}

	/**
	 * 获得bottom button 里面的文本
	 * 
	 * @param index
	 * @return 下标为index的底部按钮的文本
	 */
	public final String getButtonText(int index) {
		// Returns "" for an index at or past the end, and reads the first child of the
		// RelativeLayout button as text.
		if (bottomButtons.size() <= index)
			return "";
		final RelativeLayout buttonIndex = (RelativeLayout) bottomButtons.get(index);
		return null == buttonIndex ? "" : ((TextView) buttonIndex.getChildAt(0)).getText()
				.toString();
	}

	/**
	 * Called by every bottom button's listener with that button's position tag.
	 */
	protected void notifyBottomView(final int btnPos, View targetbtn) {
		if (null != this.primaryCallback) {
			primaryCallback.onBottomMenuClick(btnPos, targetbtn);
		}
	}

	/**
	 * 更改底部按钮按下的状态
	 * 
	 * @param index
	 *            下标为index的底部按钮
	 * @param press
	 *            是否选中
	 */
	public final void setBottomButtonPressed(int index, final boolean press) {
		// An index at or past the end is ignored; pressed and normal backgrounds are picked by UI
		// mode and screen size.
		if (bottomButtons.size() <= index)
			return;
		final View buttonIndex = bottomButtons.get(index);
		if (null != buttonIndex) {
			if (press) {
				if (GDApplication.isThemedUi()) {
					if (GDApplication.isLargeScreen()) {
						buttonIndex.setBackground(ContextCompat.getDrawable(activityContext,
								R.drawable.bottom_btn_bg_press_selector));
					} else {
						buttonIndex.setBackgroundResource(AppUtils.getAttrResId(BaseActivity.this,
								R.attr.bottom_button_bg_pressed));
					}
				} else {
					// 改变背景图片
					buttonIndex.setBackgroundResource(R.drawable.bottom_button_bg_pressed);
				}
			} else {
				if (GDApplication.isThemedUi()) {
					// Themed UI builds a fresh normal background on each release, not a shared
					// resource.
					buttonIndex
							.setBackgroundDrawable(AppUtils.createBottomButtonBackground(BaseActivity.this, new Object[0]));
				} else {
					buttonIndex.setBackgroundResource(R.drawable.bottom_button_bg);
				}

				if (!buttonIndex.isEnabled()) {
					buttonIndex.setEnabled(false);
				}
			}
			// The index is autoboxed to Integer, so lookups must use an Integer key.
			buttonPressedStates.put(index, press);
		}
	}

	/**
	 * 替换Fragment,不加入回退栈
	 * 
	 * @param className
	 *            替换到某个fragment的类名
	 */
	public final void replaceFragmentNoBack(String className) {
		// Same detach and replace as replaceFragment, with no arguments and no back-stack entry.
		Fragment oldFragment = fragmentManager.findFragmentByTag(className);
		if (null != oldFragment) {
			getFragmentManager().beginTransaction().detach(oldFragment).commitAllowingStateLoss();
		}
		Fragment fragment = Fragment.instantiate(activityContext, className);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.layout_fragment_contanier, fragment, className);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * @param visible
	 *            true显示，false不显示
	 */
	public final void setTopBarVisible(boolean visible) {
		// Only the right title container changes; the left one and the title stay as they are.
		titleRightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置底部按钮(从左到右)：
	 * 
	 * @param menuItemsResId
	 *            底部按钮R.drawable.icon_id
	 */
	public final void setBottomButtons(int... menuItemsResId) {
		// Clears and repopulates bottomButtons and looks both containers up again each call; the
		// top row is hidden here and may be shown again by updateBottomLayout.
		bottomButtons.clear();
		final int count = null == menuItemsResId ? 0 : menuItemsResId.length;
		bottomRightLayout = (LinearLayout) findViewById(R.id.bottom_right_layout);
		bottomTopLayout = (LinearLayout) findViewById(R.id.bottom_top_layout);
		bottomTopLayout.setVisibility(View.GONE);

		clearViews(bottomRightLayout);

		if (bottomRightLayout != null) {
			// Shown when there are buttons and no diagnosis is running; otherwise only themed UI
			// hides it, so non-themed UI keeps the earlier visibility.
			if (count > 0 && !isDiagnosing()) {
				setBottomLayoutVisibility(View.VISIBLE);
			} else if (GDApplication.isThemedUi()) {
				setBottomLayoutVisibility(View.GONE);
			}

			bottomRightLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

			for (int i = 0; i < count; i++) {
				// The position tag feeds notifyBottomView, and it matches the index used by
				// setButtonText and setBottomButtonPressed.
				View bottomMenu = menuItemFactory.createContainerView(menuItemsResId[i]);

				// Large and wide screens give each button at least 200 px.
				if (GDApplication.isLargeScreen() || GDApplication.isWideScreen()) {
					bottomMenu.setMinimumWidth(200);
				}

				bottomMenu.setTag(i);
				bottomMenu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						notifyBottomView((Integer) view.getTag(), view);
					}
				});

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);

				final int margin;
				// Each button but the last gets a right gap of 7 px on large screens or 10 dp
				// elsewhere, and the last gets 0 or 5 px; with three buttons on a normal screen
				// that is 10 dp, 10 dp, 5 px.
				if (i != count - 1) {
					bottomMenu.setLayoutParams(layoutParams);
					margin = GDApplication.isLargeScreen() ? 7 : WindowUtils.dpToPx(10.0F);
				} else {
					margin = GDApplication.isLargeScreen() ? 0 : 5;
				}
				
				// The margins are set on the same params object after setLayoutParams, so the
				// button added below carries them.
				layoutParams.setMargins(0, 5, margin, 5);
				
				bottomButtons.add(bottomMenu);
				bottomRightLayout.addView(bottomMenu, layoutParams);
			}
			// Kept equal to the list size only when the right container exists.
			bottomButtonCount = bottomButtons.size();
		}
		// Places and sizes the new buttons for the current orientation.
		updateBottomLayout();
	}

	/**
	 * 设置主界面底部的文字内容
	 * 
	 * @param titles
	 *            底部title的文字内容
	 * */
	public final void setBottomTitles(String[] titles) {
		// Hides all three texts first, so a null array leaves them hidden and themed UI moves the
		// text to the title.
		clearBottomTexts();
		if (null == titles) {
			return;
		}
		if (GDApplication.isThemedUi()) {
			showTitleMessage(titles);
			return;
		}
		setBottomTexts(titles);
	}

	/**
	 * 根据底部按钮的text值找到目标按钮
	 * 
	 * @param text
	 *            底部按钮的text，若无符合条件按钮返回Null
	 */
	public final View findButtonByText(String text) {
		// Returns the first button whose label equals text exactly; text is the receiver of
		// equals, so it must not be null.
		for (int i = 0; i < bottomButtons.size(); i++) {
			String btnText = ((TextView) ((RelativeLayout) bottomButtons.get(i)).getChildAt(0))
					.getText().toString();
			if (text.equals(btnText))
				return bottomButtons.get(i);

		}
		return null;
	}

	/**
	 * 
	 * @param bottomVisile
	 *            底部布局的可见性
	 */
	final void setBottomLayoutVisibility(int bottomVisile) {
		// On the diagnose screen, when MainActivity asks to hide it and IM is not connected, a
		// VISIBLE request still hides the bar; bottomVisible keeps the request, so a later
		// showBottomLayout(true) outside a diagnosis shows the bar.
		if (MainActivity.shouldHideDiagnoseBottom() && this instanceof DiagnoseActivity && !ImStatus.connected && bottomVisile == View.VISIBLE) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(bottomVisile);
		}

		bottomVisible = bottomVisile == View.VISIBLE;
	}

	/**
	 * When this activity is hosted inside MainActivity, that host shows the new page; otherwise it
	 * is started as a normal activity.
	 */
	public final void openActivity(Class<?> cls) {
		if (getParent() instanceof MainActivity) {
			((MainActivity) getParent()).showActivity(cls, null);
		} else {
			startActivity(new Intent(this, cls));
		}
	}

	public void initBottomView(String[] titles, int... menuItemsResId) {
		// Routes bottom clicks to rightBottomClickEvent, which subclasses override; this class
		// leaves it empty.
		primaryCallback = new BottomMenuListener() {
			@Override
			public void onBottomMenuClick(int position, View view) {
				rightBottomClickEvent(position, view);
			}
		};
		setTitleAndBottom(titles, menuItemsResId);
	}

	/**
	 * Empty hook for bottom-button clicks set up by initBottomView.
	 */
	public void rightBottomClickEvent(int position, View view) {
	}

	/**
	 * Goes through replaceFragment without a back-stack entry, so back does not return to the
	 * previous fragment.
	 */
	public void addFragmentWithBundle(String className, Bundle bundle) {
		replaceFragment(className, bundle, false);
	}

	/**
	 * Same as pressing back, including any onBackPressed override.
	 */
	public void goBack() {
		onBackPressed();
	}

	/**
	 * Adds to the right container with a plain commit, which the platform rejects with
	 * IllegalStateException after the state has been saved.
	 */
	public final void addFragment(String className, Bundle bundle) {
		Fragment fragment = Fragment.instantiate(activityContext, className, bundle);
		getFragmentManager().beginTransaction()
				.add(R.id.layout_fragment_contanier_right, fragment, className).commit();
	}

	/**
	 * Controls the bottom bar, not the title's right side, and keeps it hidden while a diagnosis
	 * runs.
	 */
	public final void setRightLayoutVisible(boolean visible) {
		setBottomLayoutVisibility(visible && !isDiagnosing() ? View.VISIBLE : View.GONE);
	}

	/**
	 * A null key is ignored.
	 */
	public final void removeResultHandler(String key) {
		if (resultHandlers == null) {
			return;
		}
		if (key != null) {
			resultHandlers.remove(key);
		}
	}

	/**
	 * With a bundle, the class must be a BaseFragment, since the bundle is also handed over
	 * through setBundle.
	 */
	public void addContentFragment(String className, Bundle bundle) {
		Fragment fragment = Fragment.instantiate(activityContext, className, bundle);
		if (bundle != null) {
			((BaseFragment) fragment).setBundle(bundle);
		}
		getFragmentManager().beginTransaction()
				.add(R.id.layout_fragment_contanier, fragment, className).commit();
	}

	/**
	 * Shows the bar only when VISIBLE was last requested, show is true and no diagnosis runs;
	 * bottomVisible itself is not changed.
	 */
	public final void showBottomLayout(boolean show) {
		if (bottomVisible && show && !isDiagnosing()) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns no data; subclasses that start background requests override it.
	 */
	@Override
	public Object doInBackground(int id) throws HttpException {
		return null;
	}

	/**
	 * Appends a message view at the end of the right title area and returns its tips TextView for
	 * the caller to fill; its clicks go to onClick(View).
	 */
	public final TextView addTipMessageView() {
		View titleMenu = inflater.inflate(R.layout.title_right_msg_layout, null);
		titleMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseActivity.this.onClick(v);
			}

		});
		titleRightLayout.addView(titleMenu, titleRightLayout.getChildCount());
		updateButtonLayouts();
		return (TextView) titleMenu.findViewById(R.id.tips);
	}

	/**
	 * 切换Fragment
	 * 
	 * @param className
	 *            切到某个fragment的类名
	 */
	public final void switchFragment(String className, Bundle bundle) {
		// Reuses the fragment tagged className when present, otherwise creates one; the bundle
		// goes through setBundle every time.
		Fragment oldFragment = fragmentManager.findFragmentByTag(className);
		if (null == oldFragment) {
			oldFragment = Fragment.instantiate(activityContext, className);
		}
		((BaseFragment) oldFragment).setBundle(bundle);
		// setArguments is used only for a fragment that is not yet added, since the platform
		// refuses new arguments once a fragment is active.
		if (!oldFragment.isAdded()) {
			oldFragment.setArguments(bundle);
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.layout_fragment_contanier, oldFragment, className);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 标题右边按钮显示
	 * 
	 * @param visible
	 *            true(显示)
	 */
	public final void setTitleRightVisible(boolean visible) {
		// Looks the container up each time and does nothing when it is absent.
		LinearLayout rightLay = (LinearLayout) findViewById(R.id.title_right_layout);
		if (rightLay != null) {
			if (visible) {
				rightLay.setVisibility(View.VISIBLE);
			} else {
				rightLay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only the branded edition hosted in MainActivity gets this button; it opens the host's center
	 * menu and then takes focus.
	 */
	protected void setupLeftButton() {
		if (AppUtils.isBrandedEdition() && getParent() instanceof MainActivity) {
			leftButtonView = createLeftButtonLayout();
			leftButtonView.setTag("matco_left_button");
			titleLayout.addView(leftButtonView);

			// Read once here, so later changes to the host's listener do not reach this button.
			final CenterMenuListener showCenterMenu = ((MainActivity) getParent()).centerMenuListener;

			// Large screens listen on the inner icon with id top_layout; other screens listen on
			// the whole container.
			View goHome = GDApplication.isLargeScreen() ? leftButtonView
					.findViewById(R.id.top_layout) : leftButtonView;

			goHome.setOnClickListener(GDApplication.isLargeScreen() ?

			new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCenterMenu.onMenuClick();

					if (v != null) {
						v.requestFocus();
					}
				}
			}

					:

					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showCenterMenu.onMenuClick();
							if (v != null)
								v.requestFocus();
						}
					});

			// Shows the current upgrade count on the badge that createLeftButtonLayout has just
			// built.
			updateTipCount();
		}
	}

	/**
	 * 清空回退栈后切换Fragment
	 * 
	 * @param className
	 *            切到某个fragment的类名
	 */
	public final void popAndSwitchFragment(String className, Bundle bundle) {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry at once before the switch.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		switchFragment(className, bundle);
	}

	/**
	 * 标题左边按钮显示
	 * 
	 * @param visible
	 *            true(显示)
	 */
	public final void setTitleLeftVisible(boolean visible) {
		// Looked up without a null check, so the layout must contain title_left_layout.
		LinearLayout leftLay = (LinearLayout) findViewById(R.id.title_left_layout);
		if (visible)
			leftLay.setVisibility(View.VISIBLE);
		else
			leftLay.setVisibility(View.GONE);
	}

	/**
	 * True only on a DiagnoseActivity that has diagnose data and either MainActivity reports a
	 * running diagnosis or the data's status is 0.
	 */
	final boolean isDiagnosing() {
		return this instanceof DiagnoseActivity
				&& DiagnoseManager.getInstance().getDiagnoseData() != null
				&& (MainActivity.isDiagnoseRunning() ||
						DiagnoseManager.getInstance().getDiagnoseData().getDiagnoseStatue() == 0);
	}

	/**
	 * Built by setupLeftButton; null until then.
	 */
	protected View leftButtonView;

	/**
	 * Builds the themed left icon with id top_layout and a hidden badge placed right of it, pulled
	 * left by a negative margin so it overlaps the icon's edge.
	 */
	protected final View createLeftButtonLayout() {
		View topLeftMenu = menuItemFactory.createItemView(AppUtils.getAttrResId(BaseActivity.this,
				R.attr.matco_top_left));
		RelativeLayout tabMenuLayout = new RelativeLayout(activityContext);
		topLeftMenu.setId(R.id.top_layout);
		topLeftMenu.setFocusable(true);
		tabMenuLayout.addView(topLeftMenu);
		tipTextView = new TextView(activityContext);
		tipTextView.setTextColor(getResources().getColor(com.artifex.mupdflib.R.color.white));
		tipTextView.setGravity(Gravity.CENTER);
		tipTextView.setBackgroundResource(R.drawable.bg_title_tip);
		tipTextView.setVisibility(View.GONE);
		tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NetworkUtils.getDimensionPixel(activityContext, R.dimen.sp_18));
		RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.top_layout);
		textViewLayoutParams.setMargins(-NetworkUtils.getDimensionPixel(activityContext,
				R.dimen.home_page_item_padding_value), 0, 0, 0);
		// Badge minimum width is 25 px on medium and large screens and 35 px elsewhere.
		tipTextView.setMinWidth((GDApplication.isMediumScreen() || GDApplication.isLargeScreen()) ? 25
				: 35);

		tipTextView.setLayoutParams(textViewLayoutParams);
		tabMenuLayout.addView(tipTextView);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 垂直居中

		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// Always indents on the left; large screens also get top and bottom margins of the same
		// size.
		layoutParams
				.setMargins(
						NetworkUtils.getDimensionPixel(activityContext,
								R.dimen.caricon_checkerboard_margin_top),
						GDApplication.isLargeScreen() ? NetworkUtils
								.getDimensionPixel(activityContext,
										R.dimen.caricon_checkerboard_margin_top)
								: 0,
						0,
						GDApplication.isLargeScreen() ? NetworkUtils
								.getDimensionPixel(activityContext,
										R.dimen.caricon_checkerboard_margin_top)
								: 0);
		tabMenuLayout.setLayoutParams(layoutParams);
		return tabMenuLayout;
	}

	/**
	 * @param visible
	 *            true显示，false不显示
	 */
	public final void setTitleMiddleMenuVisible(boolean visible) {
		// Does nothing when no middle menu has been set.
		if (titleMiddleMenu != null)
			titleMiddleMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Arranges bottomButtons between the bottom row and the top row and sizes them from screen
	 * width and orientation; rllp places the right row at the right, vertically centred.
	 */
	public final void updateBottomLayout() {
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				(int) getResources().getDimension(R.dimen.home_page_bottom_menu_height));
		
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams topllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				(int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_top)
		);

		int margin_left = (int) getResources().getDimension(R.dimen.bottom_button_margin);
		int margin_right = (int) getResources().getDimension(R.dimen.bottom_button_margin);
		topllp.setMargins(margin_left,0,margin_right,0);
		topllp.gravity = Gravity.RIGHT;

		LinearLayout.LayoutParams llp = null;
		int orien = getResources().getConfiguration().orientation;
		if (orien == Configuration.ORIENTATION_PORTRAIT) {
			if (bottomRightLayout != null) {
				// Portrait fits 3 buttons per row on mini devices and 5 elsewhere.
				int childcount = AppUtils.isMiniDevice(activityContext) ? 3: 5;

				// With more buttons than fit, visible buttons go first and hidden ones after, so
				// visible buttons fill rows before hidden ones.
				if (bottomButtons.size() > childcount) {
					List<View> tempLeft = new ArrayList<View>();
					List<View> tempRight = new ArrayList<View>();
					RelativeLayout.LayoutParams mLillp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					mLillp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					bottomLayout.setLayoutParams(mLillp);
					bottomRightLayout.removeAllViews();
					bottomTopLayout.removeAllViews();
					bottomTopLayout.setVisibility(View.VISIBLE);

					bottomTopLayout.setLayoutParams(topllp);
					
					// 可见的按钮在前，不可见的按钮在后
					for(int i = 0; i < bottomButtons.size(); i++){
						if(bottomButtons.get(i).getVisibility() == View.VISIBLE){
							tempLeft.add(bottomButtons.get(i));
						}else{
							tempRight.add(bottomButtons.get(i));
						}
					}

					// Too many visible buttons: the first childcount go to the top row and the
					// rest, visible then hidden, to the bottom row; a mini device with 5 visible
					// and 1 hidden gets 3 on top and 2 visible plus 1 hidden below.
					if(tempLeft.size() > childcount){
						for(int i = 0 ; i < childcount; i++){
							bottomTopLayout.addView(tempLeft.get(i));
						}
						for(int i = 0; i < tempLeft.size() - childcount; i++){
							bottomRightLayout.addView(tempLeft.get(i + childcount));
						}

						for (int i = 0; i < tempRight.size(); i++) {
							bottomRightLayout.addView(tempRight.get(i));
						}

						bottomLeftLayout.setVisibility(View.GONE);

					}else{
						// Otherwise every visible button goes in the bottom row, padded to
						// childcount with hidden ones, and the leftover hidden ones go to the top
						// row, which stays GONE; 4 visible and 2 hidden with childcount 5 give 5
						// below and 1 above.
						if(tempLeft.size() > 3){
							bottomLeftLayout.setVisibility(View.GONE);
						}

						bottomTopLayout.setVisibility(View.GONE);

						RelativeLayout.LayoutParams mLillp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);

						mLillp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

						bottomLayout.setLayoutParams(mLillp2);
						
						for(int i = 0; i < tempLeft.size(); i++){
							bottomRightLayout.addView(tempLeft.get(i));
						}
							
						// 不够的按钮个数从不可见的按钮中补足
						for(int i = 0 ; i < childcount - tempLeft.size() ;i++){
							bottomRightLayout.addView(tempRight.get(i));
						}
														
						for (int i = 0; i < tempRight.size() - (childcount - tempLeft.size()); i++) {
							bottomTopLayout.addView(tempRight.get(i + childcount - tempLeft.size()));
						}

					}

				} else {
					// Buttons stay where setBottomButtons put them; only the left text is hidden
					// when more than 3 are visible.
					List<View> tempLeft = new ArrayList<View>();
					for(int i = 0; i < bottomButtons.size(); i++){
						if(bottomButtons.get(i).getVisibility() == View.VISIBLE){
							tempLeft.add(bottomButtons.get(i));
						}
					}
					if(tempLeft.size() > 3){
						bottomLeftLayout.setVisibility(View.GONE);
					}

					bottomTopLayout.setVisibility(View.GONE);
					RelativeLayout.LayoutParams mLillp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					mLillp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

					bottomLayout.setLayoutParams(mLillp2);
				}
				
				bottomRightLayout.setGravity(Gravity.CENTER_VERTICAL);

				rllp.setMargins((int) getResources().getDimension(R.dimen.bottom_button_margin), 0, (int) getResources().getDimension(R.dimen.bottom_button_margin), 0);
				
				bottomRightLayout.setLayoutParams(rllp);

				// Divides the width by 4 when both rows hold fewer than childcount, else by
				// childcount: a 1080 px screen with a 10 px margin and 4 units gives (1080 -
				// 10*2*5) / 4 = 245 px per button.
				int unit = (childcount > bottomRightLayout.getChildCount() && childcount > bottomTopLayout.getChildCount()) ? 4 : childcount;
				int width = (WindowUtils.getScreenSize(this)[0]
						- (int) getResources().getDimension(R.dimen.bottom_button_margin) * 2 * (unit + 1)) / unit;

				llp = new LinearLayout.LayoutParams(width,
						(int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_item));
				llp.setMargins((int) getResources().getDimension(R.dimen.bottom_button_margin), 0,
						(int) getResources().getDimension(R.dimen.bottom_button_margin), 0);

			}
		} else if (orien == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape always shows the left text area.
			if (bottomLeftLayout != null) {
				bottomLeftLayout.setVisibility(View.VISIBLE);
			}
			int childcount = 5;

			// More than 5 buttons are all moved back into the bottom row in their original order,
			// hidden ones included.
			if (bottomRightLayout != null && bottomButtons.size() > childcount) {
				bottomRightLayout.removeAllViews();
				bottomTopLayout.removeAllViews();

				for (View v : bottomButtons) {
					bottomRightLayout.addView(v);
				}
			}

			if (bottomTopLayout != null) {
				bottomTopLayout.setVisibility(View.GONE);
			}

			if (bottomLayout != null) {
				RelativeLayout.LayoutParams mLillp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				mLillp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				bottomLayout.setLayoutParams(mLillp);

				rllp.setMargins(0, 0,
						(int) getResources().getDimension(R.dimen.home_page_item_padding_value), 0);
			}

			if (bottomRightLayout != null) {

				bottomRightLayout.setLayoutParams(rllp);
				bottomRightLayout.setGravity(Gravity.CENTER_VERTICAL);
			}

			// Large screens fit 6 buttons before resizing and others 4; past that each button gets
			// an eighth of the width less 18 margins, so a 1920 px screen with 10 px margins gives
			// (1920 - 180) / 8 = 217 px.
			int unit = GDApplication.isLargeScreen() ? 6 : 4;

			if (bottomButtons.size() > unit) {
				final int width = (WindowUtils.getScreenSize(this)[0]
						- (int) getResources().getDimension(R.dimen.bottom_button_margin) * 2 * 9) / 8;
				llp = new LinearLayout.LayoutParams(width,
						(int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_item));
			} else {
				llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) getResources().getDimension(R.dimen.home_page_bottom_menu_height_item));
			}

			llp.setMargins(0, 0,
					(int) getResources().getDimension(R.dimen.home_page_item_margin_value), 0);

		}

		// Themed UI keeps the sizes set when the buttons were built.
		if (bottomRightLayout != null && !GDApplication.isThemedUi()) {
			for (int i = 0; i < bottomButtons.size(); i++) {
				bottomButtons.get(i).setLayoutParams(llp);
			}
		}
	}

	/**
	 * Calls the platform setContentView directly, bypassing this class's override and its title
	 * and flipper handling.
	 */
	public final void setCommonPadLayout() {
		super.setContentView(R.layout.layout_common_fragment_pad);
	}

	/**
	 * 隐藏头布局
	 */
	public final void hideHeadLayout() {
		headLayout.setVisibility(View.GONE);
	}

	/**
	 * 
	 * @return 布局类型
	 */
	public int getLayoutType() {
		// Read in onCreate: 0 uses the base layout, 1 the drawer layout, any other value sets no
		// layout, and unless it is 3 the containers are still looked up.
		return 0;
	}

	/**
	 * 清除底部的文字内容
	 */
	public final void clearBottomTexts() {
		// Hides the three text views but leaves the visibility of the left container unchanged.
		bottomTextOne.setVisibility(View.GONE);
		bottomTextTwo.setVisibility(View.GONE);
		bottomTextThree.setVisibility(View.GONE);
	}

	/**
	 * Returns a color resource id, not a color value: white when theme_type is 15, black
	 * otherwise, with theme_type defaulting to 4.
	 */
	final int getThemeTextColor() {
		return PreferenceHelper.getInstance(activityContext).getInt("theme_type", 4) == 15 ?

				com.artifex.mupdflib.R.color.white : R.color.black;
	}

	/**
	 * Sends a synthetic back key-down through onKeyDown, so a subclass's back handling runs as for
	 * a real key.
	 */
	protected void leftClick(View button) {
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Dismisses only the current dialog.
	 */
	public final void dismissPopMenu() {
		if (null != popMenuDialog)
			popMenuDialog.dismiss();
	}

	/**
	 * Casts and hides both icons directly, so both views must exist in the current layout; the
	 * static flag in MainActivity is updated too.
	 */
	public final void hideNewSessionIcons() {
		((ImageView) findViewById(R.id.new_session_left)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.new_session_right)).setVisibility(View.GONE);
		MainActivity.setNewSessionVisible(false);
	}

	/**
	 * Each icon is checked before it is shown, so layouts without them are skipped.
	 */
	public final void showNewSessionIcons() {
		if (null != findViewById(R.id.new_session_left))
			findViewById(R.id.new_session_left).setVisibility(View.VISIBLE);
		if (null != findViewById(R.id.new_session_right))
			findViewById(R.id.new_session_right).setVisibility(View.VISIBLE);
		MainActivity.setNewSessionVisible(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Logs the request and result codes under simpleName before forwarding.
		Logger.info(simpleName, "requestCode: " + requestCode + "  ResultCode: " + resultCode);
		// 将结果转发给当前的fragment
		if (!(this instanceof ActivityResultInterceptor)) {
			// Unless this activity is an ActivityResultInterceptor, the fragment in the main
			// container gets the result.
			Fragment fragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			if (null != fragment)
				fragment.onActivityResult(requestCode, resultCode, data);
		}
		// 如果不为空处理相关返回
		if (resultHandlers != null && !resultHandlers.isEmpty()) {
			// Every handler sees every result, in HashMap order; a handler must not add or remove
			// entries during this loop, since changing the map while iterating its key set throws
			// ConcurrentModificationException.
			for (String key : resultHandlers.keySet()) {
				resultHandlers.get(key).onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Beyond rejecting fast repeat clicks this does nothing; subclasses override it to handle
		// clicks from the title and tip views.
		if (ClickUtils.isFastClick()) {
			return;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (null != configChangeListener) {
			configChangeListener.onConfigurationChanged(newConfig);
		}
		// Bottom button widths depend on orientation and screen width, so they are rebuilt after
		// every configuration change.
		updateBottomLayout();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers in ActivityStack and applies the saved language before super.onCreate and
		// before any layout is inflated.
		ActivityStack.addActivity(this);
		LocaleUtils.applyLanguage(BaseActivity.this);

		super.onCreate(savedInstanceState);

		if (GDApplication.isCompactUi()) {
			NetworkUtils.adjustDisplay(BaseActivity.this);
		}
		Logger.debug("---Activity", this.getClass().getSimpleName());
		// 界面横竖屏设置
		if (PreferenceHelper.getInstance(BaseActivity.this).getBoolean("is_screen_switch", false)) {
			if (PreferenceHelper.getInstance(this).getInt("Orientation", 2) == 0) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (PreferenceHelper.getInstance(BaseActivity.this).getInt("Orientation", 2) == 1) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}

		} else {
			// Otherwise any default_screen_orientation other than portrait, ignoring case, forces
			// landscape; an unset value reads as landscape.
			if (!PreferenceHelper
					.getInstance(BaseActivity.this)
					.getString("default_screen_orientation", "landscape")
					.equalsIgnoreCase("portrait")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// These fields must be set before the layout lookups below and before any title or bottom
		// builder runs.
		activityContext = BaseActivity.this;
		inflater = LayoutInflater.from(activityContext);
		fragmentManager = getFragmentManager();
		sessionManager = AsyncTaskManager.getInstance(activityContext);
		if (this.getLayoutType() == 1) {
			super.setContentView(R.layout.layout_drawerlayout);
		} else if (this.getLayoutType() == 0) {
			super.setContentView(R.layout.layout_base_all);
		}
		
		// Layout type 3 skips every lookup, leaving the containers and menuItemFactory null.
		if (getLayoutType() != 3) {
			contentFlipper = (ViewFlipper) super.findViewById(R.id.layout_container);
			headLayout = (RelativeLayout) super.findViewById(R.id.layout_head);
			// Compact UI forces an 80 px head with the theme's head background.
			if (GDApplication.isCompactUi()) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 80);
				headLayout.setLayoutParams(layoutParams);
				headLayout.setBackground(activityContext.getResources().getDrawable((AppUtils.getAttrResId(activityContext, R.attr.home_head_backgroud))));
			}

			// Tablets then override the head background with grey.
			if (AppUtils.isTabletDevice(activityContext)) {
				headLayout.setBackgroundColor(activityContext.getResources().getColor(R.color.grey_999));
			}

			bottomTextOne = (TextView) findViewById(R.id.bottom_left_text_one);
			bottomTextTwo = (TextView) findViewById(R.id.bottom_left_text_two);
			bottomTextThree = (TextView) findViewById(R.id.bottom_left_text_three);
			mainLayout = (RelativeLayout) findViewById(R.id.main);
			bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
			// isDiagnosing needs bottomLayout, which was found on the line before.
			if (isDiagnosing()) {
				setBottomLayoutVisibility(View.GONE);
			}
			bottomLeftLayout = (LinearLayout) findViewById(R.id.bottom_left_layout);
			menuItemFactory = new ResourceViewBuilder(this, inflater);
			titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
			titleRightLayout = (LinearLayout) findViewById(R.id.title_right_layout);
			// Adds 5 px padding on top, right and bottom when needsTitlePadding holds.
			if(AppUtils.needsTitlePadding(activityContext)){
				titleRightLayout.setPadding(0,5,5,5);
			}
			titleRightPlusLayout = (LinearLayout) findViewById(R.id.title_right_layout_plus);
			titleLeftLayout = (LinearLayout) findViewById(R.id.title_left_layout);
			// The branded edition uses white bottom texts and shows both new-session icons.
			if (AppUtils.isBrandedEdition()) {
				bottomTextOne.setTextColor(getResources().getColor(com.artifex.mupdflib.R.color.white));
				bottomTextTwo.setTextColor(getResources().getColor(com.artifex.mupdflib.R.color.white));
				bottomTextThree.setTextColor(getResources().getColor(com.artifex.mupdflib.R.color.white));
				((ImageView) findViewById(R.id.new_session_left)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.new_session_right)).setVisibility(View.VISIBLE);
			}
		}

		// Registered only for the branded edition, matching the same check in onDestroy.
		if (AppUtils.isBrandedEdition()) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("unupgradeSoftNumChanged");
			registerReceiver(unupgradeReceiver, filter);
		}
	}

	/**
	 * Refreshes the badge whenever the unupgradeSoftNumChanged broadcast arrives.
	 */
	BroadcastReceiver unupgradeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("unupgradeSoftNumChanged".equals(intent.getAction())) {
				updateTipCount();
			}

		}
	};
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (AppUtils.isBrandedEdition()) {
			// Unregisters under the same branded check used in onCreate, so register and
			// unregister stay paired.
			unregisterReceiver(unupgradeReceiver);
		}

		// Releases the content views and removes this activity from the stack before the context
		// field is cleared.
		ActivityStack.unbindReferences(contentView);
		ActivityStack.clearMemory();
		ActivityStack.removeActivity(BaseActivity.this);
		contentView = null;
		activityContext = null;
		if (null != popMenuDialog)
			popMenuDialog.dismiss();
		// Only a themed activity that is not hosted in MainActivity shows the new-session icons
		// again.
		if (GDApplication.isThemedUi() && getParent() == null) {
			showNewSessionIcons();
		}
	}

	@Override
	public void onFailure(int requestId, int errorCode, Object message) {
		// -200 and -999 show a network-error warning, -400 shows network unavailable, other codes
		// show nothing; after onDestroy no toast is shown.
		if (errorCode != -200 && errorCode != -999) {
			if (errorCode == -400 && null != activityContext) {
				ToastUtils.showToast(activityContext, R.string.common_network_unavailable);
			}
		} else if (null != activityContext) {
			ToastUtils.showWarnToast(activityContext, R.string.common_network_error);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the statistics page opened in onResume, under the name mapped from the class's
		// simple name.
		StatService.onPageEnd(BaseActivity.this, PageNameUtils.getPageName(this.getClass().getSimpleName()));
	}

	/** Marks this screen, shown over the home page, as the app's foreground page. */
	public final void setPageActive(boolean active) {
		MainActivity.setInForeground(active);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the statistics page that onPause ends.
		StatService.onPageStart(BaseActivity.this, PageNameUtils.getPageName(this.getClass().getSimpleName()));
	}

	/**
	 * No handling here; subclasses that start requests override it.
	 */
	@Override
	public void onSuccess(int requestId, Object body) {
	}

	/**
	 * Starts MainActivity with showHome set to true and does not finish this activity.
	 */
	public final void goHome() {
		Intent intent = new Intent(activityContext, MainActivity.class);
		intent.putExtra("showHome", true);
		startActivity(intent);
	}

	/**
	 * Adds the car and heavy-duty upgrade counts, each 0 by default: with 3 and 2 and both serials
	 * set the badge shows 5, with only a valid heavy-duty serial it shows 2, and with only a car
	 * serial it shows 3.
	 */
	public final void updateTipCount() {
		int carCount = PreferenceHelper.getInstance(activityContext).getInt(AppUtils.getCarUpgradeKey(), 0);
		int heavyDutyCount = PreferenceHelper.getInstance(activityContext).getInt(AppUtils.getHeavyDutyUpgradeKey(), 0);
		int count = carCount + heavyDutyCount;
		String serialNo = PreferenceHelper.getInstance(activityContext).getString("carSerialNo");
		String heavy_serialNo = PreferenceHelper.getInstance(activityContext).getString("heavydutySerialNo");
		// 只有重卡序列号时只统计重卡的升级数，只有乘用车序列号时只统计乘用车的升级数
		if (AppUtils.isValidSerialNo(heavy_serialNo, activityContext) && "".equals(serialNo)) {
			count = heavyDutyCount;
		} else if ("".equals(heavy_serialNo) && !"".equals(serialNo)) {
			count = carCount;
		}
		setTipCount(count);
	}

	/**
	 * 重置标题栏中间区域为指定视图 重复调用时，将先移除原有的视图，再设置新的视图
	 * 
	 * @param menuView
	 *            重新设计的视图，传入null将使标题栏中间区域置为空
	 */
	public void resetTitleMiddleMenu(View menuView) {
		// Removes the previous middle menu first; a null view only removes it.
		if (titleLayout == null)
			return;
		// 从容器移除原有视图
		clearViews(null, titleMiddleMenu, placeholderView);
		// 若视图为null，则中间区域置为空
		if (menuView != null) {
			// 调整menuView的文字大小
			if (menuView instanceof TextView) {
				((TextView) menuView).setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.dp_20));
			}
			// Centred in the title bar and filling its height; text views are first set to dp_20
			// in pixels.
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// 添加控件
			titleLayout.addView(menuView, layoutParams);
			// 记录新的视图
			titleMiddleMenu = menuView;
		}
	}

	/**
	 * 重置标题栏右上方菜单为指定视图 重复调用时，将先移除原有的视图，再设置新的视图
	 * 
	 * @param menuView
	 *            重新设计的视图
	 */
	public void resetTitleRightMenu(View menuView) {
		// Replaces the right area's contents with one view and records it, so updateButtonLayouts
		// leaves its size alone; clicks reach onClick(View) only when hasBackArrow holds.
		if (titleLayout == null)
			return;
		// 从容器移除原有视图
		clearViews(titleRightLayout, placeholderView);
		if (titleRightLayout != null) {
			// 将新视图添加到容器
			titleRightLayout.addView(menuView);
			titleRightLayout.setVisibility(View.VISIBLE);
			if (AppUtils.hasBackArrow(activityContext)) {
				menuView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BaseActivity.this.onClick(v);
					}
				});
			}
			titleRightMenu = menuView;
		}
	}

	@Override
	protected final void onWheelDown() {
		// The superclass handles the wheel first, then the callback if set.
		super.onWheelDown();
		if (null != lifecycleCallback)
			lifecycleCallback.onWheelDown();
	}

	@Override
	protected final void onWheelUp() {
		// Same order as onWheelDown: the superclass first, then the callback.
		super.onWheelUp();
		if (null != lifecycleCallback)
			lifecycleCallback.onWheelUp();
	}

	/**
	 * Overrides the platform method, so calling setContentView with a layout id builds the base
	 * title bar and puts the layout in the flipper instead of replacing the window.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Goes through setupContent to build the title and content.
		setContentLayout(0, layoutResID);
	}

	@Override
	public void setContentView(View view) {
		// Keeps the base layout's first child and replaces earlier content at index 1, so only one
		// content view is shown at a time.
		if (contentFlipper.getChildCount() > 1)
			contentFlipper.removeViewAt(1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		contentFlipper.addView(view, params);
		// Recorded so onDestroy can release it.
		contentView = view;
	}

	@Override
	public void setTitle(int titleId) {
		// Routes the title into the custom title bar through setTitleContent, so a subclass
		// calling setTitle changes that bar, not the window title.
		setTitleContent(titleId);
	}

}
