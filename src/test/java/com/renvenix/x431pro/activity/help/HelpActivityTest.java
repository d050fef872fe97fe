package com.renvenix.x431pro.activity.help;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void questionsShowFirstAndTheManualOpensAsPdf() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File manual = new File(StoragePaths.getPath(app, HelpConfig.productManualFile, true));
		manual.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(manual);
		out.write("%PDF-1.4\n".getBytes("US-ASCII"));
		out.close();

		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.help_list);
		PayFlowTestSupport.waitFor(() -> list.getAdapter() == activity.faqAdapter);

		activity.notifyBottomView(3, null);
		Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(manual.getAbsolutePath(), view.getData().getPath());
		assertEquals("application/pdf", view.getType());
	}
}
