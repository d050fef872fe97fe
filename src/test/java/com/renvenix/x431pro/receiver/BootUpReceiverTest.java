/*
 * Checks that both receivers start the app's welcome screen: BootUpReceiver on the boot-completed
 * broadcast and MasterAppHomeReceiver on its home action. The second test finds an activity-alias
 * name in the intent and resolves it through the package manager to confirm it targets
 * WelcomeActivity.
 */
package com.renvenix.x431pro.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renvenix.x431pro.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootUpReceiverTest {

	@Test
	public void bootStartsTheLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		new BootUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Robolectric records activities started from the application context instead of launching
		// them, so the intent can be read back.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void masterLauncherHomeStartsTheWelcomeAliasWhenNotRunning() {
		Application app = RuntimeEnvironment.getApplication();
		new MasterAppHomeReceiver().onReceive(app, new Intent("com.renvenix.intent.action.master_app_home"));
		Intent started = shadowOf(app).getNextStartedActivity();
		// The intent names the alias under the diag package rather than the WelcomeActivity class
		// itself.
		assertEquals("com.renvenix.x431.diag.WelcomeActivity", started.getComponent().getClassName());
		// the alias resolves to the one launcher class
		assertEquals(WelcomeActivity.class.getName(), app.getPackageManager()
				.resolveActivity(started, 0).activityInfo.targetActivity);
	}
}
