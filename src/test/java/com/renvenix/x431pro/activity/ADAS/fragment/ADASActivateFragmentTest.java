/*
 * Robolectric tests of ADAS activation, driven through real views. The first test hosts the
 * activate fragment alone and checks that the button turns on only for a 24-character code, and
 * that a click with nobody signed in only asks for a login. The second test signs a user in
 * against a stub server and moves from the tip fragment to the activation form. It then sends a
 * code, waits for the refusal toast and checks that no ADAS file was written. Storage and server
 * settings changed for the test are reset in finally, so later tests get their defaults again.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ADASActivateFragmentTest {
	/**
	 * A fresh directory for each test, deleted afterwards; it serves as storage root and as the
	 * stub server's data folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Job 4: only a 24-character code enables activation, and activation needs a login. */
	@Test
	public void codeOfWrongLengthIsRefused() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// commitNow attaches the fragment at once, so its views can be found on the next line.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, new ADASActivateFragment()).commitNow();
		EditText code = (EditText) activity.findViewById(R.id.edit_verifycode);
		Button activate = (Button) activity.findViewById(R.id.btn_activate);

		// 23 characters, one short, so the button stays disabled.
		code.setText("12345678901234567890123");
		assertFalse(activate.isEnabled());
		// 25 characters, one too many, also disabled.
		code.setText("1234567890123456789012345");
		assertFalse(activate.isEnabled());
		// Exactly 24 characters, the only length that enables the button.
		code.setText("123456789012345678901234");
		assertTrue(activate.isEnabled());

		// No user is signed in here, so the click ends in the login tip toast.
		activate.performClick();
		assertEquals(activity.getString(R.string.login_tip), ShadowToast.getTextOfLatestToast());
	}

	/** Job 4: without the ADAS file the tip shows; a signed-in user's code for the serial the login kept goes to the licence server, which refuses it, so no file comes. */
	@Test
	public void theLicenceServerRefusesASignedInUsersCode() throws Exception {
		// Set before the server and activity start, so the ADAS file path resolves inside the
		// temporary folder that the final check looks in.
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			// Registers and signs in a user with this serial; the form must later show the same
			// serial.
			SignInSupport.newUser(server, "982690424200");
			ADASActivity adas = Robolectric.buildActivity(ADASActivity.class).setup().get();
			((ADASActivateTipFragment) adas.getFragmentManager().findFragmentByTag(ADASActivateTipFragment.class.getName()))
					.rightBottomClickEvent(1, null);
			// Runs the transaction queued by the tip's click, so the activation form's views exist
			// before they are looked up.
			adas.getFragmentManager().executePendingTransactions();
			assertEquals("982690424200", ((TextView) adas.findViewById(R.id.tv_serialno)).getText().toString());
			((EditText) adas.findViewById(R.id.edit_verifycode)).setText("123456789012345678901234");
			adas.findViewById(R.id.btn_activate).performClick();
			// The licence answer arrives on another thread, so this polls until the error toast
			// appears.
			PayFlowTestSupport.waitFor(() -> adas.getString(R.string.adas_activation_error602).equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(new File(StoragePaths.getAdasFilePath(adas)).exists());
		} finally {
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
			StoragePaths.setRootDir(null);
		}
	}
}
