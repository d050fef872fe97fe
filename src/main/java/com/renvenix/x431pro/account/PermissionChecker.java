/*
 * Decides whether the user is logged in from the stored login_state preference and, if not,
 * prompts for login or opens the login screen, depending on a type code and on network
 * availability. In token login mode checkLogin hands the decision to StorageHelper instead. logout
 * asks for confirmation when logged in and otherwise opens the login screen.
 */
package com.renvenix.x431pro.account;

import android.content.Context;
import android.content.Intent;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.LogoutDialog;

/**
 * 登录状态检查 & 登录/登出跳转.
 */
public final class PermissionChecker {

    /**
     * Only the exact value "1" counts as logged in; a missing key defaults to "0".
     */
    public static boolean isLoggedIn(Context context) {
        String loginState = PreferenceHelper.getInstance(context).getString("login_state", "0");
        return loginState.equals("1");
    }

    /**
     * Returns true when logged in, StorageHelper's result in token mode, and false in every other
     * case; type only picks the side effect. Example: type 3 while offline shows just the network
     * toast and returns false.
     */
    public static boolean checkLogin(Context pContext, int type) {
        boolean isLoggedIn = isLoggedIn(pContext);
        if (!isLoggedIn) {
            if (AppUtils.isTokenLoginMode()) {
                return StorageHelper.ensureLoggedIn(pContext);
            }
            if (NetworkUtils.isNetworkAvailable(GDApplication.getAppContext())) {
                // Type 0 only prompts, 1 opens login, 3 prompts and then opens login, 4 opens
                // login with a "sim" extra, and any other value does nothing.
                switch (type) {
                    case 0:
                        ToastUtils.show(pContext, R.string.login_tip);
                        return isLoggedIn;
                    case 3:
                        ToastUtils.show(pContext, R.string.login_tip);
                        // 提示后继续跳转登录
                    case 1:
                        gotoLogin(pContext);
                        return isLoggedIn;
                    case 4:
                        Intent intent = new Intent(pContext, LoginActivity.class);
                        intent.putExtra("sim", "sim");
                        // CLEAR_TOP finishes any activities above an existing LoginActivity in the
                        // task instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pContext.startActivity(intent);
                        return isLoggedIn;
                    default:
                        return isLoggedIn;
                }
            }
            ToastUtils.show(GDApplication.getAppContext(), R.string.common_network_unavailable);
            return isLoggedIn;
        }
        return isLoggedIn;
    }

    public static void gotoLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void logout(Context context) {
        if (isLoggedIn(context)) {
            new LogoutDialog(context).showDialog(context, context.getString(R.string.logout),
                    context.getString(R.string.iflogout), true);
        } else {
            gotoLogin(context);
        }
    }
}
