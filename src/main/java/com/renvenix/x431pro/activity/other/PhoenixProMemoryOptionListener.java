package com.renvenix.x431pro.activity.other;

import com.renvenix.x431pro.activity.tools.ToolLauncher;
import com.renvenix.x431pro.widget.HomeToolsMenu;

/**
 * Launches the tool app tapped in the top row of tools.
 */
final class PhoenixProMemoryOptionListener implements HomeToolsMenu.ItemClickListener {
    final OtherActivityForPhoenixPro activity;

    PhoenixProMemoryOptionListener(OtherActivityForPhoenixPro otheractivityforphoenixpro) {
        activity = otheractivityforphoenixpro;
    }

    @Override
    public final void onItemClick(int position) {
        // Positions 0 and 1 each launch their own tool code; any other position does nothing.
        switch (position) {
            case 0:
                ToolLauncher.getInstance().launch(activity,
                        262144);
                break;
            case 1:
                ToolLauncher.getInstance().launch(activity,
                        2097152);
                break;
            default:
                break;
        }
    }
}
