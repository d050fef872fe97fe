/*
 * Tests the report service's save action for the pdf report type. save builds the intent that
 * carries a DiagnoseRecord, and onHandleIntent is called directly on a created service, so the
 * work runs on the test thread. The outcome is read from the written file and from the last
 * broadcast, an action_result intent carrying save_result.
 */
package com.renvenix.x431pro.activity.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportIntentServiceTest {

	private static Intent save(DiagnoseRecord record) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportIntentService.class);
		intent.setAction("com.renvenix.report.action_save");
		intent.putExtra("fault_code_report_content", record);
		intent.putExtra("reprot_type", "pdf");
		return intent;
	}

	@Test
	public void aHistoryRecordWithFaultCodesIsWrittenAsPdf() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File pdf = new File(app.getCacheDir(), "report/V1.pdf");
		DiagnoseRecord record = new DiagnoseRecord();
		record.setTitle("Fault report");
		record.setStrCarVin("LSVAB4186E2001234");
		// The history JSON gives four column titles and one data row; the PDF is expected to hold
		// that row's cells joined by two spaces.
		record.setHistory_detail_json("{\"isShowSYS\":true,\"TAB_1\":\"Code\",\"TAB_2\":\"Text\",\"TAB_3\":\"Status\",\"TAB_4\":\"System\","
				+ "\"data\":[{\"TAB_1\":\"P0300\",\"TAB_2\":\"Misfire (random)\",\"TAB_3\":\"Current\",\"TAB_4\":\"Engine\"}]}");
		record.setPdfFileName(pdf.getPath());

		Robolectric.buildService(ReportIntentService.class, save(record)).create().get().onHandleIntent(save(record));

		// ISO-8859-1 maps every byte to exactly one char, so the raw PDF bytes can be searched as
		// text without decoding errors.
		String text = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
		assertTrue(text.startsWith("%PDF-1.4"));
		// Parentheses inside a PDF string literal are escaped with a backslash, so the expected Tj
		// operand shows the escaped forms.
		assertTrue(text.contains("(P0300  Misfire \\(random\\)  Current  Engine) Tj"));
		assertTrue(text.contains("VIN: LSVAB4186E2001234"));
		List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
		Intent result = sent.get(sent.size() - 1);
		assertEquals("com.renvenix.report.action_result", result.getAction());
		assertTrue(result.getBooleanExtra("save_result", false));
	}

	@Test
	public void aRecordWithoutFileNameReportsFailure() {
		Application app = RuntimeEnvironment.getApplication();
		DiagnoseRecord record = new DiagnoseRecord();
		// A record without a file name still produces a result broadcast; the read defaults to
		// true, so only an explicit false passes.
		Robolectric.buildService(ReportIntentService.class).create().get().onHandleIntent(save(record));
		List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
		assertEquals(false, sent.get(sent.size() - 1).getBooleanExtra("save_result", true));
	}
}
