package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.manager.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticSoftwareClearActivityTest {
	private static final String SERIAL = "986790000011";

	@Test
	public void hidesTheChosenInstalledSoftware() throws Exception {
		DbManager db = DbManager.getInstance(RuntimeEnvironment.getApplication());
		for (String id : new String[]{"AUDI", "BENZ"}) {
			SoftPackage p = new SoftPackage(SERIAL, id, id);
			p.softType = "1";
			p.zhName = id;
			db.softPackageDao.insert(p);
		}
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("serialNo", SERIAL);

		DiagnosticSoftwareClearActivity activity = Robolectric.buildActivity(DiagnosticSoftwareClearActivity.class).setup().get();
		DiagnosticSoftwareClearFragment page = (DiagnosticSoftwareClearFragment) activity.getFragmentManager()
				.findFragmentById(R.id.layout_fragment_contanier);
		waitUntil(page, false);
		GridView grid = page.gridView;
		assertEquals(2, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		page.getView().findViewById(R.id.btn_hide).performClick();
		waitUntil(page, true);
		assertEquals(1, db.querySoftPackages(SERIAL, true).size());
		assertEquals(2, db.querySoftPackages(SERIAL, false).size());
	}

	private static void waitUntil(DiagnosticSoftwareClearFragment page, boolean hidden) throws InterruptedException {
		PayFlowTestSupport.waitFor(() -> hidden ? page.selectedMap.isEmpty() && !page.loadingDialog.isShowing() : !page.isLoading);
	}
}
