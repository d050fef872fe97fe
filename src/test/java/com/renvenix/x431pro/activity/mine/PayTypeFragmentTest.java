/*
 * A newly signed-in user goes through the pay screen against a stub server. The user opens the pay
 * menu and opens the package detail from the software list. They then start a card payment and
 * leave it by switching to the order menu. Along the way the test asks the server whether the
 * order created for the card form is still in its unpaid state. The server is stopped in the
 * finally block, so a failed assertion cannot leave it running for later tests.
 */
package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.upgrade.SoftPackageDetailActivity;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayTypeFragmentTest {

	@Test
	public void theHeavyDutySerialBuysItsPackageByCardAndTheOrderStaysUnpaid() throws Exception {
		// The server must be up before the sign-in, because SignInSupport.newUser registers the
		// user through it.
		StubServer server = StubServer.startBesideApp();
		try {
			Application app = RuntimeEnvironment.getApplication();
			SignInSupport.newUser(server, "986490000100");
			MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
			// The nickname is filled in asynchronously. Waiting for non-empty text keeps the pay
			// click from racing the profile load.
			waitFor(() -> ((TextView) activity.findViewById(R.id.detail_nickrname)).getText().length() > 0);
			activity.findViewById(R.id.mine_menu_pay).performClick();
			// Idling the main looper commits the fragment transaction that the pay click queued;
			// without it findFragmentById would return null.
			shadowOf(Looper.getMainLooper()).idle();
			PayTypeFragment pay = (PayTypeFragment) activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			// The software items arrive asynchronously. A non-null list marks that they loaded,
			// and the height check then shows that the list was laid out with content.
			waitFor(() -> pay.softwareItems != null);
			assertTrue(activity.findViewById(R.id.software_list).getHeight() > 0);

			// Clicking the list view itself starts the package detail screen. The captured intent
			// must name the detail activity and carry this package id.
			activity.findViewById(R.id.software_list).performClick();
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(SoftPackageDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("EOBDEVI", detail.getStringExtra("packageId"));
			// The detail activity is built from the captured intent so it receives the same
			// packageId extra. Its list is expected to settle at exactly one entry.
			SoftPackageDetailActivity details = Robolectric.buildActivity(SoftPackageDetailActivity.class, detail).setup().get();
			ListView software = details.findViewById(R.id.listView);
			waitFor(() -> software.getAdapter() != null && software.getAdapter().getCount() == 1);

			activity.findViewById(R.id.btn_credit_card).performClick();
			// The card fragment is added under its class name as tag only after the order exists,
			// so the test waits for it rather than looking it up at once.
			waitFor(() -> activity.getFragmentManager().findFragmentByTag(CreditCardFragment.class.getName()) != null);
			Fragment card = activity.getFragmentManager().findFragmentByTag(CreditCardFragment.class.getName());
			String orderSn = card.getArguments().getString("order_sn");
			// The fresh order, fetched straight from the server by its order_sn, must report
			// status 0, the unpaid state this test checks for.
			assertEquals(0, new MycarApiClient(app).getUserOrder(orderSn).getUserOrderDTO().getStatus());
			// Submitting the empty card form must stop at the input toast and not go on to pay.
			activity.findViewById(R.id.credit_card_submit).performClick();
			assertEquals("Please input your card information!", ShadowToast.getTextOfLatestToast());

			// Switching to the order menu must remove the card fragment, so no tag lookup finds it
			// afterwards.
			activity.findViewById(R.id.mine_menu_order).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(activity.getFragmentManager().findFragmentByTag(CreditCardFragment.class.getName()));
		} finally {
			server.stop();
		}
	}
}
