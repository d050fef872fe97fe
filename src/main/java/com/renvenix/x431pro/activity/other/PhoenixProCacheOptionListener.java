package com.renvenix.x431pro.activity.other;

import com.renvenix.x431pro.activity.tools.ToolUsageRecorder;
import com.renvenix.x431pro.widget.OptionPickerDialog;

/**
 * Records a usage code for the chosen cache option.
 */
final class PhoenixProCacheOptionListener implements OptionPickerDialog.OptionSelectedListener {
    final OtherActivityForPhoenixPro activity;

    PhoenixProCacheOptionListener(OtherActivityForPhoenixPro otheractivityforphoenixpro) {
        activity = otheractivityforphoenixpro;
    }

    @Override
    public final void onOptionSelected(int i) {
        // Positions 0 to 2 each record their own fixed code; any other position records nothing.
        switch (i) {
            case 0:
                ToolUsageRecorder.getInstance().record(activity.context,
                        4194304);
                break;
            case 1:
                ToolUsageRecorder.getInstance().record(activity.context,
                        8388608);
                break;
            case 2:
                ToolUsageRecorder.getInstance().record(activity.context,
                        524288);
                break;
        }
    }
}
