/*
 * Seeds the stub server's work_orders.json with three orders and opens WorkOrderActivity for store
 * S1. Its list fragment must show only this store's order that is waiting for check, and must
 * count today's incoming and outgoing orders. Tapping the listed order must open
 * WorkOrderWebActivity with that order. The server starts only after the file is written, so it
 * serves these rows from its first request.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderBean;
import com.renvenix.x431pro.activity.ecology.workOrder.model.StoreInfo;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderListFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theShopsOrdersWaitingForCheckAreListedAndOneOpensItsPage() throws Exception {
        File data = tmp.newFolder();
        // Formats today the same way as in_date and out_date, so the "today" counters match these
        // rows whatever day the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Order 11 is in the check list (store S1, status 1, in today). Order 12 is in store S1
        // but has status 4, so it is left out of the list yet counts as out today. Order 13
        // belongs to S2 and has no dates. This gives list 1, in 1, out 1.
        Files.write(new File(data, "work_orders.json").toPath(), ("["
                + "{\"order_id\":\"11\",\"order_type\":\"1\",\"order_child_type\":\"0\",\"store_id\":\"S1\",\"status\":\"1\",\"plate_number\":\"AB123\",\"in_date\":\"" + today + "\"},"
                + "{\"order_id\":\"12\",\"order_type\":\"1\",\"order_child_type\":\"0\",\"store_id\":\"S1\",\"status\":\"4\",\"plate_number\":\"CD456\",\"out_date\":\"" + today + "\"},"
                + "{\"order_id\":\"13\",\"order_type\":\"1\",\"order_child_type\":\"0\",\"store_id\":\"S2\",\"status\":\"1\",\"plate_number\":\"EF789\"}]").getBytes("UTF-8"));
        StubServer server = PayFlowTestSupport.startServer(data);
        try {
            Intent intent = new Intent().putExtra("store_info", new Gson().fromJson("{\"store_id\":\"S1\"}", StoreInfo.class));
            WorkOrderActivity activity = Robolectric.buildActivity(WorkOrderActivity.class, intent).setup().get();
            // The activity adds the list fragment under its class name as the tag, which is how
            // the test looks it up.
            WorkOrderListFragment list = (WorkOrderListFragment) activity.getFragmentManager()
                    .findFragmentByTag(WorkOrderListFragment.class.getName());
            // The orders load asynchronously, so this waits for the first item before asserting an
            // exact count.
            PayFlowTestSupport.waitFor(() -> list.checkAdapter.getCount() > 0);

            assertEquals(1, list.checkAdapter.getCount());
            assertEquals("AB123", list.checkAdapter.getItem(0).getPlate_number());
            assertEquals("1", list.inTodayValue.getText().toString());
            assertEquals("1", list.outTodayValue.getText().toString());

            // Position 1 with id 1 is the click that the test expects to open order 11, the only
            // listed item, in the pull-to-refresh list.
            list.checkListView.getRefreshableView().performItemClick(null, 1, 1);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WorkOrderWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("11", ((WorkOrderBean) page.getSerializableExtra("work_order_info")).getOrder_id());
        } finally {
            server.stop();
        }
    }
}
