/*
 * Exercises connector activation from My Account against a StubServer over a temporary folder,
 * with a newly signed-in user for each test. activate opens MineActivity, switches to the
 * activation page and submits a serial and a code. The tests then wait for the SaleInfoFragment
 * dialog, for a refusal toast, or for a direct SerialForwardLogic callback. After each test,
 * has_sale_appraise in the ShopInfoStore instance is reset to false before the server stops, so a
 * value set during one test does not carry into the next.
 */
package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.login.logic.SerialForwardLogic;
import com.renvenix.x431pro.activity.setting.fragment.SaleInfoFragment;
import com.renvenix.x431pro.module.base.LogicCallback;
import com.renvenix.x431pro.module.product.action.ProductAction;
import com.renvenix.x431pro.module.sale.model.SaleInfo;
import com.renvenix.x431pro.utils.ShopInfoStore;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectorActivateFragmentTest {
	private StubServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void signIn() throws Exception {
		server = SignInSupport.startServer(tmp.newFolder());
		// Every test starts signed in as a new user registered with this serial, and activation
		// then uses other serials.
		SignInSupport.newUser(server, "988890001234");
	}

	@After
	public void stop() {
		ShopInfoStore.getInstance().setValue("has_sale_appraise", "false");
		server.stop();
	}

	/** My Account's Activate Connector with a serial number and an activation code. */
	private static MineActivity activate(String serial, String code) {
		MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
		activity.findViewById(R.id.mine_menu_connector_activate).performClick();
		// Idling the main looper lets the page switch from the menu click finish, so the
		// activation fields exist before they are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.connector_activate_serial)).setText(serial);
		((EditText) activity.findViewById(R.id.connector_activate_code)).setText(code);
		activity.findViewById(R.id.connector_activate_button).performClick();
		// Returns right after the click while the request is still running, so callers wait for
		// its effect.
		return activity;
	}

	@Test
	public void activatingShowsTheSalePersonsOfTheSerialAndTheCommittedAppraisalFinishesTheActivation() throws Exception {
		MineActivity activity = activate("982690424200", "731942");
		// The dialog appears only after the server answers, so the test waits until a fragment
		// with its tag exists.
		waitFor(() -> activity.getFragmentManager().findFragmentByTag("SaleInfoFragment") != null);
		SaleInfoFragment dialog = (SaleInfoFragment) activity.getFragmentManager().findFragmentByTag("SaleInfoFragment");
		// Idles again so the dialog's view and spinner adapter are filled before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		Spinner sellers = (Spinner) dialog.getView().findViewById(R.id.sp_sale_info);
		// The spinner must list the two sale persons the server has for this serial, and the
		// default selection must be the expected first one.
		assertEquals(2, sellers.getCount());
		assertEquals("Lena Hartmann", ((SaleInfo) sellers.getSelectedItem()).getUserName());

		((EditText) dialog.getView().findViewById(R.id.et_custom_name)).setText("Sam");
		((EditText) dialog.getView().findViewById(R.id.et_custom_address)).setText("1 Main Street");
		// The customer name and address are filled and the satisfied choice is made before confirm
		// commits the appraisal.
		dialog.getView().findViewById(R.id.rb_staisfied).performClick();
		dialog.getView().findViewById(R.id.tv_confirm).performClick();
		// Activation counts as finished when the mine_sn string, formatted with the serial, is the
		// latest toast.
		waitFor(() -> app.getString(R.string.mine_sn, "982690424200").equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aWrongActivationCodeIsRefusedAndBindsNothing() throws Exception {
		activate("982690424201", "123456");
		// A wrong code is answered with the code-error tip toast.
		waitFor(() -> app.getString(R.string.cy_error_code_tips_658).equals(ShadowToast.getTextOfLatestToast()));
		// The product list, queried with an empty type, stays at one entry, so the refused
		// activation bound nothing more.
		assertEquals(1, new ProductAction(app).queryProductsByType("").getProductDTOs().size());
	}

	@Test
	public void aSerialWithoutSalePersonAnswersNone() throws Exception {
		// Starts at 1, a value neither callback sets, so the wait can tell no answer from an
		// answer; onResult sets 2 and onError stores its code.
		AtomicInteger error = new AtomicInteger(1);
		new SerialForwardLogic(app).loadSaleInfo("982690424201", new LogicCallback() {
			@Override
			public void onResult(Bundle data) {
				error.set(2);
			}

			@Override
			public void onError(int code) {
				error.set(code);
			}
		});
		// Only onError with -1 ends the wait, the code expected for a serial with no sale person.
		waitFor(() -> error.get() == -1);
	}
}
