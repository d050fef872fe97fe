/*
 * Verifies the not-installed path of ToolLauncher.launch for id 1024 on a plain activity: the call
 * returns false, no activity is started, and the latest toast is the tool_app_not_installed text.
 * Nothing installs a tool package in this Robolectric environment.
 */
package com.renvenix.x431pro.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolLauncherTest {

    @Test
    public void missingToolAppStartsNothingAndSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(ToolLauncher.getInstance().launch(activity, 1024));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.tool_app_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
