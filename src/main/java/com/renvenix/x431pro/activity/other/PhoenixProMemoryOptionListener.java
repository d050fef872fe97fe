package com.renvenix.x431pro.activity.other;

import com.renvenix.x431pro.activity.tools.ToolUsageRecorder;
import com.renvenix.x431pro.widget.OptionPickerDialog;

/**
 * Records a usage code for the chosen memory option.
 */
final class PhoenixProMemoryOptionListener implements OptionPickerDialog.OptionSelectedListener {
    final OtherActivityForPhoenixPro activity;

    PhoenixProMemoryOptionListener(OtherActivityForPhoenixPro otheractivityforphoenixpro) {
        activity = otheractivityforphoenixpro;
    }

    @Override
    public final void onOptionSelected(int i) {
        // Positions 0 and 1 each record their own fixed code; any other position records nothing.
        switch (i) {
            case 0:
                ToolUsageRecorder.getInstance().record(activity.context,
                        262144);
                break;
            case 1:
                ToolUsageRecorder.getInstance().record(activity.context,
                        2097152);
                break;
            default:
                break;
        }
    }
}
