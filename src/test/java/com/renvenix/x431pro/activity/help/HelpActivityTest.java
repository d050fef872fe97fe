package com.renvenix.x431pro.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	private static void idle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void questionsShowFirstAndTheManualOpensAsPdf() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File manual = new File(StoragePaths.getFilePath(app, HelpConfig.productManualFile, true));
		manual.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(manual);
		out.write("%PDF-1.4\n".getBytes("US-ASCII"));
		out.close();

		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.help_list);
		assertSame(activity.faqAdapter, list.getAdapter());

		activity.notifyBottomView(3, null);
		Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(manual.getAbsolutePath(), view.getData().getPath());
		assertEquals("application/pdf", view.getType());
	}
}
