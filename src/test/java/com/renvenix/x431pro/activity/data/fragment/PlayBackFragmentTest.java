/*
 * Places one .x431 recording and one PDF in the report path, then adds a PlayBackFragment to a
 * ReportActivity. The test checks that only the recording is listed. It selects the recording with
 * toggle and runs the delete confirmation through PlayBackRefreshCallback wrapping
 * PlayBackDeleteListener. It then checks that the file is gone and the list is empty.
 */
package com.renvenix.x431pro.activity.data.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlayBackFragmentTest {

	@Test
	public void thePlaybackTabListsTheRecordingsAndDeletesTheSelectedOne() throws Exception {
		File dir = new File(StoragePaths.getReportPath());
		dir.mkdirs();
		File recording = new File(dir, "BMW_20260101.x431");
		recording.createNewFile();
		// The PDF must not be listed, so a count of 1 shows that the playback list leaves it out.
		new File(dir, "report.pdf").createNewFile();

		Activity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
		PlayBackFragment fragment = new PlayBackFragment();
		// commitNow attaches the fragment at once, and the idle that follows runs the load it
		// posts.
		activity.getFragmentManager().beginTransaction().add(fragment, "playback").commitNow();
		ShadowLooper.idleMainLooper();

		assertEquals(1, fragment.reportAdapter.getCount());
		fragment.reportAdapter.toggle(0);
		// Calls onConfirm directly, without going through a dialog, after the toggle has selected
		// item 0.
		new PlayBackRefreshCallback(new PlayBackDeleteListener(fragment)).onConfirm();
		assertFalse(recording.exists());
		assertEquals(0, fragment.reportAdapter.getCount());
	}
}
