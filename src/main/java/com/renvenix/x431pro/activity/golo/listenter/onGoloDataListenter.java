/*
 * ProGoloFragment casts its activity to this interface. It reads the shared action and running
 * info, registers itself as the surface and its current list as the callback listener, and reports
 * each request's outcome through onResultAsy. The running info is shared by every fragment of the
 * host.
 */
package com.renvenix.x431pro.activity.golo.listenter;

import android.app.Fragment;

import com.renvenix.newgolo.bean.UserInfo;
import com.renvenix.x431pro.module.golo.GoloRunningInfo;
import com.renvenix.x431pro.module.golo.action.GoloAction;

/** What the merchant-customer host activity gives its fragments. */
public interface onGoloDataListenter {
	GoloAction getAction();

	void saveUserInfo(UserInfo info);

	GoloRunningInfo getGoloRunningInfo();

	void setGoloRunningInfo(GoloRunningInfo goloInfo);

	void setOnCallBackListenter(OnGoloCallBackListenter listenter);

	void setOnSurfaceChangeListenter(OnSurfaceChangeListenter listenter);

	void searchListForString(String content);

	void refreshCurrentListView();

	/**
	 * Gets the lock-released outcome of each background request, with success true only for a
	 * response with code 0.
	 */
	void onResultAsy(boolean isSusses, int code, Object result);

	OnSurfaceChangeListenter getSurfaceChangeListenter();

	void removeCallBackListenter(int mCallbackId);

	void setOnGoloKeyDownListener(OnGoloKeyDownListener listener);

	void addFragmentStack(Fragment newFragment, String name, boolean addToStack);
}
