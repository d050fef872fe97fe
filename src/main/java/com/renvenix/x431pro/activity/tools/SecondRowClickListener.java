/*
 * Maps positions 0 to 2 to the ToolLauncher codes of the endoscope, browser and ignition-analysis
 * entries; other positions do nothing.
 */
package com.renvenix.x431pro.activity.tools;

import com.renvenix.x431pro.widget.HomeToolsMenu;

/** Opens the tools of the second row: endoscope, browser and ignition analysis. */
final class SecondRowClickListener implements HomeToolsMenu.ItemClickListener {
	private final ToolsFragmentNew fragment;

	SecondRowClickListener(ToolsFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int pos) {
		switch (pos) {
		case 0:
			ToolLauncher.getInstance().launch(fragment.getActivity(), 524288);
			break;
		case 1:
			// The browser code gets ToolLauncher's fallback to any web viewer when the browser app
			// is missing.
			ToolLauncher.getInstance().launch(fragment.getActivity(), 8192);
			break;
		case 2:
			ToolLauncher.getInstance().launch(fragment.getActivity(), 16777216);
			break;
		default:
			break;
		}
	}
}
