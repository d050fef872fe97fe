/*
 * Base activity for login screens that routes numbered asynchronous requests through
 * AsyncTaskManager, with this activity as the listener. Subclasses override doInBackground and
 * onSuccess. The shared onFailure shows a toast for network failures, and the back key pops
 * fragments before closing the activity.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.widget.slidingmenu.SlidingMenu;
import com.mibevik.expedition.pro.R;

public class LoginBaseActivity extends Activity implements OnDataListener {
	private final String tag = LoginBaseActivity.class.getSimpleName();
	protected SlidingMenu slidingMenu;
	protected Context mContext;
	private AsyncTaskManager mAsyncTaskManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
         // The dialog theme and the orientation are both set before super.onCreate. Orientation
         // follows "Orientation" (0 landscape, 1 portrait, else sensor) only when
         // "is_screen_switch" is true, and is landscape otherwise.
         ApplicationTheme.loadDialogTheme(this);
		if (PreferencesManager.getInstance(this).get("is_screen_switch", false)) {
			if (PreferencesManager.getInstance(this).get("Orientation", 2) == 0) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (PreferencesManager.getInstance(this).get("Orientation", 2) == 1) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onCreate(savedInstanceState);
		// Fetched after super.onCreate, so request and cancelRequest must not be called before
		// onCreate runs.
		mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
			handle = true;
		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}
	
	/**
	 * Start an asynchronous request
	 */
	public void request(int requsetCode) {
		mAsyncTaskManager.request(requsetCode, this);
	}
	
	/**
	 * Cancel an asynchronous request
	 */
	public void cancelRequest(int requsetCode) {
		mAsyncTaskManager.cancelRequest(requsetCode);
	}

	/**
	 * Cancel all asynchronous request
	 */
	public void cancelRequest() {
		mAsyncTaskManager.cancelRequest();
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
		// STATE_ERROR and STATE_HTTP_ERROR share the network-error toast. Any other state shows
		// nothing, so subclasses that need more must override this method.
		switch (state) {
			case AsyncTaskManager.STATE_ERROR:
			case AsyncTaskManager.STATE_HTTP_ERROR:
				NToast.shortToast(mContext, R.string.common_network_error);
				break;
			case AsyncTaskManager.STATE_NETWORK_UNAVAILABLE:
				NToast.shortToast(mContext, R.string.common_network_unavailable);
				break;
		
			default:
				break;
		}
		
	}
	
	/**
	 * Only 0 counts as success; any other code, negative ones included, fails.
	 */
	public boolean isSuccess(int code) {
		return code == 0;
	}
}
