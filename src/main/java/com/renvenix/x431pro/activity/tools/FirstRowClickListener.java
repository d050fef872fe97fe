package com.renvenix.x431pro.activity.tools;

import com.renvenix.x431.diag.R;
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
			fragment.launchTool(R.string.tool_item_name_oscillograph);
			break;
		case 1:
			fragment.launchTool(R.string.tool_item_name_sensor);
			break;
		case 2:
			fragment.launchTool(R.string.tool_item_name_multimeter);
			break;
		case 3:
			fragment.launchTool(R.string.tool_item_name_battery_detection);
			break;
		case 4:
			ToolLauncher.getInstance().launch(fragment.getActivity(), 1048576);
			break;
		default:
			break;
		}
	}
}
