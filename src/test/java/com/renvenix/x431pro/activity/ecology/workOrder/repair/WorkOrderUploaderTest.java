/*
 * Tests WorkOrderUploader against a stub server that is started fresh for each test in its own
 * temporary data folder. The upload helper passes a callback that stores 0 on success or the
 * failure code, then waits until one of them arrives. One test sends the repair texts and expects
 * them saved in work_orders.json and the order marked as uploaded. The other sends an empty order
 * and expects code 400 with the mark left unset.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.callback.ActionCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderUploaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private File data;
    /**
     * Boxed so that null means the callback has not answered yet; JUnit makes a new instance per
     * test, so it starts out null each time.
     */
    private Integer result;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder();
        server = PayFlowTestSupport.startServer(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void upload(WorkOrderInfo order) throws InterruptedException {
        new WorkOrderUploader(RuntimeEnvironment.getApplication()).upload(order, new ActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                result = 0;
            }

            @Override
            public void onFailure(int code) {
                result = code;
            }
        });
        // Blocks until either callback has run, so the assertions after upload() see the final
        // answer.
        PayFlowTestSupport.waitFor(() -> result != null);
    }

    @Test
    public void uploadSendsTheRepairTextsAndMarksTheOrderUploaded() throws Exception {
        WorkOrderInfo order = new WorkOrderInfo();
        order.setOrderId("77");
        order.setmDescription("noise");
        // The value set through setmFillting is the one expected in the saved row under "fault".
        order.setmFillting("P0300");
        order.setmSolution("new plugs");
        upload(order);
        assertEquals(Integer.valueOf(0), result);
        assertTrue(order.isUpload());
        String saved = new String(Files.readAllBytes(new File(data, "work_orders.json").toPath()), "UTF-8");
        // Reads the server's stored table to prove the texts reached the server, not just the
        // local object.
        assertTrue(saved.contains("\"fault\":\"P0300\"") && saved.contains("\"solution\":\"new plugs\""));
    }

    @Test
    public void refusedUploadReportsTheServerCode() throws Exception {
        WorkOrderInfo order = new WorkOrderInfo();
        // An order with no id and no texts is what the server refuses, answering 400.
        upload(order);
        assertEquals(Integer.valueOf(400), result);
        assertFalse(order.isUpload());
    }
}
