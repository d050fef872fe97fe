/*
 * Abstract base activity with a head pane on the left and a fragment container on the right,
 * switching between showing both and showing one as screen size, orientation and intents change.
 * setPanelLayout alone sets pane visibility and head width; onCreate, onResume, onNewIntent and
 * updateLeftButtonLayouts decide which panes to request. Subclasses give the title through
 * updateButtonLayouts, and back presses can return to the activity named by the fromActivity
 * extra.
 */
package com.renvenix.x431pro.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.ActivityCallbackHost;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.MineInstanceHolder;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 拆分布局Activity，布局分为左右两部分，右边是内容区域
 */
public abstract class SplitLayoutActivity extends BaseActivity implements
		ActivityCallbackHost, GoloActivityHost {
	/**
	 * 当前的方向
	 */
	public int orientation = 0;
	/**
	 * Left pane, null until onCreate finds it; the visibility helpers then do nothing.
	 */
	public View headView;
	/**
	 * Blank Configuration, not the device's, passed to the content fragment in
	 * updateLeftButtonLayouts.
	 */
	private Configuration configuration = new Configuration();

	public View contentContainer;
	public Class fromActivityClass;
	/**
	 * Static, so shared by every instance; when true, even large screens get only the right pane.
	 */
	public static boolean isFullScreen = false;
	/**
	 * Both setActivityCallback and setResultCallback write this field, so the later call wins.
	 */
	ActivityResultCallback resultListener = null;
	protected ActivityCallbackHost.ActivityCallback callbackListener = null;

	private void setHeadVisible(boolean isShow) {
		if (headView == null) {
			return;
		}
		if (isShow) {
			headView.setVisibility(View.VISIBLE);
		} else {
			headView.setVisibility(View.GONE);
		}

	}

	private void setContainerVisible(boolean isShow) {
		if (contentContainer == null) {
			return;
		}
		if (isShow) {
			contentContainer.setVisibility(View.VISIBLE);

		} else {
			contentContainer.setVisibility(View.GONE);

		}

	}

	@Override
	public final void removeCallback(long seq) {
	}

	@Override
	public final void setActivityCallback(com.renvenix.x431pro.activity.golo.callback.ActivityCallback cb) {
		resultListener = cb;
	}

	@Override
	public final void setKeyListener(ActivityCallbackHost.ActivityCallback listener) {
		callbackListener = listener;
	}

	@Override
	public final void setResultCallback(ActivityResultCallback cb) {
		this.resultListener = cb;
	}

	/**
	 * 设置布局
	 * @param isShowleft 是否要左侧布局
	 * @param isShowRight 是否显示右侧的布局
	 */
	public final void setPanelLayout(boolean isShowleft, boolean isShowRight) {
		setHeadVisible(isShowleft);
		setContainerVisible(isShowRight);
		// Head width is set only when the head is shown: a 1280 px screen gives 320 px when
		// theme-switchable, else 422 (1280 × 0.33 truncated).
		if (isShowleft) {
			DisplayMetrics dm = activityContext.getResources()
					.getDisplayMetrics();
			int width_screen = dm.widthPixels;
			int width_left_layout = (int) (width_screen * (GDApplication
					.isThemeSwitchable() ? 0.25f : 0.33f));

			if (isShowRight) {
				headView.setLayoutParams(new RelativeLayout.LayoutParams(width_left_layout,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				MineInstanceHolder.getInstance().resetLayout();
			} else {
				// Head alone fills the screen width and the selection in MineInstanceHolder
				// returns to index 0.
				MineInstanceHolder.getInstance().setSelectedIndex(0);
				headView.setLayoutParams(new RelativeLayout.LayoutParams(width_screen,
						RelativeLayout.LayoutParams.MATCH_PARENT));
			}
		}
	}

	public abstract String updateButtonLayouts();
	/**
	 * Small screens and full-screen mode show only the right pane and refresh the current content
	 * fragment, unless MineActivity.skipFragmentRefresh is set; large screens show both.
	 */
	public final void updateLeftButtonLayouts() {
		if (!DeviceUtils.isLargeScreen(activityContext) || isFullScreen) {
			setPanelLayout(false, true);
			Fragment contentFragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			if (contentFragment != null && !MineActivity.skipFragmentRefresh) {
				contentFragment.onConfigurationChanged(configuration);
				contentFragment.onResume();
			}
		} else {
			setPanelLayout(true, true);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultListener != null) {
			resultListener.onActivityResult(requestCode,resultCode,data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateLeftButtonLayouts() ;
		// Recorded after the relayout so the next onResume sees no change and skips its own.
		orientation = activityContext.getResources().getConfiguration().orientation;
		if (DeviceUtils.isLargeScreen(activityContext)) {
			MineInstanceHolder.getInstance().resetLayout();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout);
		getSystemService(Context.POWER_SERVICE);
		headView = findViewById(R.id.layout_fragment_head);
		contentContainer = findViewById(R.id.layout_fragment_contanier);
		setPanelLayout(true, true);
		fromActivityClass = getIntent().getSerializableExtra("fromActivity") != null ? (Class) getIntent().getSerializableExtra("fromActivity")
				: null;
	}

	/**
	 * 键盘事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当按到返回键，返回到fromActivity
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is consumed only with an origin set; clearing it sends the next back press down
			// the default path.
			if (fromActivityClass != null) {
				Intent intent = new Intent(this, fromActivityClass);
				startActivity(intent);
				fromActivityClass = null;
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (!StringUtils.isEmpty(intent.getStringExtra("fragmentName"))) {
			// The fragment switch is followed by a relayout for the current screen size.
			popAndSwitchFragment(intent.getStringExtra("fragmentName"),null);
			updateLeftButtonLayouts();
		}
		// Each new intent replaces the origin, so one without the extra clears it.
		if (intent.getSerializableExtra("fromActivity") != null) {
			fromActivityClass = (Class) intent.getSerializableExtra("fromActivity");
		} else {
			fromActivityClass = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so nothing is hidden without focus.
		if (this.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		int rotary = activityContext.getResources().getConfiguration().orientation;
		// orientation starts at 0, matching no portrait or landscape value, so the first resume
		// always lays out; later ones do so only after a rotation onConfigurationChanged didn't
		// record.
		if (rotary != orientation) {
			orientation = activityContext.getResources().getConfiguration().orientation;
			if (DeviceUtils.isLargeScreen(activityContext)) {
				setPanelLayout(true, true);
				Fragment contentFragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
				if (contentFragment != null) {
					contentFragment.onConfigurationChanged(new Configuration());
				}
			} else {
				// On a small screen, back-stack entries or a true showRight extra give the right
				// pane only; otherwise the head shows alone at full width with the subclass title.
				if (getFragmentManager().getBackStackEntryCount() > 0
						|| (getIntent() != null && getIntent().getBooleanExtra("showRight", false))) {
					setPanelLayout(false, true);
					Fragment contentFragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
					if (contentFragment != null) {
						contentFragment.onConfigurationChanged(new Configuration());
					}
				} else {
						setPanelLayout(true, false);
					setTitleString(updateButtonLayouts());
				}
			}
		}
	}
}
