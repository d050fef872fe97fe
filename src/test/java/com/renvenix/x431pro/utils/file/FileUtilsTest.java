/*
 * Checks that FileUtils.unzip reports a failed entry through the listener's onError and never
 * through onSuccess. The archive holds docs/readme.txt, and a plain file named docs is created in
 * the destination first, so the entry's parent folder cannot be made.
 */
package com.renvenix.x431pro.utils.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** An entry that can't be written (a file stands where its folder goes) ends the unzip with an error, not a success. */
	@Test
	public void anEntryThatCannotBeWrittenEndsTheUnzipWithAnError() throws Exception {
		File zip = tmp.newFile("pack.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("docs/readme.txt"));
		out.write("hello".getBytes("UTF-8"));
		out.closeEntry();
		out.close();
		File dest = tmp.newFolder("out");
		// A file now occupies the docs path, so writing docs/readme.txt has to fail.
		new File(dest, "docs").createNewFile();
		// Each outcome callback appends a word, so the exact string error means onError ran once
		// and onSuccess never ran.
		final StringBuilder calls = new StringBuilder();
		FileUtils.unzip(zip.getPath(), dest.getPath(), false, new UnzipListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(int done, int total) {
			}

			@Override
			public void onSuccess() {
				calls.append("success");
			}

			@Override
			public void onError(int reason, Throwable throwable) {
				calls.append("error");
			}
		});
		// The check follows the call directly, so unzip must have reported its outcome before
		// returning.
		assertEquals("error", calls.toString());
	}
}
