/*
 * Base page for a BaseActivity host: it forwards title, bottom menu and fragment calls to the host
 * and runs background requests. onAttach caches the context, the AsyncTaskManager, the fragment
 * manager and, when the host is embedded in a MainActivity, that parent. Most host calls first
 * check that the host is a BaseActivity and otherwise do nothing. Bottom buttons are found by
 * position or by the text of their first TextView child. Requests run through the AsyncTaskManager
 * with this page as the listener, so subclasses override doInBackground, onSuccess and onFailure.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.home.BottomMenuListener;

/** Base of the pages shown inside a BaseActivity: title and bottom menu events, background requests. */
public class BaseFragment extends Fragment implements OnDataListener {

	/**
	 * Null until onAttach. request and cancelRequest test it because the task manager is set at
	 * the same moment.
	 */
	public Context mContext;
	public Bundle bundle;
	public View mContentView;
	public MainActivity mainActivity;
	public boolean bsetRightTopBtn;
	protected android.app.FragmentManager fragmentManager;
	private AsyncTaskManager asyncTaskManager;
	/**
	 * Forwards title bar clicks to rightTitleClickEvent, so subclasses only override that method.
	 */
	public final com.renvenix.x431pro.callback.IBottomClickListener rightTitleClickInterface = (position, view) -> rightTitleClickEvent(position, view);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		asyncTaskManager = AsyncTaskManager.getInstance(activity);
		fragmentManager = getFragmentManager();
		// mainActivity stays null unless the host activity is a child whose parent is a
		// MainActivity.
		if (activity.getParent() instanceof MainActivity) {
			mainActivity = (MainActivity) activity.getParent();
		}
	}

	public boolean isBaseActivity() {
		return getActivity() instanceof BaseActivity;
	}

	public void gotoHomePage() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).goHome();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
		return mContentView;
	}

	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// On each resume this page becomes the host's primary bottom menu callback, replacing
		// whatever an earlier page or initBottomView installed.
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).primaryCallback = new FragmentBottomActionListener(this);
		}
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		// A bundle given through setBundle wins over the fragment arguments.
		return bundle != null ? bundle : getArguments();
	}

	public void setTitle(int resId) {
		// Works with any host activity, unlike the String overload, which needs a BaseActivity.
		if (getActivity() != null) {
			getActivity().setTitle(resId);
		}
	}

	public void setTitle(String title) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setTitleString(title);
		}
	}

	/** Lets the edge swipe open the multitasking screen while this page is shown; on leaving, the page becomes the newest task. */
	public void setEnableMultitasking(boolean enabled) {
		if (getActivity() instanceof SwipeBackActivity) {
			((SwipeBackActivity) getActivity()).setSwipeEnabled(enabled);
			if (!enabled) {
				com.renvenix.golo3.util.TaskRecorder.record(getActivity());
			}
		}
	}

	public void setRightTitleClickInterface(com.renvenix.x431pro.callback.IBottomClickListener listener) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).secondaryCallback = listener;
		}
	}

	public void resetTitleRightMenu(int... rightBtnIds) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setTitleRightMenuItems(rightBtnIds);
		}
	}

	public void resetRightTitleMenuVisible(boolean visible) {
		if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).titleRightLayout != null) {
			((BaseActivity) getActivity()).setTopBarVisible(visible);
		}
	}

	public void replaceFragment(String className, Bundle bundle) {
		// With a BaseActivity host the replacement always goes on the back stack. Other hosts get
		// a plain transaction on the common fragment container, using the class name as both the
		// tag and the back stack name.
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).replaceFragment(className, bundle, true);
		} else if (getActivity() != null) {
			getActivity().getFragmentManager().beginTransaction()
					.replace(com.renvenix.x431.diag.R.id.layout_fragment_contanier, Fragment.instantiate(getActivity(), className, bundle), className)
					.addToBackStack(className).commitAllowingStateLoss();
		}
	}

	public void replaceFragment(String className) {
		replaceFragment(className, (Bundle) null);
	}

	public void initBottomView(String[] texts, int... menuItemsResId) {
		if (getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.setBottomButtons(menuItemsResId);
			// Bottom clicks now go to rightBottomClickEvent until the next onResume installs a
			// FragmentBottomActionListener instead.
			activity.primaryCallback = new com.renvenix.x431pro.home.BottomMenuListener() {
				@Override
				public void onBottomMenuClick(int position, View view) {
					rightBottomClickEvent(position, view);
				}
			};
		}
	}

	public View getBottomRightView(int index) {
		if (getActivity() instanceof BaseActivity) {
			java.util.List<View> buttons = ((BaseActivity) getActivity()).bottomButtons;
			// Returns null when the index is at or past the end of the host's buttons, or when the
			// host is not a BaseActivity.
			if (index < buttons.size()) {
				return buttons.get(index);
			}
		}
		return null;
	}

	public void resetBottomRightEnable(int index, boolean enabled) {
		View view = getBottomRightView(index);
		if (view != null) {
			view.setEnabled(enabled);
		}
	}

	/**
	 * A ready-made listener that routes clicks to rightBottomClickEvent, for example to pass into
	 * resetBottomRightMenuByFragment.
	 */
	public final BottomMenuListener rightBottomClickInterface = new BottomMenuListener() {
		@Override
		public void onBottomMenuClick(int position, View view) {
			rightBottomClickEvent(position, view);
		}
	};

	private java.util.List<View> bottomButtons() {
		return getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).bottomButtons : new java.util.ArrayList<View>();
	}

	private static String buttonText(View button) {
		// A button's text is the text of its first child, and only when the button is a ViewGroup
		// whose first child is a TextView; otherwise it is null.
		if (button instanceof ViewGroup && ((ViewGroup) button).getChildAt(0) instanceof TextView) {
			return ((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString();
		}
		return null;
	}

	private static View findButton(java.util.List<View> buttons, String text) {
		for (View button : buttons) {
			// The first button whose text equals text wins; a null text matches nothing.
			if (text != null && text.equals(buttonText(button))) {
				return button;
			}
		}
		return null;
	}

	private static java.util.List<View> children(ViewGroup layout) {
		java.util.List<View> views = new java.util.ArrayList<View>();
		// A null layout yields an empty list, so callers can pass it straight to findButton.
		for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
			views.add(layout.getChildAt(i));
		}
		return views;
	}

	public View getBottomRightViewByText(String text) {
		return findButton(bottomButtons(), text);
	}

	public void resetBottomRightVisibility(int index, boolean visible) {
		View view = getBottomRightView(index);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void resetBottomRightVisibilityByText(String text, boolean visible) {
		View view = getBottomRightViewByText(text);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void resetBottomRightEnableByText(String text, boolean enabled) {
		View view = getBottomRightViewByText(text);
		if (view != null) {
			view.setEnabled(enabled);
		}
	}

	public void setBottomRightCheck(int index, boolean checked) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setBottomButtonPressed(index, checked);
		}
	}

	public void setBottomRightCheckByText(String text, boolean checked) {
		// indexOf gives -1 when no button has that text, and then nothing is pressed.
		int index = bottomButtons().indexOf(getBottomRightViewByText(text));
		if (index >= 0) {
			setBottomRightCheck(index, checked);
		}
	}

	public void setBottomRightCheckByText(ViewGroup layout, String text, boolean checked) {
		View view = findButton(children(layout), text);
		if (view != null) {
			// Unlike the two-argument form, this marks the view selected inside the given layout
			// and leaves the host's buttons alone.
			view.setSelected(checked);
		}
	}

	public void resetBottomRightViewText(int index, String text) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setButtonText(index, text);
		}
	}

	public void resetBottomRightViewText(int index, int resId) {
		resetBottomRightViewText(index, getString(resId));
	}

	public void resetBottomRightViewTextByStrId(ViewGroup layout, String oldText, String newText) {
		View view = findButton(children(layout), oldText);
		// The casts cannot fail here, since findButton only matches a ViewGroup whose first child
		// is a TextView.
		if (view != null) {
			((TextView) ((ViewGroup) view).getChildAt(0)).setText(newText);
		}
	}

	public String getBottomRightViewText(ViewGroup layout, int index) {
		// Gives an empty string for a null layout or an index past the end, but null when the
		// child at that index has no TextView as its first child.
		return layout == null || index >= layout.getChildCount() ? "" : buttonText(layout.getChildAt(index));
	}

	public void resetBottomRightMenu(int... menuItemsResId) {
		// Also makes this page the host's bottom callback, as initBottomView does.
		initBottomView(null, menuItemsResId);
	}

	/** Puts the buttons into the fragment's own bottom layout; a click goes to listener with the button's position. */
	public void resetBottomRightMenuByFragment(ViewGroup layout, final BottomMenuListener listener, int... menuItemsResId) {
		// Needs a BaseActivity host because its menuItemFactory builds the button views.
		if (layout == null || !(getActivity() instanceof BaseActivity)) {
			return;
		}
		// Clearing first lets the menu be rebuilt by calling this again without doubling the
		// buttons.
		layout.removeAllViews();
		layout.setVisibility(View.VISIBLE);
		for (int i = 0; i < menuItemsResId.length; i++) {
			View button = ((BaseActivity) getActivity()).menuItemFactory.createContainerView(menuItemsResId[i]);
			// Each listener captures its own copy of the loop index, so three ids give positions
			// 0, 1 and 2.
			final int position = i;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onBottomMenuClick(position, view);
					}
				}
			});
			layout.addView(button);
		}
	}

	public void replaceFragment(String className, int type) {
		replaceFragment(className, null, type);
	}

	public void replaceFragment(String className, Bundle bundle, int type) {
		replaceFragment(className, bundle);
	}

	public void deleteAndAddFragment(String className, Bundle bundle) {
		// Defaults to putting the new page on the back stack.
		deleteAndAddFragment(className, bundle, true);
	}

	public void deleteAndAddFragment(String className, Bundle bundle, boolean addToBackStack) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).replaceFragment(className, bundle, addToBackStack);
		}
	}

	public void setBottomMenuVisibility(boolean visible) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).showBottomLayout(visible);
		}
	}

	public void updataBottomLeftText(String[] texts) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setBottomTexts(texts);
		}
	}

	/** Paints the host window with the drawable that the theme attribute names. */
	public void setBackGround(int attrId) {
		Activity activity = getActivity();
		// A detached fragment gives 0, and any 0 result leaves the window background unchanged.
		int resId = activity == null ? 0 : com.renvenix.x431pro.utils.AppUtils.getThemeResourceId(activity, attrId);
		if (resId != 0) {
			activity.getWindow().setBackgroundDrawableResource(resId);
		}
	}

	public void addFragment(String className, Bundle bundle) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).addFragment(className, bundle);
		}
	}

	public void request(int requestCode) {
		// Checks the network by default.
		request(requestCode, true);
	}

	public void request(int requestCode, boolean checkNetwork) {
		// Before onAttach there is no context or task manager, so the call is dropped silently.
		if (mContext != null) {
			asyncTaskManager.request(requestCode, checkNetwork, this);
		}
	}

	public void cancelRequest(int requestCode) {
		if (mContext != null) {
			asyncTaskManager.cancelRequest(requestCode);
		}
	}

	/** Puts the drawable on the host's left title button. */
	public void setLeftImage(android.graphics.drawable.Drawable drawable) {
		if (getActivity() instanceof BaseActivity) {
			android.widget.LinearLayout left = ((BaseActivity) getActivity()).titleLeftLayout;
			// Only a first child that is an ImageView gets the drawable, set as its background
			// rather than as its image.
			if (left != null && left.getChildCount() > 0 && left.getChildAt(0) instanceof android.widget.ImageView) {
				left.getChildAt(0).setBackground(drawable);
			}
		}
	}

	/** Goes back to the previous page, as the back key does. */
	public void handlePrevious() {
		if (getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		return null;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
	}

	/**
	 * Treats a result code of 0 as success and any other value as failure.
	 */
	public boolean isSuccess(int code) {
		return code == 0;
	}

	/**
	 * Returning false reports the key as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void rightTitleClickEvent(int position, View view) {
	}

	public void rightBottomClickEvent(int position, View view) {
	}
}
