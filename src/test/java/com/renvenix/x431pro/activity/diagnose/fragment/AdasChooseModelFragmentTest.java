/*
 * Hosts AdasChooseModelFragment in a bare activity that acts as both the diagnosis host and the
 * container. The activity records each byte feedback and the dialog listener that the fragment
 * registers. The test passes in a one-item question bundle, taps the two kit choices and then
 * Back. It checks the three feedback frames sent, and that removing the fragment clears the
 * listener.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvenix.config.DiagnoseConfig;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicDialogScanBarcodeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.callback.StateListener;
import com.renvenix.x431pro.activity.diagnose.container.DataListener;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseFragmentListener;
import com.renvenix.x431pro.activity.diagnose.container.PageListener;
import com.renvenix.x431pro.activity.diagnose.listenter.TabListener;
import com.renvenix.x431pro.module.diagreport.CarSoftInfo;
import com.renvenix.x431pro.module.diagreport.bean.DiagReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdasChooseModelFragmentTest {

	/**
	 * Every container method other than the byte feedback and setDialogListener does nothing or
	 * returns null or 0; getDiagnoseStatue always answers 2.
	 */
	public static class Host extends Activity implements BaseDiagnoseFragment.DiagnoseHost, DiagnoseContainer {
		final List<byte[]> sent = new ArrayList<byte[]>();
		DiagnoseFragmentListener dialogListener;

		public int getDiagnoseStatue() { return 2; }
		/**
		 * Fails the test on any feedback type other than 82, and keeps each frame in call order.
		 */
		public void sendFeedback(String type, byte[] data) { assertEquals("82", type); sent.add(data); }
		public void sendFeedback(String type, String data, int length) { }
		public void clearFeedback() { }
		/**
		 * Holds whichever listener was set last; setting null clears it.
		 */
		public void setDialogListener(DiagnoseFragmentListener listener) { dialogListener = listener; }
		public DiagReport getDiagnoseData() { return null; }
		public DiagnoseConfig getDiagnoseConfig() { return null; }
		public void addFragment(Fragment fragment, String title, boolean isTab) { }
		public void sendCommand(int evt, byte[] content) { }
		public int bindWebView(String url, WebView webView) { return 0; }
		public CarSoftInfo getCurrentInfo() { return null; }
		public void showMessage(String title, String msg) { }
		public void showDialog(String title, String msg, int type) { }
		public void showProgressDialog(String title, String msg, int currentCount, int maxCount) { }
		public void saveRecord(String mTitle, String result, String clickType, String menuPath) { }
		public void updateItem(String path, String key) { }
		public void setMode(int mode) { }
		public void setTabListener(TabListener openPage) { }
		public void setDiagnoseInfo(DiagReport sysMessage) { }
		public void setPageListener(PageListener pageListener) { }
		public void setStateListener(StateListener listener) { }
		public void clearState() { }
		public void setLoading(boolean loading) { }
		public void saveData(String sys, byte[] datastream) { }
		public void setDtcList(String sn, ArrayList<String> dtcList) { }
		public void setTouchListener(DataListener listener) { }
		public void finishSession() { }
	}

	@Test
	public void theChosenKitAndBackGoToTheVehicleSoftware() {
		// Robolectric creates and starts the Host activity so that it can take fragments and find
		// views.
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		BasicDialogScanBarcodeBean question = new BasicDialogScanBarcodeBean();
		question.setTitle("ADAS");
		question.setContext("Choose the calibration kit");
		ArrayList<BasicBean> listData = new ArrayList<BasicBean>();
		listData.add(question);
		Bundle bundle = new Bundle();
		// The question travels in a serialized list under the key listData; its context is the
		// text that tv_content must show.
		bundle.putSerializable("listData", listData);
		AdasChooseModelFragment fragment = new AdasChooseModelFragment();
		fragment.setArguments(bundle);
		// commitNow runs the transaction at once, so the fragment's view exists and its listener
		// is set before the checks below.
		host.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();

		assertSame(fragment, host.dialogListener);
		assertEquals("Choose the calibration kit", ((TextView) host.findViewById(R.id.tv_content)).getText().toString());
		host.findViewById(R.id.layout_adas_mobile).performClick();
		host.findViewById(R.id.layout_adas_pro).performClick();
		fragment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Mobile, Pro and Back each send one frame, and the frames differ only in the last byte:
		// 2, 1 and 0, in that order.
		assertEquals(3, host.sent.size());
		assertArrayEquals(new byte[] {0, 0, 1, 2}, host.sent.get(0));
		assertArrayEquals(new byte[] {0, 0, 1, 1}, host.sent.get(1));
		assertArrayEquals(new byte[] {0, 0, 1, 0}, host.sent.get(2));

		// Removing the fragment must leave no listener set on the host.
		host.getFragmentManager().beginTransaction().remove(fragment).commitNow();
		assertNull(host.dialogListener);
	}
}
