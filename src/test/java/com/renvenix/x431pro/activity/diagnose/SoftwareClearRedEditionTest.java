/*
 * Tests Clear Cache in the "red" edition, set as a system property for the whole class.
 * installDemoAndOpenClear points ServerConfig at the stub server, signs in a new user for SERIAL,
 * and requests the software list. It installs the DEMO entry through DownloadFragment's
 * downloadAndInstall by reflection, then opens DiagnosticSoftwareClearActivity and waits for one
 * package in its grid. The tests select grid item 0 and press a button. One checks hide, unhide
 * and delete against PackageAreaKeys and the disk; the other checks the hide file's content. Each
 * test sets its own storage root and database and stops the server in finally.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.GridView;

import com.renvenix.common.config.ServerConfig;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/** The Red edition's Clear Cache hides, shows again and deletes a package that Software Update installed. */
@RunWith(RobolectricTestRunner.class)
public class SoftwareClearRedEditionTest {
	private static final String SERIAL = "982690424200";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void edition() {
		// Set before any activity is built. The AfterClass method clears it so other test classes
		// get the standard edition.
		System.setProperty("app.edition", "red");
	}

	@AfterClass
	public static void standardEdition() {
		System.clearProperty("app.edition");
	}

	/**
	 * A package counts as visible while getAllPackages for SERIAL in the default area returns any
	 * entry.
	 */
	private static boolean visible(Application app) {
		return !PackageAreaKeys.getInstance(app).getAllPackages(PackageAreaKeys.TYPE_ALL, PackageAreaKeys.AREA_DEFAULT, SERIAL, true).isEmpty();
	}

	private static void tapPackageThen(DiagnosticSoftwareClearFragment clear, int button) {
		GridView grid = clear.gridView;
		// Selects the first and only listed package with no row view, so the button pressed next
		// acts on it.
		grid.performItemClick(null, 0, 0);
		clear.getView().findViewById(button).performClick();
	}

	/** A new user installs the DEMO package in Software Update and opens Clear Cache, which lists it. */
	private DiagnosticSoftwareClearFragment installDemoAndOpenClear(StubServer server) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ServerConfig.serverUrl = server.base() + "/";
		ServerConfig.secondaryUrl = server.base() + "/";
		SignInSupport.newUser(server, SERIAL);
		// The same URL is passed for both download arguments.
		String downloadUrl = ServerConfig.secondaryUrl + "downloadDiagSoft?";
		SoftListResponse list = (SoftListResponse) new SoftVersionChecker(app, PackageAreaKeys.getInstance(app))
				.requestSoftList("en", SERIAL, "android", "42", downloadUrl, downloadUrl);
		// Only an entry with id DEMO is installed. If the list has none, the later wait for one
		// grid item times out.
		for (PadSoftInfo info : list.getX431PadSoftList()) {
			if ("DEMO".equals(info.getSoftPackageID())) {
				UpgradeItem item = new UpgradeItem();
				item.softPackageId = info.getSoftPackageID();
				item.versionNo = info.getVersionNo();
				item.versionDetailId = info.getVersionDetailId();
				item.url = info.getUrl();
				// Software Update's install of a ticked package
				assertTrue(ReflectionHelpers.<Boolean>callStaticMethod(DownloadFragment.class, "downloadAndInstall",
						ClassParameter.from(android.content.Context.class, app), ClassParameter.from(String.class, SERIAL),
						ClassParameter.from(UpgradeItem.class, item), ClassParameter.from(android.os.Handler.class, null), ClassParameter.from(int.class, 0)));
			}
		}
		DiagnosticSoftwareClearActivity activity = Robolectric.buildActivity(DiagnosticSoftwareClearActivity.class).setup().get();
		DiagnosticSoftwareClearFragment clear = (DiagnosticSoftwareClearFragment) activity.getFragmentManager()
				.findFragmentByTag(DiagnosticSoftwareClearFragment.class.getName());
		// The grid is filled by work posted to the main looper, so each poll idles it first.
		PayFlowTestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper();
			return clear.gridView.getAdapter().getCount() == 1;
		});
		return clear;
	}

	@Test
	public void anInstalledPackageIsHiddenShownAgainAndDeleted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		SignInSupport.newDatabase();
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			DiagnosticSoftwareClearFragment clear = installDemoAndOpenClear(server);
			// The path is read while the record exists, so the folder can still be checked after
			// deletion removes the record.
			File installed = new File(PackageAreaKeys.getInstance(app).findSoftPackage(SERIAL, "DEMO").softPackagePath);
			assertTrue(installed.isDirectory());
			tapPackageThen(clear, R.id.btn_hide);
			// Also waits for the loading dialog to close, so the next tap does not start while
			// this operation is running.
			PayFlowTestSupport.waitFor(() -> !visible(app) && !clear.loadingDialog.isShowing());
			tapPackageThen(clear, R.id.btn_unhide);
			PayFlowTestSupport.waitFor(() -> visible(app) && !clear.loadingDialog.isShowing());

			tapPackageThen(clear, R.id.btn_delete);
			((com.renvenix.x431pro.widget.dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).button1.performClick();
			PayFlowTestSupport.waitFor(() -> {
				ShadowLooper.idleMainLooper();
				return clear.gridView.getAdapter().getCount() == 0;
			});
			assertFalse(installed.exists());
			// After deletion the package record is gone as well as the folder.
			assertEquals(null, PackageAreaKeys.getInstance(app).findSoftPackage(SERIAL, "DEMO"));
		} finally {
			// In finally, so a failed assertion leaves no server running and no BASE_PROPERTY set
			// for later tests.
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}

	@Test
	public void hidingTheDemoPackageRecordsItsNewStateInTheHideFile() throws Exception {
		// Marks external storage as mounted before any storage path is resolved.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		SignInSupport.newDatabase();
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			DiagnosticSoftwareClearFragment clear = installDemoAndOpenClear(server);
			tapPackageThen(clear, R.id.btn_hide);
			PayFlowTestSupport.waitFor(() -> !clear.loadingDialog.isShowing());
			// The hide file sits in the serial's software directory plus "hide" and is named after
			// the package id.
			File hidden = new File(StoragePaths.getSoftwareDir(clear.mContext, clear.currentSerialNo) + "hide", "DEMO");
			assertEquals("1", new String(java.nio.file.Files.readAllBytes(hidden.toPath())));
		} finally {
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}
}
