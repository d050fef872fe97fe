package com.renvenix.x431pro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

	static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theManualTileOpensTheManualPdf() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File manual = new File(StoragePaths.getPath(app, HelpConfig.PRODUCT_MANUAL_FILE, true));
		manual.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(manual);
		out.write("%PDF-1.4\n".getBytes("US-ASCII"));
		out.close();

		OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		View tile = findText(activity.getWindow().getDecorView(), activity.getString(R.string.product_manual));
		assertNotNull(tile);
		while (!tile.hasOnClickListeners()) {
			tile = (View) tile.getParent();
		}
		tile.performClick();

		Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(manual.getAbsolutePath(), view.getData().getPath());
		assertEquals("application/pdf", view.getType());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void aSwipeFromTheLeftEdgeOpensTheMultitaskingCarousel() {
		OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
		long t = android.os.SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 300, 0));
		activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 200, 305, 0));
		activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 200, 305, 0));

		Intent carousel = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(com.renvenix.x431pro.activity.home.MultitaskingActivity.class.getName(), carousel.getComponent().getClassName());
	}
}
