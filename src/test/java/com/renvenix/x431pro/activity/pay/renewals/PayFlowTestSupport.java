package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvenix.common.config.PreferenceHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The server replacement on a fresh data folder, a registered serial number, and waiting for background answers. */
final class PayFlowTestSupport {
    static final String SERIAL = "982690424201";

    static StubServer startServer(File data) throws Exception {
        StubServer server = new StubServer(0, new File("stubs/server"), data).start();
        System.setProperty(StubServer.BASE_PROPERTY, server.base());
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("serialNo", SERIAL);
        prefs.putString("user_id", "1");
        return server;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
