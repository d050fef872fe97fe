package com.renvenix.x431pro.utils.precheck;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.listener.TitleActions.ActionCallback;
import com.renvenix.x431pro.utils.CommonUtils;

/** The check before a login-only entry opens: the user must be logged in; a pass is remembered. */
public final class PrecheckHelper {
	private static final PrecheckHelper instance = new PrecheckHelper();

	private PrecheckHelper() {
	}

	public static PrecheckHelper getInstance() {
		return instance;
	}

	/** With silent set, a user who is not logged in only gets the login hint instead of the login screen. */
	public void runPrecheck(Context context, boolean silent, ActionCallback callback) {
		if (!PermissionChecker.checkLogin(context, silent ? 0 : 1)) {
			return;
		}
		PreferenceHelper.getInstance(context).putBoolean(CommonUtils.KEY_PRECHECK_PASSED, true);
		if (callback != null) {
			callback.onAction();
		}
	}
}
