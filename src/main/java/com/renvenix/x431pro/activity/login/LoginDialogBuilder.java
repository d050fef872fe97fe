/*
 * Runs a two-step login. REQ_LOGIN sends the name and password; on success the session is saved
 * and REQ_SERIAL_NOS asks for the user's products. Only after that second reply, success or
 * failure, does loggedIn set the logged-in state and notify everyone. Waiting screens learn the
 * result three ways: the static callback list, a "login" broadcast and a message to the optional
 * loginListener handler. The dialog from show is held in a static field so a second call reuses
 * it, and logout and cancel notices go out through the same static callbacks.
 */
package com.renvenix.x431pro.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431pro.account.SerialStateManager;
import com.renvenix.x431pro.module.product.action.ProductAction;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.dto.ProductDto;
import com.renvenix.x431pro.module.user.dto.RegisteredProductsResponse;
import com.renvenix.x431pro.module.user.model.LoginResponse;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.GunRecord;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.LoginDialog;
import com.mibevik.expedition.pro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Shows the login dialog, logs the user in and keeps the login state for the screens that wait on it. */
public class LoginDialogBuilder extends NetworkBase {

	public interface LoginCallback {
		void onLoggedIn();

		void onLoggedOut();

		void onLoginCancelled();
	}

	static final int REQ_LOGIN = 0x1301;
	static final int REQ_SERIAL_NOS = 0x1302;
	static final int REQ_SERIAL_STATE = 90001;
	/** The product type of a heavy-duty connector, as the product service names it. */
	static final String HEAVY_DUTY_TYPE = "heavyduty";
	static final int CODE_PASSWORD_ERROR = 100001;

	/**
	 * Copy-on-write iteration works on a snapshot, so callbacks may register or unregister during
	 * a notification without an error.
	 */
	private static final List<LoginCallback> callbacks = new CopyOnWriteArrayList<LoginCallback>();
	private static Dialog showingDialog;

	public Handler loginListener;
	private String username;
	private String password;

	public LoginDialogBuilder(Context context) {
		super(context);
	}

	public static void registerCallback(LoginCallback callback) {
		// A callback that is already registered is not added again, so it is never notified twice.
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public static void unregisterCallback(LoginCallback callback) {
		callbacks.remove(callback);
	}

	public static boolean isShowing() {
		return showingDialog != null && showingDialog.isShowing();
	}

	public static boolean isLoggedIn(Context context) {
		// Only the exact string "1" counts as logged in, and a missing value defaults to "0".
		return "1".equals(PreferenceHelper.getInstance(context).getString("login_state", "0"));
	}

	public Dialog show() {
		// While the dialog is up, show returns it instead of stacking a second one.
		if (isShowing()) {
			return showingDialog;
		}
		LoginDialog dialog = new LoginDialog(mContext) {
			@Override
			public void loginListenter(String username, String password) {
				login(username, password);
			}
		};
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// The static field is cleared only if it still refers to the cancelled dialog.
				if (showingDialog == d) {
					showingDialog = null;
				}
				for (LoginCallback callback : callbacks) {
					callback.onLoginCancelled();
				}
			}
		});
		showingDialog = dialog;
		dialog.show();
		return dialog;
	}

	/** Refuses an empty name or password, else sends the login. */
	public void login(String username, String password) {
		if (TextUtils.isEmpty(username)) {
			NToast.shortToast(mContext, R.string.login_input_username);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			NToast.shortToast(mContext, R.string.login_input_password);
			return;
		}
		// Kept in fields because doInBackground reads them later, when the request started by
		// request runs.
		this.username = username;
		this.password = password;
		LoadDialog.show(mContext);
		request(REQ_LOGIN);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == REQ_LOGIN) {
			// The login request carries the current time in milliseconds along with two fixed
			// values.
			return new UserAction(mContext).login(username, password,
					String.valueOf(System.currentTimeMillis()), "0", "");
		}
		if (requestCode == REQ_SERIAL_NOS) {
			return new ProductAction(mContext).queryProductsByType("");
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// A failed or empty product list does not stop the login, because loggedIn runs either
		// way. The serial state query starts only when products were actually saved.
		if (requestCode == REQ_SERIAL_NOS) {
			RegisteredProductsResponse products = (RegisteredProductsResponse) result;
			if (products != null && products.isSuccess() && products.getProductDTOs() != null) {
				saveSerialNos(mContext, products.getProductDTOs());
				SerialStateManager.getInstance(mContext).query(REQ_SERIAL_STATE);
			}
			loggedIn();
			return;
		}
		if (requestCode != REQ_LOGIN) {
			super.onSuccess(requestCode, result);
			return;
		}
		LoginResponse response = (LoginResponse) result;
		// A null reply is treated as a failure with state -999, which dismisses the loading dialog
		// and notifies the handler.
		if (response == null) {
			onFailure(requestCode, -999, null);
			return;
		}
		if (!isSuccess(response.getCode())) {
			LoadDialog.dismiss(mContext);
			// A wrong password gets a fixed short message, and any other refusal shows the
			// service's own message. The handler receives the service's code.
			if (response.getCode() == CODE_PASSWORD_ERROR) {
				NToast.shortToast(mContext, R.string.pwd_error);
			} else {
				NToast.longToast(mContext, response.getMessage());
			}
			notifyListener(response.getCode());
			return;
		}
		// login_state is still not "1" at this point; it changes only in loggedIn, after the
		// product request ends.
		saveLogin(response);
		request(REQ_SERIAL_NOS);
	}

	/** The login is complete once the user's serial numbers are kept (or their request failed): the screens waiting on it go on. */
	private void loggedIn() {
		PreferenceHelper.getInstance(mContext).putString("login_state", "1");
		LoadDialog.dismiss(mContext);
		// dismiss does not trigger the cancel listener, so onLoginCancelled is not sent on
		// success.
		if (showingDialog != null) {
			showingDialog.dismiss();
			showingDialog = null;
		}
		mContext.sendBroadcast(new Intent("login"));
		for (LoginCallback callback : callbacks) {
			callback.onLoggedIn();
		}
		// Code 0 tells the handler the login succeeded. Failures pass the service code or the
		// request state instead.
		notifyListener(0);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (requestCode == REQ_SERIAL_NOS) {
			// A failed product request still completes the login, just as its success does.
			loggedIn();
			return;
		}
		if (requestCode == REQ_LOGIN) {
			LoadDialog.dismiss(mContext);
			notifyListener(state);
		}
		// The base class still handles every failure, including the login's, after the local
		// clean-up.
		super.onFailure(requestCode, state, result);
	}

	private void notifyListener(int code) {
		if (loginListener != null) {
			// The handler receives message 123 with the result code in arg1.
			loginListener.obtainMessage(123, code, 0).sendToTarget();
		}
	}

	private void saveLogin(LoginResponse response) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(mContext);
		// Relies on a successful reply carrying data and a user. The token is set on the user and
		// stored under two keys.
		User user = response.getData().getUser();
		user.setToken(response.getData().getToken());
		prefs.putString("user_id", user.getUser_id());
		prefs.putString("token", response.getData().getToken());
		prefs.putString("LALSTOKEN", response.getData().getToken());
		// A signed-in user is no longer held to the home page's uses for unregistered users.
		FileUtils.saveFile(user.getUser_id(), StoragePaths.getRootPath() + "loginInfo.dat");
		prefs.putString("login_username", username);
		prefs.putString("login_password", password);
		prefs.putString("if_auto_login", "1");
		prefs.putBoolean("isconflict", false);
		UserSettingHelper userSettingHelper = new UserSettingHelper();
		try {
			// Moves this name to the front of the saved name list and drops any duplicate; for
			// example, [b, a] becomes [a, b] when logging in as a. The password map is then
			// updated for that name. Any failure here is only logged, so the login continues.
			ArrayList<String> names = StringUtils.deserializeObject(prefs.getString("username_list"));
			names.remove(username);
			names.add(0, username);
			prefs.putString("username_list", StringUtils.serializeObject(names));
			HashMap<String, String> passwords = userSettingHelper.loadUserMap();
			passwords.put(username, password);
			userSettingHelper.saveUserMap(UserSettingHelper.encodeUserMap(passwords));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the user's connector serial numbers that the product service gave: the car and the heavy-duty one,
	 * a row each in the serial number table, and the one in use (kept while it is still the user's).
	 */
	public static void saveSerialNos(Context context, List<ProductDto> products) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		SerialNumberDao serialNumberDao = DbManager.getInstance(context).daoSession.serialNumberDao;
		String carSerialNo = "";
		String heavydutySerialNo = "";
		List<String> serialNos = new ArrayList<String>();
		// When several products share a type, the last one wins; two car connectors leave
		// carSerialNo set to the second. Every product still gets its own row, marked selected and
		// tied to user_id, which saveLogin stores before the product request.
		for (ProductDto product : products) {
			if (HEAVY_DUTY_TYPE.equals(product.getProductType())) {
				heavydutySerialNo = product.getSerialNo();
			} else {
				carSerialNo = product.getSerialNo();
			}
			serialNos.add(product.getSerialNo());
			GunRecord record = new GunRecord();
			record.serialNo = product.getSerialNo();
			record.serialNumber = product.getSerialNo();
			record.userId = prefs.getString("user_id");
			record.selected = true;
			serialNumberDao.saveRecord(record);
		}
		prefs.putString("carSerialNo", carSerialNo);
		prefs.putString("heavydutySerialNo", heavydutySerialNo);
		// The current serial number is kept if it is still among the user's products. Otherwise
		// the car one is chosen, or the heavy-duty one if there is no car one. With products car A
		// and heavy B, a current B stays B, while a current C becomes A.
		if (!serialNos.contains(prefs.getString("serialNo"))) {
			prefs.putString("serialNo", TextUtils.isEmpty(carSerialNo) ? heavydutySerialNo : carSerialNo);
		}
	}

	static void notifyLoggedOut() {
		for (LoginCallback callback : callbacks) {
			callback.onLoggedOut();
		}
	}
}
