/*
 * Checks that ReportQrDialog renders a QR image for the report URL it is given, and that its
 * view-report button opens the report page. The second button starts MineModelActivity, naming
 * WebRemoteDiagReportFragment and passing the URL under "urlkey", while the dialog stays open. The
 * first button closes the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportQrDialogTest {

    @Test
    public void showsTheReportQrCodeAndViewReportOpensTheReportPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportQrDialog dialog = new ReportQrDialog(activity, "http://127.0.0.1/report/1");
        dialog.show();
        // A non-null drawable only shows that an image was set, not what it encodes.
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_generated_qr_code)).getDrawable());

        dialog.button2.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineModelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(WebRemoteDiagReportFragment.class.getName(), opened.getStringExtra("fragmentName"));
        assertEquals("http://127.0.0.1/report/1", opened.getStringExtra("urlkey"));
        // Opening the report page leaves the dialog showing; only button1 closes it.
        assertTrue(dialog.isShowing());
        dialog.button1.performClick();
        assertTrue(!dialog.isShowing());
    }
}
