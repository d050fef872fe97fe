/*
 * Tests the certificate path that starts at the vehicle grid's QR scan. The scan opens
 * CaptureActivity, three codes are shown to it through StartApp.showToCamera, and its result is
 * handed back to the grid. The grid then starts JPCertificateDataShowActivity with the codes. That
 * page shows the VIN and the plate, and it writes a file named after the plate under JPCertDatas
 * in the storage root, which each test points at its own temporary folder.
 */
package com.renvenix.x431pro.activity.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JPCertificateDataShowActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The grid's QR code scan (3 codes): the codes read by the camera open the certificate page, which shows them and keeps them under JPCertDatas/<plate>. */
	@Test
	public void theScannedCodesOfACertificateOpenItsPageAndAreKept() throws Exception {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		// Camera permission is granted beforehand, so the scan button goes on to the scanner.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		CarIconActivity grid = Robolectric.buildActivity(CarIconActivity.class).setup().get();
		grid.findViewById(R.id.scan_qrcodes).performClick();
		// Presses button1 of the dialog that the scan button shows, which leads to the scanner
		// being started for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent scan = shadowOf(grid).getNextStartedActivityForResult().intent;
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		StartApp.showToCamera(scanner, "2/1/1/ABCDE1234/270331/1003/1K15/071/-/-/054");
		StartApp.showToCamera(scanner, "2/-/品川300あ1234/-/WVWZZZ1KZAW000123/CAV");
		StartApp.showToCamera(scanner, "2/3/0/0000");
		// Delivers the scanner's result code and intent back to the grid as the answer to its
		// request; the grid then starts the certificate page.
		shadowOf(grid).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

		Intent page = shadowOf(grid).getNextStartedActivity();
		assertEquals(JPCertificateDataShowActivity.class.getName(), page.getComponent().getClassName());
		JPCertificateDataShowActivity shown = Robolectric.buildActivity(JPCertificateDataShowActivity.class, page).setup().get();
		String text = ((TextView) shown.findViewById(R.id.tv_certificate_data)).getText().toString();
		// Passes only if the VIN line comes directly before the plate line, in that order.
		assertTrue(text, text.contains("VIN：WVWZZZ1KZAW000123\nLicense plate：品川300あ1234\n"));
		String kept = new String(Files.readAllBytes(new File(tmp.getRoot(), "JPCertDatas/品川300あ1234").toPath()), "UTF-8");
		assertTrue(kept, kept.contains("vin=WVWZZZ1KZAW000123"));
	}

	/** A partial scan (the codes cut short) opens the page without a certificate and keeps nothing. */
	@Test
	public void aPartialScanOpensThePageWithoutACertificate() throws Exception {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		// The same three codes, each cut after its first fields, are passed straight to the page
		// without going through the grid.
		ArrayList<String> codes = new ArrayList<String>(Arrays.asList("2/1/1/ABCDE1234", "2/-/品川300あ1234", "2/3/0/0000"));
		Intent page = new Intent(RuntimeEnvironment.getApplication(), JPCertificateDataShowActivity.class)
				.putStringArrayListExtra(CaptureActivity.EXTRA_SCAN_CODES, codes);
		JPCertificateDataShowActivity shown = Robolectric.buildActivity(JPCertificateDataShowActivity.class, page).setup().get();
		String text = ((TextView) shown.findViewById(R.id.tv_certificate_data)).getText().toString();
		assertFalse(text, text.contains("品川300あ1234"));
		assertFalse(new File(tmp.getRoot(), "JPCertDatas/品川300あ1234").exists());
	}
}
