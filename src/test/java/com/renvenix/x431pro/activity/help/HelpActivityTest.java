/*
 * Robolectric tests of the help screen. The first test waits until the list holds the FAQ adapter,
 * then checks that bottom action 3 starts a view intent for the product manual file, typed as PDF.
 * The second test feeds a sections message straight into the activity's handler. It then checks
 * that a row view reused for another position shows that position's group.
 */
package com.renvenix.x431pro.activity.help;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.ArrayList;
import com.renvenix.x431pro.utils.file.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void questionsShowFirstAndTheManualOpensAsPdf() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The expected path is built from the same StoragePaths call and HelpConfig name, so it
		// can be compared with the intent's data path below.
		File manual = new File(StoragePaths.getPath(app, HelpConfig.productManualFile, true));
		FileUtils.copyAssetsFile(app);

		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.help_list);
		// The list does not hold faqAdapter right after setup, so the test polls until it does
		// before it acts on the screen.
		PayFlowTestSupport.waitFor(() -> list.getAdapter() == activity.faqAdapter);

		// Index 3 with a null argument is the bottom action that the assertions below tie to
		// opening the manual.
		activity.notifyBottomView(3, null);
		Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(manual.getAbsolutePath(), view.getData().getPath());
		assertEquals("application/pdf", view.getType());
	}

	@Test
	public void aRecycledFunctionRowShowsTheGroupOfItsNewPosition() {
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ArrayList<HelpFileInfo> sections = new ArrayList<HelpFileInfo>();
		// The two sections have different group names, so a row that is reused for the other
		// position must change its title to pass.
		sections.add(new HelpFileInfo("Diagnosis", "Start a diagnosis", "HelpDocSource/module/diagnose/en/diagnose.html", ""));
		sections.add(new HelpFileInfo("Update", "Update a software", "HelpDocSource/module/update/en/update.html", ""));
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(HelpStringConstant.str_MapKey_Sections, sections);
		// Message 0 carries the sections list under the sections key, and handleMessage runs on
		// the test thread without going through the looper.
		Message message = activity.handler.obtainMessage(0);
		message.setData(bundle);
		activity.handler.handleMessage(message);

		ListView list = (ListView) activity.findViewById(R.id.help_list);
		View first = activity.functionAdapter.getView(0, null, list);
		String firstTitle = ((TextView) first.findViewById(R.id.module_title)).getText().toString();
		// Passing the first row as the convert view makes the adapter reuse it. The expected title
		// is whichever group the first row did not show, so the test does not depend on the order
		// of the groups.
		View second = activity.functionAdapter.getView(1, first, list);
		assertEquals(firstTitle.equals("Diagnosis") ? "Update" : "Diagnosis",
				((TextView) second.findViewById(R.id.module_title)).getText().toString());
	}
}
