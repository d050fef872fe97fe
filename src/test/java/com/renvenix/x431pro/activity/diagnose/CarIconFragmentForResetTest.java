package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarIconFragmentForResetTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void anInstalledResetOpensItsVersionList() throws Exception {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		Application app = RuntimeEnvironment.getApplication();
		String serial = "986790000021";
		PreferenceHelper.getInstance(app).putString("carSerialNo", serial);
		PreferenceHelper.getInstance(app).putString("serialNo", serial);
		String path = StoragePaths.getVehiclesPath(null, serial) + File.separator + "OILRESET";
		new File(path, "V10.00").mkdirs();
		SoftPackage oil = new SoftPackage(serial, "OILRESET", "Oil reset");
		oil.softName = "Oil reset";
		oil.zhName = "Oil reset";
		oil.areaId = PackageAreaKeys.AREA_RESET;
		oil.softPackagePath = path;
		PackageAreaKeys.getInstance(app).updateSoftPackage(oil, serial);

		Intent intent = new Intent(app, DiagnoseActivity.class).putExtra("diagnose_flag", DiagnoseManager.carIconResetFragmentName);
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
		CarIconFragmentForReset page = (CarIconFragmentForReset) activity.currentFragment;
		PayFlowTestSupport.waitFor(() -> page.iconAdapter.getCount() > 0);
		assertEquals(1, page.iconAdapter.getCount());

		GridView grid = new GridView(activity);
		grid.setAdapter(page.iconAdapter);
		page.onItemClick(grid, null, 0, 0);
		activity.getFragmentManager().executePendingTransactions();
		SelectSoftVersionFragment versions = (SelectSoftVersionFragment) activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		assertEquals("OILRESET", versions.softPackageId);
		assertEquals(1, versions.versionList.size());
		assertTrue(versions.versionList.get(0).getVersion().toString().contains("10.00"));
	}
}
