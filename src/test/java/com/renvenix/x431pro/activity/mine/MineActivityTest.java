package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.activity.pay.renewals.MyOrderHistoryFragment;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.user.action.UserAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
	private static String text(MineActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theProfileIsEditedAndSavedAndEachMenuEntryOpensItsPage() throws Exception {
		StubServer server = StubServer.startBesideApp();
		try {
			Application app = RuntimeEnvironment.getApplication();
			ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
					.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
			String user = "mine" + System.currentTimeMillis();
			new UserAction(app).regist(user, "secret1", user + "@example.com", "982690424200");
			new LoginDialogBuilder(app).login(user, "secret1");
			waitFor(() -> LoginDialogBuilder.isLoggedIn(app));

			MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
			waitFor(() -> user.equals(text(activity, R.id.detail_nickrname)));
			activity.findViewById(R.id.btn_detail_edit).performClick();
			((EditText) activity.findViewById(R.id.detail_edit_nickname)).setText("Garage Sam");
			activity.findViewById(R.id.btn_detail_save).performClick();
			waitFor(() -> "Garage Sam".equals(text(activity, R.id.detail_nickrname)));

			int[] entries = {R.id.mine_menu_message, R.id.mine_menu_report, R.id.mine_menu_sample_ds, R.id.mine_menu_order,
					R.id.mine_menu_connector_activate, R.id.mine_menu_pay};
			Class<?>[] pages = {MyMessageListFragment.class, MyReportFragment.class, ShareSampleDSFragment.class, MyOrderHistoryFragment.class,
					ConnectorActivateFragment.class, PayTypeFragment.class};
			for (int i = 0; i < entries.length; i++) {
				activity.findViewById(entries[i]).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals(pages[i], activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getClass());
			}
			waitFor(() -> text(activity, R.id.expiration_date).matches(".*\\d{4}-\\d{2}-\\d{2}.*"));
		} finally {
			server.stop();
		}
	}
}
