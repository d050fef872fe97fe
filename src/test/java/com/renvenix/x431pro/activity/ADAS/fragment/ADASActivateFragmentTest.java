package com.renvenix.x431pro.activity.ADAS.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ADASActivateFragmentTest {

	/** Job 4: only a 24-character code enables activation, and activation needs a login. */
	@Test
	public void codeOfWrongLengthIsRefused() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, new ADASActivateFragment()).commitNow();
		EditText code = (EditText) activity.findViewById(R.id.edit_verifycode);
		Button activate = (Button) activity.findViewById(R.id.btn_activate);

		code.setText("12345678901234567890123");
		assertFalse(activate.isEnabled());
		code.setText("1234567890123456789012345");
		assertFalse(activate.isEnabled());
		code.setText("123456789012345678901234");
		assertTrue(activate.isEnabled());

		activate.performClick();
		assertEquals(activity.getString(R.string.login_tip), ShadowToast.getTextOfLatestToast());
	}
}
