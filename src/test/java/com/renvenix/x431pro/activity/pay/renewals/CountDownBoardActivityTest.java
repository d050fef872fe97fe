/*
 * Follows the put-off path from the expired warning. Choosing later finishes the warning and
 * starts the countdown board, which counts down about a minute and then finishes itself. The main
 * looper's clock is advanced in steps, and the board's digits are read after each step.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CountDownBoardActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** The board as it reads on the screen, left to right. */
    private static String digits(CountDownBoardActivity a) {
        // The board is the parent of mmUpText. Every child is taken to be a TextView, and their
        // texts are joined in child order to give strings such as 00:44.
        android.view.ViewGroup board = (android.view.ViewGroup) a.mmUpText.getParent();
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < board.getChildCount(); i++) {
            read.append(((android.widget.TextView) board.getChildAt(i)).getText());
        }
        return read.toString();
    }

    @Test
    public void puttingOffAnExpiredRenewalShowsTheBoardForOneMinute() throws Exception {
        StubServer server = SignInSupport.startServer(data.newFolder());
        SignInSupport.newUser(server, PayFlowTestSupport.SERIAL);
        try {
            ExpiredWarningActivity warning = Robolectric.buildActivity(ExpiredWarningActivity.class,
                    PayFlowTestSupport.remindExpired(server, data.newFolder())).setup().get();
            PayFlowTestSupport.tap(warning, R.string.remind_update_button_later);
            // The warning finishes as soon as later is tapped.
            assertTrue(warning.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            // The board's start is read from the application's shadow, not from the warning
            // activity's.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CountDownBoardActivity.class.getName(), next.getComponent().getClassName());

            CountDownBoardActivity board = Robolectric.buildActivity(CountDownBoardActivity.class, next).setup().get();
            // idleFor moves the looper clock forward and runs the tasks that fall due. After 15 s
            // the board reads 00:44, and 12 s later it reads 00:32.
            shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
            assertEquals("00:44", digits(board));
            shadowOf(Looper.getMainLooper()).idleFor(12, TimeUnit.SECONDS);
            assertEquals("00:32", digits(board));
            // At 27 s in, the board is still showing.
            assertFalse(board.isFinishing());
            // Another 38 s brings the total to 65 s, past the minute, by which time the board must
            // be finishing.
            shadowOf(Looper.getMainLooper()).idleFor(38, TimeUnit.SECONDS);
            assertTrue(board.isFinishing());
        } finally {
            server.stop();
        }
    }
}
