/*
 * Checks that TechTrainLauncher opens TechTrainActivity only for a signed-in user. Before sign-in
 * the launch may start nothing or some other activity. After SignInSupport signs a user in on a
 * stub server, the launcher's intent is replayed into a real TechTrainActivity and the last URL
 * its WebView loaded is inspected. That URL is then fetched to confirm the stub server accepts the
 * sign it carries.
 */
package com.renvenix.x431pro.module.techTrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;


@RunWith(RobolectricTestRunner.class)
public class TechTrainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theTrainingPageOpensSignedForTheUserOnlyWhenLoggedIn() throws Exception {
        BaseActivity source = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TechTrainLauncher.start(source);
        Intent refused = shadowOf(source).getNextStartedActivity();
        // Refusal passes whether no activity starts or a different one does; it only fails if the
        // training page is the target.
        assertTrue(refused == null || !TechTrainActivity.class.getName().equals(refused.getComponent().getClassName()));

        StubServer server = SignInSupport.startServer(tmp.newFolder());
        try {
            SignInSupport.newUser(server, "982690424200");
            PreferenceHelper prefs = PreferenceHelper.getInstance(source);
            TechTrainLauncher.start(source);
            Intent intent = shadowOf(source).getNextStartedActivity();
            assertEquals(TechTrainActivity.class.getName(), intent.getComponent().getClassName());

            TechTrainActivity page = Robolectric.buildActivity(TechTrainActivity.class, intent).setup().get();
            // Idling the main looper runs work posted during setup, so the WebView has been given
            // its URL before it is read.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            // The trailing & makes the user id match the whole parameter value rather than a
            // prefix of a longer one, and &sign= must be its own parameter.
            assertTrue(url, url.contains("user_id=" + prefs.getString("user_id") + "&") && url.contains("&sign="));
            // The raw token must never appear in the page URL; only the sign is sent.
            assertFalse(url, url.contains(prefs.getString("token")));
            // the server takes the sign as the user's
            assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Technical Training</h1>"));
        } finally {
            server.stop();
            System.clearProperty(StubServer.BASE_PROPERTY);
        }
    }
}
