/*
 * Drives VendorMailApi against a stub server started by SignInSupport. Sending mail by serial
 * number first fails with no user signed in, then returns a response with an error code for a
 * serial the server does not know. The server is stopped and its base-URL property cleared in
 * finally, so a failed assertion cannot leave later tests pointing at a dead server.
 */
package com.renvenix.x431pro.module.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VendorMailApiTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sosMailIsRefusedWithoutSignInAndForAnUnknownSerialNumber() throws Exception {
        StubServer server = SignInSupport.startServer(tmp.newFolder());
        try {
            Context context = RuntimeEnvironment.getApplication();
            VendorMailApi api = new VendorMailApi(context);
            // Without a sign-in the call throws instead of returning a response, and the test
            // checks the exact message.
            assertEquals("Not signed in", assertThrows(RequestException.class, () -> api.sendMailForVendorBySn("982690424200", "x")).getMessage());
            // The api object built before sign-in is reused, so it sees the new user without being
            // rebuilt.
            SignInSupport.newUser(server, "982690424200");
            // With a user signed in, an unknown serial gets a normal response carrying code 405
            // rather than an exception.
            assertEquals(405, api.sendMailForVendorBySn("000000000000", "unknown").getCode());
        } finally {
            server.stop();
            System.clearProperty(StubServer.BASE_PROPERTY);
        }
    }
}
