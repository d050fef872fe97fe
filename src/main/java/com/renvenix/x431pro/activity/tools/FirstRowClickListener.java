/*
 * Maps row positions 0 to 4 to the ToolLauncher codes of the oscilloscope, sensor, multimeter,
 * battery detection and photograph entries. Other positions do nothing, and the launch result is
 * not used.
 */
package com.renvenix.x431pro.activity.tools;

import com.renvenix.x431pro.widget.HomeToolsMenu;

/** Opens the tools of the first row: oscilloscope, sensor, multimeter, battery test and camera. */
final class FirstRowClickListener implements HomeToolsMenu.ItemClickListener {
	private final ToolsFragmentNew fragment;

	FirstRowClickListener(ToolsFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int pos) {
		switch (pos) {
		case 0:
			// Each code must match a key registered in ToolLauncher; otherwise launch returns
			// false and nothing opens.
			ToolLauncher.getInstance().launch(fragment.getActivity(), 262144);
			break;
		case 1:
			ToolLauncher.getInstance().launch(fragment.getActivity(), 2097152);
			break;
		case 2:
			ToolLauncher.getInstance().launch(fragment.getActivity(), 4194304);
			break;
		case 3:
			ToolLauncher.getInstance().launch(fragment.getActivity(), 8388608);
			break;
		case 4:
			ToolLauncher.getInstance().launch(fragment.getActivity(), 1048576);
			break;
		default:
			break;
		}
	}
}
