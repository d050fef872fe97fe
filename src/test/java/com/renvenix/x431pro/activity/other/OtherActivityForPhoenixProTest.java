package com.renvenix.x431pro.activity.other;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityForPhoenixProTest {

	private static View tile(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			while (!view.hasOnClickListeners()) {
				view = (View) view.getParent();
			}
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = tile(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theFaqTileOfThisEditionOpensTheFaqPdf() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File faq = new File(StoragePaths.getPath(app, HelpConfig.faqPath, true));
		faq.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(faq);
		out.write("%PDF-1.4\n".getBytes("US-ASCII"));
		out.close();

		OtherActivityForPhoenixPro activity = Robolectric.buildActivity(OtherActivityForPhoenixPro.class).setup().get();
		ShadowLooper.idleMainLooper();
		tile(activity.getWindow().getDecorView(), activity.getString(R.string.help_common_question_answer)).performClick();

		Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(faq.getAbsolutePath(), view.getData().getPath());
	}
}
