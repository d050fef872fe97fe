package com.renvenix.x431pro.activity.tpms.fragment;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.LoginResponse;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TpmsgunBindFragmentTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/** Job 3: a gun binds with its code against the server replacement, shows in the list, and unbinds. */
	@Test
	public void bindThenUnbindGun() throws Exception {
		StubServer server = PayFlowTestSupport.startServer(data.getRoot());
		try {
			Context context = RuntimeEnvironment.getApplication();
			ConfigDBManager.getInstance(context).saveConfig(new ConfigAction(context)
					.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
			UserAction users = new UserAction(context);
			users.regist("gunowner", "secret1", "gunowner@example.com", "");
			LoginResponse login = users.login("gunowner", "secret1", "", "", "");
			PreferenceHelper prefs = PreferenceHelper.getInstance(context);
			prefs.putString("user_id", login.getData().getUser().getUser_id());
			prefs.putString("token", login.getData().getToken());
			prefs.putString("login_state", "1");

			DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
			activity.showFragment(TpmsgunBindFragment.class.getName());
			final TpmsgunBindFragment page = waitForPage(activity);
			final ListView list = ((com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView)
					page.getView().findViewById(R.id.lv_tpmsgun_serial_number)).getRefreshableView();
			waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

			page.getView().findViewById(R.id.btn_bind_tpmsgun).performClick();
			BindDialog bind = (BindDialog) ShadowDialog.getLatestDialog();
			bind.serialEdit.setText("960780000101");
			bind.codeEdit.setText("TG7391");
			bind.confirmButton.performClick();
			waitFor(() -> page.adapter.getCount() == 1);
			assertEquals("960780000101", prefs.getString("TpmsGunSerialNo"));

			ListAdapter rows = list.getAdapter();
			rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.btn_unbinding).performClick();
			((ConfirmDialog) ShadowDialog.getLatestDialog()).button1.performClick();
			waitFor(() -> "".equals(prefs.getString("TpmsGunSerialNo")));
			waitFor(() -> page.adapter.getCount() == 0);
		} finally {
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}

	private static TpmsgunBindFragment waitForPage(DiagnoseActivity activity) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			activity.getFragmentManager().executePendingTransactions();
			Object page = activity.getFragmentManager().findFragmentByTag(TpmsgunBindFragment.class.getName());
			if (page != null) {
				return (TpmsgunBindFragment) page;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no bind page");
	}
}
