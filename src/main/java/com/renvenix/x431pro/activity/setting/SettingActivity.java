/*
 * Hosts the settings as a split screen, with MenuFragment in the head slot and one page at a time
 * in the container. Menu taps call showPage, which removes the current page at once and switches
 * to the chosen one. aboutPage and disclaimerPage are hooks a subclass can override with its own
 * pages. Each page change ends with updateLeftButtonLayouts.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.SplitLayoutActivity;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettingsActivity;

/** The application settings: the menu on the left, the chosen page on the right. */
public class SettingActivity extends SplitLayoutActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.home_setting_text);
		// Runs only on first creation; after a recreate the fragment manager restores the menu and
		// the page, and adding them again would stack duplicates.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(R.id.layout_fragment_head, new MenuFragment(), MenuFragment.class.getName()).commit();
			// The about page is the start page.
			switchFragment(aboutPage(), null);
		}
		updateLeftButtonLayouts();
	}

	@Override
	public String updateButtonLayouts() {
		return getClass().getName();
	}

	protected String aboutPage() {
		return AboutFragmentForMatcoNew.class.getName();
	}

	protected String disclaimerPage() {
		return DisclaimerFragment.class.getName();
	}

	/** The page on show leaves before the next comes, since a page may look its views up in the whole window. */
	void showPage(String page) {
		Fragment shown = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		if (shown != null) {
			getFragmentManager().beginTransaction().remove(shown).commit();
			// Runs the removal now instead of later, so the old page's views are gone before
			// switchFragment adds the next page.
			getFragmentManager().executePendingTransactions();
		}
		switchFragment(page, null);
	}

	/** The settings menu. */
	public static class MenuFragment extends BaseFragment implements View.OnClickListener {

		@Override
		public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.setting_fragment_menu, container, false);
			view.findViewById(R.id.setting_menu_about).setOnClickListener(this);
			view.findViewById(R.id.setting_menu_disclaimer).setOnClickListener(this);
			view.findViewById(R.id.setting_menu_display).setOnClickListener(this);
			view.findViewById(R.id.setting_menu_link_mode).setOnClickListener(this);
			return view;
		}

		@Override
		public void onClick(View v) {
			SettingActivity activity = (SettingActivity) getActivity();
			switch (v.getId()) {
			case R.id.setting_menu_about:
				activity.showPage(activity.aboutPage());
				break;
			case R.id.setting_menu_disclaimer:
				activity.showPage(activity.disclaimerPage());
				break;
			case R.id.setting_menu_display:
				activity.showPage(DisplayFragment.class.getName());
				break;
			case R.id.setting_menu_link_mode:
				startActivity(new Intent(activity, DPUWiFiLinkModeSettingsActivity.class));
				// Link mode opens a separate screen and leaves the page and buttons as they are;
				// unknown ids do nothing.
				return;
			default:
				return;
			}
			// Reached only after a page change.
			activity.updateLeftButtonLayouts();
		}
	}
}
