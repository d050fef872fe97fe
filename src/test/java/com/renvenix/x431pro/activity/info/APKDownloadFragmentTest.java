package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;

import com.renvenix.x431pro.utils.StoragePaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APKDownloadFragmentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The upgrade button's download without an address fails: the task reports the error (name + "0"), not a downloaded file. */
	@Test
	public void aDownloadThatFailsIsReportedAsAnError() {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		APKDownloadFragment fragment = new APKDownloadFragment();
		assertEquals("dolphin.apk0", fragment.new ApkDownloadTask().doInBackground("", "dolphin.apk"));
		assertEquals("dolphin.apk0", fragment.new ApkDownloadTask().doInBackground("http://unknown.invalid/dolphin.apk", "dolphin.apk"));
	}

}
