/*
 * Robolectric tests of sharing the PDF report from EmissionReportFragmentForAdili. Sharing is
 * refused before a report is saved; after saving, the report is mailed through a local StubServer.
 * After each test the storage root and the StubServer base property are cleared so neither carries
 * into the next test.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.utils.StoragePaths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EmissionReportFragmentForAdiliTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void reset() {
		StoragePaths.setRootDir(null);
		System.clearProperty(StubServer.BASE_PROPERTY);
	}

	@Test
	public void shareBeforeTheReportIsSavedIsRefused() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EmissionReportFragmentForAdili fragment = new EmissionReportFragmentForAdili();
		activity.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();

		// Button 0 shares, and with no saved PDF yet the fragment shows the report_file_unexists
		// toast.
		fragment.rightBottomClickEvent(0, null);

		assertEquals(activity.getString(R.string.report_file_unexists), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSavedReportIsMailedToTheGivenAddress() throws Exception {
		File data = folder.newFolder();
		// The server keeps its data under this folder, and the sent mails are read back from
		// mails.json there.
		StubServer server = SignInSupport.startServer(data);
		try {
			StoragePaths.setRootDir(folder.getRoot().getPath());
			SignInSupport.newUser(server, "982690424200");
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			EmissionReportFragmentForAdili fragment = new EmissionReportFragmentForAdili();
			activity.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
			// Each of these radio choices is ticked before the report is saved.
			for (int id : new int[] { R.id.im_io, R.id.light_io, R.id.visual_io, R.id.operation_io, R.id.faultcode_nio, R.id.result_unpass }) {
				((RadioButton) activity.findViewById(id)).setChecked(true);
			}

			// Button 1 saves through ReportIntentService. The service runs synchronously and the
			// looper is idled, so pdfFilePath then points at a written, non-empty file.
			fragment.rightBottomClickEvent(1, null);
			Intent save = shadowOf(activity).getNextStartedService();
			Robolectric.buildIntentService(ReportIntentService.class, save).handleIntent();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(new File(fragment.pdfFilePath).length() > 0);

			fragment.rightBottomClickEvent(0, null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A time-based address makes the contains check match only this test's mail.
			String to = "adili" + System.currentTimeMillis() + "@example.com";
			((EditText) dialog.findViewById(R.id.et_input)).setText(to);
			dialog.findViewById(R.id.button1).performClick();
			// The send completes asynchronously, so the test polls for the share_success toast
			// before reading the mail log.
			PayFlowTestSupport.waitFor(() -> activity.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
			String mails = new String(Files.readAllBytes(new File(data, "mails.json").toPath()), StandardCharsets.UTF_8);
			assertTrue(mails.contains(to));
		} finally {
			server.stop();
		}
	}
}
