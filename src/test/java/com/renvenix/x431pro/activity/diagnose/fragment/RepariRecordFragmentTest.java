/*
 * Robolectric test that RepariRecordFragment lists only the server's reports for its VIN and
 * refuses to proceed while a diagnosis is running. Two reports are first uploaded to a local
 * StubServer. After the test the server is stopped and its base property cleared.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RepariRecordFragmentTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StubServer server;

	@After
	public void stop() {
		server.stop();
		System.clearProperty(StubServer.BASE_PROPERTY);
	}

	private void upload(String content) throws Exception {
		// Posts a form-encoded report for a fixed serial number to the server's report_upload
		// action and requires HTTP 200. Uri.Builder percent-encodes the JSON content, and
		// getEncodedQuery yields the name=value pairs without a leading '?'.
		HttpURLConnection conn = (HttpURLConnection) new URL(server.base() + "/?action=cloud.report_upload").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(new Uri.Builder().appendQueryParameter("serial_no", "982690424200").appendQueryParameter("content", content)
				.build().getEncodedQuery().getBytes("UTF-8"));
		// Closing the stream finishes the body before getResponseCode reads the reply.
		out.close();
		assertEquals(200, conn.getResponseCode());
		conn.disconnect();
	}

	@Test
	public void theVehiclesReportsComeFromTheServerAndDiagnosisWaitsOnThePurchase() throws Exception {
		// the package store and its database keep the application of the test that made them
		SignInSupport.newDatabase();
		server = PayFlowTestSupport.startServer(folder.getRoot());
		upload("{\"vin\":\"LSVAU2180N2183294\",\"plate\":\"B12345\",\"car_series\":\"Passat\",\"year\":\"2022\"}");
		// This second report has another VIN, and the fragment must leave it out.
		upload("{\"vin\":\"WDD2040011A000001\",\"plate\":\"A54321\",\"car_series\":\"C200\"}");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putString("vin", "LSVAU2180N2183294");
		bundle.putString("plate", "");
		bundle.putString("package_id", "VW");
		RepariRecordFragment fragment = new RepariRecordFragment();
		fragment.setArguments(bundle);
		activity.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();

		// The list fills asynchronously, so the test polls until it is non-empty before checking
		// that it holds just the Passat report.
		PayFlowTestSupport.waitFor(() -> !fragment.recordList.isEmpty());
		assertEquals(1, fragment.recordList.size());
		assertEquals("Passat", fragment.recordList.get(0).getVehicle_series());

		// With the singleton marked as diagnosing, button 0 must show a ConfirmDialog refusal
		// instead of proceeding.
		DiagnoseManager.getInstance().isDiagStarted = true;
		fragment.rightBottomClickEvent(0, null);
		Dialog refusal = ShadowDialog.getLatestDialog();
		assertTrue(refusal instanceof ConfirmDialog && refusal.isShowing());
	}
}
