/*
 * Lets the user pick 4, 5 or 6 icons per row from radio buttons added in code to an inflated
 * RadioGroup. The choice is stored under "matco_icon_size" in PreferenceHelper, with 6 as the
 * default.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/** Display setting: how many vehicle icons a row shows. */
public class IconSizeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
	private static final int[] COLUMNS = {4, 5, 6};
	private static final int[] NAMES = {R.string.setting_icon_size_4, R.string.setting_icon_size_5, R.string.setting_icon_size_6};

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RadioGroup group = (RadioGroup) inflater.inflate(R.layout.setting_fragment_choice, container, false);
		int current = PreferenceHelper.getInstance(getActivity()).getInt("matco_icon_size", 6);
		for (int i = 0; i < COLUMNS.length; i++) {
			RadioButton button = new RadioButton(getActivity());
			// The button id is the column count itself, so the checked id is saved as it is.
			button.setId(COLUMNS[i]);
			button.setText(NAMES[i]);
			group.addView(button);
		}
		// The buttons are added before check so the id can be found; a stored value outside 4 to 6
		// leaves no button checked.
		group.check(current);
		// The listener is attached after the initial check, so opening the page does not write the
		// value back.
		group.setOnCheckedChangeListener(this);
		return group;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.setting_icon_size);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		PreferenceHelper.getInstance(mContext).putInt("matco_icon_size", checkedId);
	}
}
