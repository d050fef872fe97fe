/*
 * Lists the special functions of a system and sends the chosen row back to the vehicle software.
 * The list and column widths come from the bundle or from updateFunctions; a tap selects a row and
 * enables the confirm button, and confirm calls runSelected, which answers the page's command with
 * the row number.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SpecialFunctionAdapter;

import java.util.ArrayList;

/** The special functions of a system: the list, and running the chosen one through the vehicle software. */
public class SpeciaFunctionFragment extends BaseDiagnoseFragment {

	/** An action on a fault code shown among a function's results. */
	public interface OnFaultCodeClickListener {
		void onFaultCodeClick(BasicFaultCodeBean currentFaultCode);
	}

	/**
	 * Command the selection is answered on; empty when the bundle has none.
	 */
	String commandId = "";
	boolean isBusy = false;
	int currentMode = 0;
	private ArrayList<ArrayList<BasicSpeciaFunctionBean>> functions = new ArrayList<ArrayList<BasicSpeciaFunctionBean>>();
	private SpecialFunctionAdapter adapter;
	private ListView listView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_specia_function, container, false);
		listView = (ListView) root.findViewById(R.id.lv_speciafunction);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getBundle();
		// A single column of width 100 unless the bundle gives widths.
		int[] widths = new int[] {100};
		if (bundle != null) {
			if (bundle.containsKey("SpeciaFunction")) {
				functions = (ArrayList<ArrayList<BasicSpeciaFunctionBean>>) bundle.getSerializable("SpeciaFunction");
			}
			if (bundle.getIntArray("widths") != null) {
				widths = bundle.getIntArray("widths");
			}
			commandId = bundle.getString("commandId", "");
		}
		adapter = new SpecialFunctionAdapter(functions, mContext, widths);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedPosition(position);
				resetBottomRightEnable(0, true);
			}
		});
		initBottomView(new String[] {}, R.string.btn_confirm);
		// Confirm stays disabled until a row is tapped.
		resetBottomRightEnable(0, false);
	}

	/** Shows the functions the vehicle software sends. */
	public void updateFunctions(ArrayList<ArrayList<BasicSpeciaFunctionBean>> list, int[] widths) {
		functions = list;
		adapter.setData(list, widths);
		// A new list clears the selection and disables confirm again.
		adapter.setSelectedPosition(-1);
		resetBottomRightEnable(0, false);
	}

	/** Runs the chosen function: its row number goes back on the page's command. */
	public boolean runSelected() {
		int index = adapter.selectedPosition;
		// Nothing is sent without a selected row, while busy, without a feedback sender, or when
		// the diagnose status is 0; the caller gets false.
		if (index < 0 || isBusy || feedbackSender == null || getDiagnoseStatue() == 0) {
			return false;
		}
		// The row goes out as a zero byte then a big-endian 16-bit number; for example row 300
		// gives 0, 1, 44. Rows above 65535 lose their high bits.
		feedbackSender.sendFeedback(commandId, new byte[] {0, (byte) ((index >> 8) & 255), (byte) (index & 255)});
		return true;
	}

	@Override
	public void rightBottomClickEvent(int index, View view) {
		super.rightBottomClickEvent(index, view);
		if (index == 0) {
			runSelected();
		}
	}
}
