/*
 * Tests login. If ConfigDBManager reports the config needs updating, it first fetches the config
 * service URLs and saves them. It then logs in with a test account and stores the returned user
 * id, token and User in PreferencesManager. The code is asserted last.
 */
package test.module.user;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.config.model.ConfigRespose;
import com.renvenix.x431pro.module.config.model.ConfigUrl;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.LoginResponse;
import com.renvenix.x431pro.module.user.model.User;

import java.util.List;

import test.BaseTestCase;

public class TestUserAction extends BaseTestCase {

	public void test_login() throws HttpException {

		boolean flag = ConfigDBManager.getInstance(mContext)
				.isUpdateConfig();
		if (flag) {
			ConfigRespose res = new ConfigAction(mContext).getConfigService(
					null, "0.0.0", "cn");
			// A failed config fetch is ignored and the login still runs.
			if (res.getCode() == 0) {
				List<ConfigUrl> list = res.getData().getUrls();
				ConfigDBManager.getInstance(mContext).saveConfig(list);
			}
		}

		UserAction action = new UserAction(getContext());
		// The current time in milliseconds goes in as the third login argument.
		LoginResponse res = action.login("demo_user2", "<password>",
				String.valueOf(System.currentTimeMillis()), "0", "");
		// A null response skips both storing and asserting.
		if (res != null) {
			PreferencesManager referManager = PreferencesManager.getInstance(mContext);
			User user = res.getData().getUser();
			// Copies the token onto the User before the whole User object is stored below.
			user.setToken(res.getData().getToken());
			referManager.put("user_id",
					user.getUser_id());
			referManager.put("token",
					res.getData().getToken());
			referManager.put(user);
			assertEquals(0, res.getCode());
		}
	}

}
