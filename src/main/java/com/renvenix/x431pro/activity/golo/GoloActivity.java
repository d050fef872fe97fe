/*
 * Hosts the chat-related fragments in one container, starting with ProGoloFragment, and acts as
 * the parent the fragments call through InfaceFragmentParent. Fragments register one listener per
 * slot (callbacks, surface changes, key presses, activity results); a new registration replaces
 * the old one, and the activity forwards its events to whatever is registered. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, opens a message fragment or
 * switches sub-lists. It also starts the IM service when login info exists, and keeps a lazily
 * created GoloAction and GoloRunningInfo.
 */
package com.renvenix.x431pro.activity.golo;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.newgolo.bean.UserInfo;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.model.LoginMgr;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.IntentChangeSubject;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.golo.listenter.OnGoloCallBackListenter;
import com.renvenix.x431pro.activity.golo.listenter.OnGoloKeyDownListener;
import com.renvenix.x431pro.activity.golo.listenter.OnSurfaceChangeListenter;
import com.renvenix.x431pro.activity.golo.listenter.onGoloDataListenter;
import com.renvenix.x431pro.activity.golo.tab.ProMessageFragment;
import com.renvenix.x431pro.module.golo.GoloRunningInfo;
import com.renvenix.x431pro.module.golo.action.GoloAction;
import com.mibevik.expedition.pro.R;

@SuppressLint("HandlerLeak")
public class GoloActivity extends BaseActivity implements onGoloDataListenter, InfaceFragmentParent {

	/**
	 * 接口请求Action
	 */
	private GoloAction goloAction = null;
	/**
	 * 程序运行信息数据
	 */
	private GoloRunningInfo goloInfo = null;
	/**
	 * 回调侦听
	 */
	private OnGoloCallBackListenter onGoloCallBackListenter = null;
	/**
	 * 切换Fragment的回调
	 */
	private OnSurfaceChangeListenter onSurfaceChangeListenter = null;

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Opens the chat room from the broadcast in a ProMessageFragment. It is added to the
			// back stack so back returns to the previous screen.
			if (action.equalsIgnoreCase("ShowMessageFragment")) {
				Bundle bundle = new Bundle();
				ChatRoom chatroom = (ChatRoom) intent.getExtras().get(
						"chatroom");
				bundle.putParcelable("chatroom",
						chatroom);
				ProMessageFragment fragment = new ProMessageFragment();
				fragment.setArguments(bundle);
				addFragmentStack(fragment, ProMessageFragment.class.getName(),
						true);
			} else if (action
					.equalsIgnoreCase("showSubFragment")) {
				// subtype defaults to 1 when the extra is absent.
				int type = intent.getExtras().getInt(
						"subtype",
						1);
				if (onSurfaceChangeListenter == null) {
					return;
				}
				// When the main ProGoloFragment is on screen, it switches the sub-list itself.
				// Otherwise the back stack is popped to return there.
				if (onSurfaceChangeListenter.getSurfaceType().equalsIgnoreCase(
						ProGoloFragment.class.getName())) {
					onSurfaceChangeListenter.showSubFragment(type,
							-100, null);
				} else {
					if (getFragmentManager().getBackStackEntryCount() > 0) {
						if (goloInfo != null) {
							// The list type is stored before popping, so the restored list can
							// show it. Types above 2 become 1: subtype 3 gives 1, subtype 2 stays
							// 2.
							goloInfo.setListType((type > 2) ? 1 : type);
						}
						getFragmentManager().popBackStack();
					}
				}
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// Registered before any fragment is added, so broadcasts sent during startup are not
		// missed.
		registerBroadcastReceiver();
		LaunchIMManager manager = LaunchIMManager.getIntance(getApplicationContext());
		manager.setGoloContext(getApplicationContext());
		if (LoginMgr.getLoginInfo(this) != null) {
			manager.startImService(this);
		}
		// On recreation the fragment manager restores the fragments itself. Adding ProGoloFragment
		// again would duplicate it.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			String type = null;

			Intent intent = getIntent();
			try {
				if (intent != null)
					type = intent.getStringExtra("Customer_type");
			} catch (NullPointerException e) {
			}

			// Customer_type is passed even when null, which happens if the intent lacks it.
			bundle.putString("Customer_type", type);
			addFragment(ProGoloFragment.class.getName(), bundle);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hide soft keyboard
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token, so the keyboard is left as is.
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Observers registered with IntentChangeSubject receive each new intent delivered to this
		// existing activity.
		IntentChangeSubject.getInstance().notifyObservers(intent);
	}

	@Override
	public GoloAction getAction() {
		if (goloAction == null) {
			goloAction = new GoloAction(this);
		}
		return goloAction;
	}

	@Override
	public void saveUserInfo(final UserInfo info) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// Runs on a background thread. No result is returned and no completion is reported
				// to the caller.
				UserInfo.update(GoloActivity.this, info);

				return null;
			}
		};
		task.execute();
	}

	@Override
	public GoloRunningInfo getGoloRunningInfo() {
		if (goloInfo == null) {
			goloInfo = new GoloRunningInfo();
		}
		return goloInfo;
	}

	@Override
	public void setGoloRunningInfo(GoloRunningInfo goloInfo) {
		this.goloInfo = goloInfo;
	}

	@Override
	public void setOnCallBackListenter(OnGoloCallBackListenter listenter) {
		this.onGoloCallBackListenter = listenter;
	}

	@Override
	public void setOnSurfaceChangeListenter(OnSurfaceChangeListenter listenter) {
		this.onSurfaceChangeListenter = listenter;
	}

	@Override
	public void searchListForString(String content) {
		if (onGoloCallBackListenter != null) {
			onGoloCallBackListenter.searchText(content);
		}
	}

	@Override
	public void refreshCurrentListView() {
		if (onGoloCallBackListenter != null) {
			// Asks the registered fragment to refresh with argument 1 and no data. Nothing happens
			// if no fragment is registered.
			onGoloCallBackListenter.refreshView(1, null);
		}

	}

	@Override
	public void onResultAsy(boolean isSusses, int code, Object result) {
		if (onGoloCallBackListenter != null) {
			onGoloCallBackListenter.requestResult(isSusses, code, result);
		}
	}

	@Override
	public OnSurfaceChangeListenter getSurfaceChangeListenter() {
		return onSurfaceChangeListenter;
	}

	@Override
	public void removeCallBackListenter(int mCallbackId) {
		// The id is ignored: whichever listener is currently registered is cleared.
		this.onGoloCallBackListenter = null;
	}

	private OnGoloKeyDownListener onGoloKeyDownListener = null;

	@Override
	public void setOnGoloKeyDownListener(OnGoloKeyDownListener listener) {
		onGoloKeyDownListener = listener;
	}

	/**
	 * 
	 * @param newFragment
	 *            目标Fragment
	 * @param addToStack
	 *            是否加入Stack管理
	 */
	@Override
	public void addFragmentStack(Fragment newFragment, String name,
			boolean addToStack) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.layout_fragment_contanier, newFragment);
		if (addToStack) {
			ft.addToBackStack(name);
		}
		// Allows the transaction after the activity's state has been saved, for example when a
		// broadcast arrives in the background. The change may then be lost on restore.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 注册接收器
	 */
	private void registerBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ShowMessageFragment");
		intentFilter.addAction("showSubFragment");
		// From Android 13, the receiver is registered as not exported, so broadcasts from other
		// apps are not delivered. Older versions lack this overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, intentFilter);
		}
	}

	/**
	 * 按键侦听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A listener returning true consumes the key. Otherwise the default handling, such as back
		// navigation, applies.
		if (onGoloKeyDownListener != null
				&& onGoloKeyDownListener.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private OnActivityResultListenter onActivityResultListenter = null;

	@Override
	public void setOnFragmentResultListenter(OnActivityResultListenter l) {
		onActivityResultListenter = l;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a fragment listener is set, super is skipped, so the result goes to that listener
		// alone.
		if (onActivityResultListenter != null) {
			onActivityResultListenter.onFragmentResult(requestCode, resultCode,
					data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
