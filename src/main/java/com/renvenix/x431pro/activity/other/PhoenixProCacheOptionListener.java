package com.renvenix.x431pro.activity.other;

import com.renvenix.x431pro.activity.tools.ToolLauncher;
import com.renvenix.x431pro.widget.HomeToolsMenu;

/**
 * Launches the tool app tapped in the middle row of tools.
 */
final class PhoenixProCacheOptionListener implements HomeToolsMenu.ItemClickListener {
    final OtherActivityForPhoenixPro activity;

    PhoenixProCacheOptionListener(OtherActivityForPhoenixPro otheractivityforphoenixpro) {
        activity = otheractivityforphoenixpro;
    }

    @Override
    public final void onItemClick(int position) {
        // Positions 0 to 2 each launch their own tool code; any other position does nothing.
        switch (position) {
            case 0:
                ToolLauncher.getInstance().launch(activity,
                        4194304);
                break;
            case 1:
                ToolLauncher.getInstance().launch(activity,
                        8388608);
                break;
            case 2:
                ToolLauncher.getInstance().launch(activity,
                        524288);
                break;
        }
    }
}
