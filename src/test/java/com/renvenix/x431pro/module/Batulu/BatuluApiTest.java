/*
 * Checks that launching the parts shop for a VIN opens BatuluActivity, whose web page loads a URL
 * from the stub server. It then checks that this page lists the vehicle's parts and that a URL
 * with a changed session is refused. The stub server, the app's base URL and a system property are
 * global state, set at the start and reset in the finally block.
 */
package com.renvenix.x431pro.module.Batulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.NetworkUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BatuluApiTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fetches a URL with a fresh OkHttp client and returns the body as text; try-with-resources
     * closes the response.
     */
    private static String call(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void theShopOpensForTheSignedInUserWithThePartsOfTheVehicle() throws Exception {
        StubServer server = SignInSupport.startServer(tmp.newFolder());
        try {
            NetworkUtils.ConfigStore.setBaseUrl(server.base());
            SignInSupport.newUser(server, "982690424200");
            BaseActivity source = Robolectric.buildActivity(BaseActivity.class).setup().get();

            BatuluApi.launchForVin(source, "WVWZZZ1KZ8W000777", null);
            // The launch starts the activity asynchronously, so the test polls until an intent is
            // recorded.
            PayFlowTestSupport.waitFor(() -> shadowOf(source).peekNextStartedActivity() != null);
            Intent intent = shadowOf(source).getNextStartedActivity();
            assertEquals(BatuluActivity.class.getName(), intent.getComponent().getClassName());

            BatuluActivity shop = Robolectric.buildActivity(BatuluActivity.class, intent).setup().get();
            BatuluWebFragment page = (BatuluWebFragment) shop.getFragmentManager().findFragmentByTag(BatuluWebFragment.class.getName());
            String url = shadowOf(page.webView).getLastLoadedUrl();
            assertEquals(intent.getStringExtra("url"), url);
            // Fetches the page the WebView was told to load, since Robolectric's WebView only
            // records the URL.
            String parts = call(url);
            assertTrue(parts, parts.contains("VIN WVWZZZ1KZ8W000777") && parts.contains("Front brake pads") && parts.contains("Wiper blade set"));
            assertFalse(parts, parts.contains("Front brake disc"));
            // Replacing the session parameter's value must make the server answer without the
            // shop.
            assertTrue(call(url.replaceFirst("session=\\w+", "session=forged")).contains("no shop session"));
        } finally {
            server.stop();
            // Resetting the base URL and clearing the property keep later tests from reaching this
            // stopped server.
            NetworkUtils.ConfigStore.setBaseUrl(null);
            System.clearProperty(StubServer.BASE_PROPERTY);
        }
    }
}
