/*
 * Tests SoftVersionChecker.requestSoftList against a local JDK HttpServer that records each
 * request path and answers every request with the same three-package list. The list holds a paid
 * package whose end time is before the server's current time, a paid one that ends a few days
 * after it, and a free one. Together they show expired, expiring and free handling. A second test
 * checks that without the licence token from sign-in the checker sends no request.
 * ServerConfig.serverUrl is pointed at the local server before each test.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvenix.common.config.ServerConfig;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SoftVersionCheckerTest {
    private static final String SERIAL = "982690424200";
    /**
     * softName becomes the package id, isFee 1 marks a paid package and 0 a free one, and
     * latestVersion is reported with a V prefix. Expiry is decided by comparing endTime with
     * serverCurrentTime.
     */
    private static final String LIST = "{\"status\":0,\"availableSoftVersions\":["
            + "{\"softId\":\"1\",\"softName\":\"BENZ\",\"softNameDesc\":\"Benz\",\"isFee\":\"1\",\"latestVersion\":\"20.10\",\"endTime\":\"2026-01-01\",\"serverCurrentTime\":\"2026-12-16\"},"
            + "{\"softId\":\"2\",\"softName\":\"AUDI\",\"softNameDesc\":\"Audi\",\"isFee\":\"1\",\"latestVersion\":\"21.00\",\"endTime\":\"2026-12-20\",\"serverCurrentTime\":\"2026-12-16\"},"
            + "{\"softId\":\"3\",\"softName\":\"BMW\",\"softNameDesc\":\"Bmw\",\"isFee\":\"0\",\"latestVersion\":\"22.00\",\"endTime\":\"2027-12-31\",\"serverCurrentTime\":\"2026-12-16\"}]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /**
     * Paths the server saw, in order; the tests use its size to count requests.
     */
    private final List<String> paths = new ArrayList<String>();
    private Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = LIST.getBytes(StandardCharsets.UTF_8);
            // The body length is sent first, so the client reads a body of fixed size.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ServerConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void listMarksExpiredExpiringAndFreePackages() throws Exception {
        // A separate sign-in server only sets up the user and is stopped at once; after that the
        // checker talks only to the local list server.
        StubServer signIn = SignInSupport.startServer(tmp.newFolder());
        try {
            SignInSupport.newUser(signIn, SERIAL);
        } finally {
            signIn.stop();
        }
        SoftVersionChecker checker = new SoftVersionChecker(context, PackageAreaKeys.getInstance(context));
        // The last two arguments are the download URLs for paid and free packages, checked on the
        // entries below.
        SoftListResponse response = (SoftListResponse) checker.requestSoftList("en", SERIAL, "android", "42", "fee?", "free?");

        // Exactly one list request is made.
        assertEquals(1, paths.size());
        // The path carries the platform, language, the 42 argument and the serial in that order,
        // followed by further segments.
        assertTrue(paths.get(0).startsWith("/softList/android/en/42/" + SERIAL + "/"));
        Map<String, PadSoftInfo> byId = new HashMap<String, PadSoftInfo>();
        for (PadSoftInfo info : response.getX431PadSoftList()) {
            byId.put(info.getSoftPackageID(), info);
        }
        assertTrue(byId.get("BENZ").getExpired());
        assertTrue(byId.get("AUDI").isExpiring());
        assertFalse(byId.get("AUDI").getExpired());
        assertFalse(byId.get("BMW").getExpired() || byId.get("BMW").isExpiring());
        assertEquals("V22.00", byId.get("BMW").getVersionNo());
        // The free package comes back already checked for download.
        assertTrue(byId.get("BMW").isChecked());
        assertEquals("free?", byId.get("BMW").getUrl());
        assertEquals("fee?", byId.get("BENZ").getUrl());
    }

    @Test
    public void withoutTheLicenceTokenNothingIsAsked() {
        SoftVersionChecker checker = new SoftVersionChecker(context, PackageAreaKeys.getInstance(context));
        // Without sign-in there is no token, so the method returns null and the server sees no
        // request.
        assertNull(checker.requestSoftList("en", SERIAL, "android", "42", "fee?", "free?"));
        assertTrue(paths.isEmpty());
    }
}
