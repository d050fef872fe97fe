/*
 * Runs SafeMatrix encryption and decryption on fixed file paths under the app's package directory.
 * The encrypt test writes comcom_ENC.pdf from comcom.pdf in the logs path. The decrypt tests read
 * an encrypted file from Log/DiagnoseLog or the package root, so they rely on that file already
 * existing there. Each test passes unless an IOException is thrown, and the output content is
 * never checked.
 */
package test.utils;

import com.renvenix.diagnosemodule.utils.DiagnoseLogUtil.SafeMatrix;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.io.IOException;

import junit.framework.TestCase;

/**
 * 测试用例
 * 
 */
public class DiagnoseLogUtilTestCase extends TestCase {
	/**
	 * Log tag shared by every NLog call in this class.
	 */
	protected static final String TAG = "DiagnoseLog Until TestCase";

	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testencryptionFile() {
		String sFile = PathUtils.getLogsPath() + "/comcom.pdf";
		String tFile = PathUtils.getLogsPath() + "/comcom_ENC.pdf";
		try {
			SafeMatrix safeMatrix = new SafeMatrix();
			NLog.i(TAG, "encryptionFile start");
			safeMatrix.encryptionFile(sFile, tFile);
			NLog.i(TAG, "encryptionFile end");
			assertFalse(false);
		} catch (IOException e) {
			NLog.i(TAG, "encryptionFile Exception " + e.getMessage());
			// Forces a failure after logging the IOException message.
			assertFalse(true);
		}
	}

	public void testdecryptionFile() {
		String sFile = PathUtils.getPath(PathUtils.getPackagePath(),
				"Log/DiagnoseLog") + "/comcom_ENC.pdf";
		String tFile = PathUtils.getPath(PathUtils.getPackagePath(),
				"Log/DiagnoseLog") + "/comcom_DEC.pdf";
		try {
			NLog.i(TAG, "decryptionFile start");
			SafeMatrix safeMatrix = new SafeMatrix();
			safeMatrix.decryptionFile(sFile, tFile);
			NLog.i(TAG, "decryptionFile end");
			assertFalse(false);
		} catch (IOException e) {
			NLog.i(TAG, "encryptionFile Exception " + e.getMessage());
			assertFalse(true);
		}
	}

	public void testdecryptionProductInformationFile() {
		String sFile = PathUtils.getPackagePath() + File.separator
				+ "product_information.txt";

		// The "dec" prefix is joined directly to the file name, giving decproduct_information.txt
		// beside the source file.
		String tFile = PathUtils.getPackagePath() + File.separator + "dec"
				+ "product_information.txt";
		try {
			NLog.i(TAG, "decryptionFile start");
			SafeMatrix safeMatrix = new SafeMatrix();
			safeMatrix.decryptionFile(sFile, tFile);
			NLog.i(TAG, "decryptionFile end");
			assertFalse(false);
		} catch (IOException e) {
			NLog.i(TAG, "encryptionFile Exception " + e.getMessage());
			assertFalse(true);
		}
	}
}
