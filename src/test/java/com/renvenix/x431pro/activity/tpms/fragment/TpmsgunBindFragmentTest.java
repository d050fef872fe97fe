/*
 * One test of TpmsgunBindFragment. It signs in a user, opens the TPMS software page, and accepts
 * the binding check to reach the bind page. There it binds a gun through BindDialog, checks that
 * the serial is stored in TpmsGunSerialNo and listed in one row, then unbinds with the last row's
 * button and the confirmation. It then waits for the stored serial to become empty and the list to
 * empty. The server is stopped and the base-URL property cleared in finally.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TpmsgunBindFragmentTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/** Job 4: the TPMS page's binding check opens the bind page, where a gun binds with its code, shows in the list, and unbinds. */
	@Test
	public void bindThenUnbindGun() throws Exception {
		SignInSupport.newDatabase();
		StubServer server = SignInSupport.startServer(data.getRoot());
		try {
			SignInSupport.newUser(server, "988890001234");
			Bundle soft = new Bundle();
			soft.putString("carname", "TPMS");
			soft.putString("softpackageid", "TPMS");
			DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
					DiagnoseActivity.class).putExtra("tpmsgun_softinfo", soft)).setup().get();
			// Idling runs the page's posted start-up work, so the binding check dialog is showing
			// before bindingCheck looks for it.
			ShadowLooper.idleMainLooper();
			TpmsSoftinfoFragmentTest.bindingCheck().button1.performClick();
			activity.getFragmentManager().executePendingTransactions();
			final TpmsgunBindFragment page = (TpmsgunBindFragment) activity.getFragmentManager()
					.findFragmentByTag(TpmsgunBindFragment.class.getName());
			// The bind page's list is a PullToRefreshListView. Its inner ListView is the one whose
			// adapter builds the row views used below.
			final ListView list = ((com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView)
					page.getView().findViewById(R.id.lv_tpmsgun_serial_number)).getRefreshableView();
			// Waits for the loading dialog to close, so the dialog taken after the click is the
			// BindDialog.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

			page.getView().findViewById(R.id.btn_bind_tpmsgun).performClick();
			BindDialog bind = (BindDialog) ShadowDialog.getLatestDialog();
			bind.serialEdit.setText("960780000101");
			bind.codeEdit.setText("TG7391");
			bind.confirmButton.performClick();
			// Binding finishes asynchronously, so the test polls until the page's adapter holds
			// one gun.
			waitFor(() -> page.adapter.getCount() == 1);
			PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
			assertEquals("960780000101", prefs.getString("TpmsGunSerialNo"));

			ListAdapter rows = list.getAdapter();
			// The last row is the bound gun's. Its view is built through the list's adapter and
			// its unbind button clicked, then the confirmation's button1 accepts.
			rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.btn_unbinding).performClick();
			((ConfirmDialog) ShadowDialog.getLatestDialog()).button1.performClick();
			// Unbinding clears the stored serial to an empty string, and the row leaves the
			// adapter, which may happen at different times, so each has its own wait.
			waitFor(() -> "".equals(prefs.getString("TpmsGunSerialNo")));
			waitFor(() -> page.adapter.getCount() == 0);
		} finally {
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}
}
