package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;

import com.renvenix.x431pro.activity.diagnose.softpurchase.EobdSoftPurchase;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.mine.PayTypeFragment;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.order.bean.OrderSoftState;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AustriaEobdSoftwareDescriptionActivityTest {
	private static final String SERIAL = "982690424200";

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/** Job 6: buying the Austria EOBD software orders it and opens payment; billing leaves the order unpaid. */
	@Test
	public void buyOrdersTheSoftwareAndOpensPaymentButItStaysUnbought() throws Exception {
		StubServer server = SignInSupport.startServer(data.getRoot());
		try {
			Application app = RuntimeEnvironment.getApplication();
			SignInSupport.newUser(server, SERIAL);

			CarIconActivity icons = Robolectric.buildActivity(CarIconActivity.class).setup().get();
			AustriaEobdSoftwareDescriptionActivity description = Robolectric.buildActivity(AustriaEobdSoftwareDescriptionActivity.class,
					new Intent().putExtra("need_buy", "need_buy")).setup().get();
			description.rightBottomClickEvent(1, null);

			PayFlowTestSupport.waitFor(() -> icons.getFragmentManager().findFragmentByTag(PayTypeFragment.class.getName()) != null);
			Fragment pay = icons.getFragmentManager().findFragmentByTag(PayTypeFragment.class.getName());
			assertTrue(description.isFinishing());
			assertEquals("49.0", pay.getArguments().getString("price"));
			OrderSoftState state = new MycarApiClient(app).getDiagSoftState(SERIAL, EobdSoftPurchase.softType);
			assertEquals(2, state.getSoftState());
			assertEquals(pay.getArguments().getString("order_id"), state.getOrderSn());
			assertEquals(2, AppUtils.getPurchaseState(app, SERIAL, EobdSoftPurchase.softType));
		} finally {
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}
}
