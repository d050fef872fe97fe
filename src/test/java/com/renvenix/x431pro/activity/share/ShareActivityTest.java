/*
 * Checks two share routes of ShareActivity. With only a remote report URL, Twitter opens the web
 * composer through an ACTION_VIEW intent and the activity finishes. With a local report, the email
 * dialog rejects bad addresses with a toast and stays open, while a good address closes it. The
 * stub server then records a mail holding the address and the user's serial in mails.json.
 */
package com.renvenix.x431pro.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.mine.MyReportFragmentTest;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class ShareActivityTest {

    /**
     * The FilePath names no real file; the Twitter test uses only the remote URL.
     */
    private ShareActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("FilePath", "/nowhere/report.pdf").putExtra("remoteReportURL", url);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void aReportLinkGoesToTwitterWithoutTheAppThroughTheWebComposer() {
        ShareActivity activity = open("http://127.0.0.1/reports/r1.pdf");
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share_wechat).getVisibility());
        activity.findViewById(R.id.btn_share_twitter).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        // The report URL is percent-encoded in the query, ":" as %3A and "/" as %2F.
        assertTrue(next.getDataString().endsWith("url=http%3A%2F%2F127.0.0.1%2Freports%2Fr1.pdf"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReportIsMailedToAGoodAddressOnlyAndTheServerKeepsTheMail() throws Exception {
        // A timestamped folder under target keeps each run's server data apart.
        File data = new File("target/share-" + System.currentTimeMillis());
        StubServer server = SignInSupport.startServer(data);
        try {
            SignInSupport.newUser(server, "982690424200");
            Application app = RuntimeEnvironment.getApplication();
            File report = MyReportFragmentTest.saveReport("AUDI Engine P0300");
            Intent intent = new Intent(app, ShareActivity.class).putExtra("FilePath", report.getPath());
            ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
            // With no remoteReportURL extra, the QR code button is expected to be hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.btn_share_qrcode).getVisibility());

            activity.findViewById(R.id.btn_share_email).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.mine_et_email_prompt), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            EditText address = (EditText) dialog.findViewById(R.id.et_input);
            Button ok = (Button) dialog.findViewById(R.id.button1);
            assertEquals(activity.getString(R.string.btn_confirm), ok.getText().toString());
            assertEquals(activity.getString(R.string.btn_canlce), ((Button) dialog.findViewById(R.id.button2)).getText().toString());
            // Both the empty string and an address with no "@" must give the error toast and leave
            // the dialog open.
            for (String bad : new String[] {"", "garage.example"}) {
                address.setText(bad);
                ok.performClick();
                assertEquals(activity.getString(R.string.mine_bind_email_error), ShadowToast.getTextOfLatestToast());
                assertTrue(dialog.isShowing());
            }
            address.setText("owner@garage.example");
            ok.performClick();
            assertFalse(dialog.isShowing());
            File mails = new File(data, "mails.json");
            // mails.json is read only after the success toast, which is taken as the sign that the
            // server has answered.
            PayFlowTestSupport.waitFor(() -> activity.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
            String mail = new String(Files.readAllBytes(mails.toPath()), "UTF-8");
            // The stored mail must carry both the recipient and the serial of the signed-in user.
            assertTrue(mail.contains("owner@garage.example") && mail.contains("982690424200"));
        } finally {
            server.stop();
        }
    }
}
