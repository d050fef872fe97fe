/*
 * Robolectric test of SpeciaFunctionFragment inside a Host activity that implements DiagnoseHost
 * and records what the fragment sends. The test lists two functions. It checks that a run is
 * refused with no selection or with the host out of session, and sent for the chosen row
 * otherwise.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeciaFunctionFragmentTest {

	public static class Host extends Activity implements BaseDiagnoseFragment.DiagnoseHost {
		/**
		 * This is the diagnose status returned to the fragment; the test uses 2 where a run is
		 * allowed and 0 where it is refused.
		 */
		int status = 2;
		/**
		 * Each feedback is kept as {type, data}. Both overloads add to this list and clearFeedback
		 * empties it.
		 */
		final List<Object[]> sent = new ArrayList<Object[]>();

		@Override
		public int getDiagnoseStatue() {
			return status;
		}

		@Override
		public void sendFeedback(String type, byte[] data) {
			sent.add(new Object[] {type, data});
		}

		@Override
		public void sendFeedback(String type, String data, int length) {
			sent.add(new Object[] {type, data});
		}

		@Override
		public void clearFeedback() {
			sent.clear();
		}
	}

	/**
	 * Wraps one titled bean in its own list, one list per row of the function table.
	 */
	private static ArrayList<BasicSpeciaFunctionBean> row(String title) {
		BasicSpeciaFunctionBean bean = new BasicSpeciaFunctionBean();
		bean.setTitle(title);
		ArrayList<BasicSpeciaFunctionBean> row = new ArrayList<BasicSpeciaFunctionBean>();
		row.add(bean);
		return row;
	}

	@Test
	public void listsTheFunctionsAndRunsTheChosenOneOnlyDuringASession() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		ArrayList<ArrayList<BasicSpeciaFunctionBean>> functions = new ArrayList<ArrayList<BasicSpeciaFunctionBean>>();
		functions.add(row("Throttle adaptation"));
		functions.add(row("Injector coding"));
		Bundle bundle = new Bundle();
		bundle.putSerializable("SpeciaFunction", functions);
		bundle.putString("commandId", "36");
		SpeciaFunctionFragment fragment = new SpeciaFunctionFragment();
		fragment.setArguments(bundle);
		host.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();

		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_speciafunction);
		assertEquals(2, list.getAdapter().getCount());
		assertFalse(fragment.runSelected());
		// Selects position 1, the second function.
		list.performItemClick(null, 1, 1);
		host.status = 0;
		assertFalse(fragment.runSelected());
		host.status = 2;
		// Button 0 runs the selection. The test expects exactly one feedback, with commandId "36"
		// as its type and the bytes 0, 0, 1 as data.
		fragment.rightBottomClickEvent(0, null);
		assertEquals(1, host.sent.size());
		assertEquals("36", host.sent.get(0)[0]);
		assertArrayEquals(new byte[] {0, 0, 1}, (byte[]) host.sent.get(0)[1]);
	}
}
