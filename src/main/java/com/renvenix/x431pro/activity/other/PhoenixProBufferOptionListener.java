package com.renvenix.x431pro.activity.other;

import com.renvenix.x431pro.activity.tools.ToolLauncher;
import com.renvenix.x431pro.widget.HomeToolsMenu;

/**
 * Launches the tool app tapped in the bottom row of tools.
 */
final class PhoenixProBufferOptionListener implements HomeToolsMenu.ItemClickListener {
    final OtherActivityForPhoenixPro activity;

    PhoenixProBufferOptionListener(OtherActivityForPhoenixPro otheractivityforphoenixpro) {
        activity = otheractivityforphoenixpro;
    }

    @Override
    public final void onItemClick(int position) {
        // Positions 0 to 2 each launch their own tool code; any other position does nothing.
        switch (position) {
            case 0:
                ToolLauncher.getInstance().launch(activity,
                        16777216);
                break;
            case 1:
                ToolLauncher.getInstance().launch(activity,
                        1048576);
                break;
            case 2:
                ToolLauncher.getInstance().launch(activity,
                        8192);
                break;
        }
    }
}
