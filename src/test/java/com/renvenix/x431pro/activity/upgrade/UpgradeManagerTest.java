/*
 * Checks two things about UpgradeManager. Creating it schedules an alarm. A single check result
 * naming an expired package reminds the listener once and then turns reminders off. The check goes
 * through UpgradeChecker.Client with a Top10Callback bound to the manager, and the reminder
 * reaches the listener only once the main looper runs.
 */
package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    /** The manager is a singleton that keeps its first context: each test gets one on its own application. */
    @Before
    public void forgetTheManager() {
        ReflectionHelpers.setStaticField(UpgradeManager.class, "instance", null);
    }

    @Test
    public void dailyAlarmRemindsOnceOfAnExpiredPackage() {
        Context context = RuntimeEnvironment.getApplication();
        UpgradeManager manager = UpgradeManager.getInstance(context);
        // getInstance alone must leave an alarm scheduled with the AlarmManager.
        assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        final List<String> reminded = new ArrayList<String>();
        // Collects the package ids the manager reports and ignores the status and date.
        manager.listener = (status, expiredDate, ids) -> reminded.addAll(ids);
        manager.serialNo = "982690424201";
        // With a serial set and status 1, shouldRemind is true, as the next line asserts.
        manager.status = 1;
        assertTrue(manager.shouldRemind());
        UpgradeChecker.Client.check(Collections.singletonList(new Top10Item("982690424201", "10.00", "EN", "DEMO")),
                new Top10Callback(manager));
        // Runs anything the callback posted to the main looper before the reminded list is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("DEMO"), reminded);
        // Once it has reminded, the manager must not remind again.
        assertFalse(manager.shouldRemind());
    }
}
