package com.renvenix.x431pro.activity.ADAS.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.ADAS.pdf.PdfDialog;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ADASFragmentTest {

	/** Job 4: without the ADAS file the activation tip shows; with it the home opens the guide, the help file and starts ADAS. */
	@Test
	public void homeGuideHelpAndStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ADASActivity tip = Robolectric.buildActivity(ADASActivity.class).setup().get();
		assertTrue(tip.getFragmentManager().findFragmentByTag(ADASActivateTipFragment.class.getName()) != null);

		touch(StoragePaths.getAdasFilePath(app));
		touch(StoragePaths.getHelpFile(app, "ADAS_Guide.pdf", true));
		touch(StoragePaths.getHelpFile(app, "ADAS_Instruction.pdf", true));
		ADASActivity activity = Robolectric.buildActivity(ADASActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		View home = activity.getFragmentManager().findFragmentByTag(ADASFragment.class.getName()).getView();

		click(home, activity.getString(R.string.adas_diag));
		assertTrue(ShadowDialog.getLatestDialog() instanceof PdfDialog);

		click(home, activity.getString(R.string.adas_instruction));
		Intent help = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertTrue(help.getData().getPath().endsWith("ADAS_Instruction.pdf"));

		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.putBoolean("dialog_adas_operate", true);
		com.renvenix.x431pro.activity.login.SignInSupport.serialKept("988890001234");
		prefs.putString("login_state", "1");
		click(home, activity.getString(R.string.adas_diag));
		ShadowLooper.idleMainLooper();
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals("ADAS_DIAG", start.getStringExtra("diagnose_flag"));
	}

	private static void touch(String path) throws Exception {
		File f = new File(path);
		f.getParentFile().mkdirs();
		assertTrue(f.createNewFile() || f.exists());
	}

	private static void click(View root, String text) {
		View label = find(root, text);
		while (!label.hasOnClickListeners()) {
			label = (View) label.getParent();
		}
		label.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
