/*
 * Robolectric tests of the order history screen, run against a StubServer. Before each test the
 * server starts on a fresh temporary folder and registers the shared serial, and after each test
 * it stops. Each test creates one order through OrderClient, so the screen's unpaid list holds
 * exactly one row, and then drives that row. Paying starts PaymentModeActivity with the order
 * number, deleting through a ConfirmDialog leaves the server status at 2, the detail button swaps
 * the fragment in layout_fragment_contanier for OrderDetailFragment and further pages, and a
 * payment_studus_change broadcast makes the list reload. Background answers are awaited with
 * PayFlowTestSupport.waitFor, which polls and idles the main looper.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.module.order.action.OrderClient;
import com.renvenix.x431pro.module.order.bean.OrderDetail;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderHistoryFragmentTest {
    /**
     * Gives each test its own data root, so server state from one test cannot reach the next;
     * JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server on the folder and registers PayFlowTestSupport.SERIAL as a new user;
        // every order below is created for that serial.
        server = PayFlowTestSupport.startServer(data.getRoot());
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the server is stopped before the next setUp starts
        // another one.
        server.stop();
    }

    @Test
    public void personalCentreOrdersListTheUnpaidOrderWhichPaysOrIsDeleted() throws Exception {
        // The order is created directly against the server, before any screen exists, so the list
        // the fragment loads already contains it.
        OrderClient client = new OrderClient(RuntimeEnvironment.getApplication());
        String orderSn = client.createOrder(PayFlowTestSupport.SERIAL).getOrdersn();
        // The fragmentName extra makes MineActivity open on MyReportFragment; the order menu entry
        // is clicked next to switch to the order history.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
                .putExtra("fragmentName", com.renvenix.x431pro.activity.mine.MyReportFragment.class.getName());
        MineActivity activity = Robolectric.buildActivity(MineActivity.class, mine).setup().get();
        activity.findViewById(R.id.mine_menu_order).performClick();
        // Runs the posted fragment transaction, so that current(activity) returns the order
        // history fragment rather than the report one.
        shadowOf(Looper.getMainLooper()).idle();
        MyOrderHistoryFragment fragment = (MyOrderHistoryFragment) current(activity);
        // The list is filled from a server answer, so the count is polled; one unpaid row and zero
        // paid rows match the single order created above.
        PayFlowTestSupport.waitFor(() -> fragment.nonPaymentOrderAdapter.getCount() == 1);
        assertEquals(0, fragment.paidOrderAdapter.getCount());
        OrderDetail order = (OrderDetail) fragment.nonPaymentOrderAdapter.getItem(0);
        assertEquals(orderSn, order.getOrdersn());

        // Builds row 0 through the adapter, and this same row view is used for both the pay click
        // and the later delete click.
        android.view.View row = fragment.nonPaymentOrderAdapter.getView(0, null, fragment.nonPaymentListView);
        row.findViewById(R.id.btn_pay_order_pay).performClick();
        // Peeking waits without consuming the intent; getNextStartedActivity then takes it, so
        // later checks do not see it again.
        PayFlowTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentModeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderSn, pay.getStringExtra("OrderSN"));

        row.findViewById(R.id.btn_pay_order_delete).performClick();
        PayFlowTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Clicking button2 of the delete confirmation is what goes ahead here, since the unpaid
        // list is expected to empty afterwards.
        shadowOf(confirm).clickOn(R.id.button2);
        PayFlowTestSupport.waitFor(() -> fragment.nonPaymentOrderAdapter.getCount() == 0);
        // The order stays on the server with status 2, read back through the list query with "1"
        // as its first argument.
        assertEquals(2, client.queryOrderList("1", PayFlowTestSupport.SERIAL).getOrderList().get(0).getStatus());
    }

    @Test
    public void detailsShowTheOrderWithItsProductAndThenTheProductsPackages() throws Exception {
        String orderSn = new OrderClient(RuntimeEnvironment.getApplication()).createOrder(PayFlowTestSupport.SERIAL).getOrdersn();
        OrderBaseActivity activity = Robolectric.buildActivity(OrderBaseActivity.class).setup().get();
        MyOrderHistoryFragment fragment = new MyOrderHistoryFragment();
        // The fragment goes straight into OrderBaseActivity's container, and commitNow shows it
        // synchronously instead of through a menu click.
        activity.getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitNow();
        // Also waits for productResponse before opening details, so the product name checked on
        // the detail page below can be present.
        PayFlowTestSupport.waitFor(() -> fragment.nonPaymentOrderAdapter.getCount() == 1 && fragment.productResponse != null);

        fragment.nonPaymentOrderAdapter.getView(0, null, fragment.nonPaymentListView)
                .findViewById(R.id.btn_pay_order_detail).performClick();
        PayFlowTestSupport.waitFor(() -> current(activity) instanceof OrderDetailFragment);
        assertEquals(orderSn, ((TextView) activity.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("Software renewal", ((TextView) activity.findViewById(R.id.tv_product_name)).getText().toString());

        activity.findViewById(R.id.btnProductDetail).performClick();
        PayFlowTestSupport.waitFor(() -> current(activity) instanceof ProductDetailFragment);
        // The product detail page is recognised by its title text, the soft_package_details
        // string.
        assertEquals(activity.getString(R.string.soft_package_details), ((TextView) activity.findViewById(R.id.tv_pay_title)).getText().toString());
    }

    @Test
    public void anOrdersInvoiceEntryOpensItsLabelledPageAndASubmitOfTheUnpaidOrderIsOutOfTime() throws Exception {
        new OrderClient(RuntimeEnvironment.getApplication()).createOrder(PayFlowTestSupport.SERIAL);
        MyOrderHistoryFragment fragment = new MyOrderHistoryFragment();
        OrderBaseActivity activity = openTheUnpaidOrdersDetails(fragment);

        // The bill info entry on the order detail page replaces it with BillInfoFragment, whose
        // company field carries the bill_company_name hint.
        activity.findViewById(R.id.LinearLayout_billinfo).performClick();
        PayFlowTestSupport.waitFor(() -> current(activity) instanceof BillInfoFragment);
        EditText company = (EditText) activity.findViewById(R.id.edit_company_name);
        assertEquals(activity.getString(R.string.bill_company_name), company.getHint().toString());
        company.setText("Acme GmbH");
        // The six remaining fields each get "1", so that all seven inputs are filled before the
        // commit.
        int[] fields = {R.id.edit_tax_number, R.id.edit_bill_content, R.id.edit_receiver, R.id.edit_post_address, R.id.edit_zipcode, R.id.edit_telephone};
        for (int field : fields) {
            ((EditText) activity.findViewById(field)).setText("1");
        }
        activity.findViewById(R.id.btn_commit_bill_info).performClick();
        // Clicks button1 of the dialog that the commit shows, to go on; for this unpaid order the
        // expected outcome is the bill_time_out toast.
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.button1);
        PayFlowTestSupport.waitFor(() -> activity.getString(R.string.bill_time_out).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaymentChangeReloadsTheListAfterReturningFromAnOrdersDetails() throws Exception {
        OrderClient client = new OrderClient(RuntimeEnvironment.getApplication());
        client.createOrder(PayFlowTestSupport.SERIAL);
        MyOrderHistoryFragment fragment = new MyOrderHistoryFragment();
        OrderBaseActivity activity = openTheUnpaidOrdersDetails(fragment);
        // Going back pops OrderDetailFragment, and the assertion checks that the current fragment
        // is the same instance that loaded the list.
        activity.getFragmentManager().popBackStackImmediate();
        assertEquals(fragment, current(activity));

        // Cancels the order on the server without the screen knowing; the list changes only once
        // the broadcast below makes it reload.
        client.cancelOrder(((OrderDetail) fragment.nonPaymentOrderAdapter.getItem(0)).getOrderid());
        activity.sendBroadcast(new Intent("payment_studus_change"));
        // After the payment_studus_change broadcast, the reload finds no unpaid order, so the
        // count drops from 1 to 0.
        PayFlowTestSupport.waitFor(() -> fragment.nonPaymentOrderAdapter.getCount() == 0);
    }

    /**
     * Returns whichever fragment occupies layout_fragment_contanier, which is how page switches
     * inside one activity are detected.
     */
    private static android.app.Fragment current(android.app.Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }

    /**
     * Shows the fragment in a new OrderBaseActivity, waits for its one unpaid order and clicks
     * that row's detail button, returning once OrderDetailFragment has taken the container; the
     * caller must have created exactly one order first.
     */
    private static OrderBaseActivity openTheUnpaidOrdersDetails(MyOrderHistoryFragment fragment) throws Exception {
        OrderBaseActivity activity = Robolectric.buildActivity(OrderBaseActivity.class).setup().get();
        activity.getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, fragment).commitNow();
        PayFlowTestSupport.waitFor(() -> fragment.nonPaymentOrderAdapter.getCount() == 1);
        fragment.nonPaymentOrderAdapter.getView(0, null, fragment.nonPaymentListView)
                .findViewById(R.id.btn_pay_order_detail).performClick();
        PayFlowTestSupport.waitFor(() -> current(activity) instanceof OrderDetailFragment);
        return activity;
    }
}
