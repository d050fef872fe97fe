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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TechTrainActivityTest {

    @Test
    public void theTrainingPageOpensSignedForTheUserOnlyWhenLoggedIn() {
        BaseActivity source = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TechTrainLauncher.start(source);
        Intent refused = shadowOf(source).getNextStartedActivity();
        assertTrue(refused == null || !TechTrainActivity.class.getName().equals(refused.getComponent().getClassName()));

        PreferenceHelper prefs = PreferenceHelper.getInstance(source);
        prefs.putString("login_state", "1");
        prefs.putString("user_id", "7");
        prefs.putString("token", "secret-token");
        TechTrainLauncher.start(source);
        Intent intent = shadowOf(source).getNextStartedActivity();
        assertEquals(TechTrainActivity.class.getName(), intent.getComponent().getClassName());

        TechTrainActivity page = Robolectric.buildActivity(TechTrainActivity.class, intent).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("user_id=7&") && url.contains("&sign="));
        assertFalse(url, url.contains("secret-token"));
    }
}
