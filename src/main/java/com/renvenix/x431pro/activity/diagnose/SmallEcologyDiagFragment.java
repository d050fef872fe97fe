/*
 * A minimal entry page with no layout file. Its whole view is one button labelled with the local
 * diagnose text. The click is handled by SmallEcologyClickListener, which gets this fragment.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/** The small ecology diagnose entry: one button that enters the small ecology module. */
public class SmallEcologyDiagFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The button is the root view itself, so it fills whatever container the host activity
		// gives it.
		Button button = new Button(getActivity());
		button.setText(R.string.personal_infomation_local_diagnose);
		button.setOnClickListener(new SmallEcologyClickListener(this));
		return button;
	}
}
