/*
 * Offers the four ApplicationTheme values as radio buttons in an inflated RadioGroup and checks
 * the one read from PreferencesManager under "theme_type". A new choice is passed to
 * ApplicationTheme.reloadTheme.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.common.ApplicationTheme;

/** Display setting: the colour theme; a change restarts the program in the new theme. */
public class ThemeSettingFragmentForMacto extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
	private static final int[] THEMES = {ApplicationTheme.DefaultTheme, ApplicationTheme.BlueJewelry,
			ApplicationTheme.BlueViolet, ApplicationTheme.GreenGrassland};
	/**
	 * NAMES must keep the same order as THEMES, because button i takes its id from one and its
	 * label from the other.
	 */
	private static final int[] NAMES = {R.string.theme_default, R.string.theme_blue_jewelry,
			R.string.theme_blue_violet, R.string.theme_green_grassland};

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RadioGroup group = (RadioGroup) inflater.inflate(R.layout.setting_fragment_choice, container, false);
		int current = PreferencesManager.getInstance(getActivity()).get("theme_type", ApplicationTheme.DefaultTheme);
		for (int i = 0; i < THEMES.length; i++) {
			RadioButton button = new RadioButton(getActivity());
			// Button ids are the theme value plus one, and onCheckedChanged subtracts one again;
			// the two offsets must stay paired or the wrong theme is applied.
			button.setId(THEMES[i] + 1);
			button.setText(NAMES[i]);
			group.addView(button);
		}
		group.check(current + 1);
		// The listener is attached after the initial check, so opening the page does not reload
		// the current theme.
		group.setOnCheckedChangeListener(this);
		return group;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.setting_color_theme);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		ApplicationTheme.reloadTheme(mContext, checkedId - 1);
	}
}
