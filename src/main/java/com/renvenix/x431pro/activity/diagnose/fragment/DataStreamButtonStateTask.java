/*
 * Puts the data-stream fragment into graph mode when the ViewTask runs: it sets the show mode,
 * resets the selection to the first item, redraws graph and list, then sets each bottom-right
 * button's visibility by its label text. Which buttons appear depends on the fragment's flags
 * (uiType, isFixedMode, isSampleSupported, isSampleTitleShown), the diagnose status, stored
 * preferences and app checks. execute always returns true.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.view.task.ViewTask;
import com.renvenix.x431pro.utils.AppUtils;

final class DataStreamButtonStateTask extends ViewTask {

    final DataStreamShowFragment fragment;

    DataStreamButtonStateTask(DataStreamShowFragment dataStreamShowFragment, View parent) {
        super(parent);
        this.fragment = dataStreamShowFragment;
    }

    @Override // com.renvenix.x431pro.activity.diagnose.view.task.ViewTask
    public final boolean execute() {
        // For the two new-style info UI types the info helper is turned off before graph mode;
        // other types leave it untouched.
        if (this.fragment.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_VALUE_INFO_NEW) || this.fragment.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            this.fragment.infoHelper.setActive(false);
        }
        this.fragment.setShowMode("graph_vaule");
        // The index is reset before the redraws, so graph and list are rebuilt after the change.
        this.fragment.selectedIndex = 0;
        this.fragment.showGraphView();
        this.fragment.refreshListView();
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_set_max_min), false);
        // The translation button needs diagnose status above 1 and the translation preference on,
        // and even then stays hidden for language codes ZH, TW, HK, EN and CN, compared ignoring
        // case. Example: status 2, preference on, language "de" shows it; "en" hides it.
        if (this.fragment.diagnoseHost.getDiagnoseContext().getDiagnoseStatue() > 1 && PreferenceHelper.getInstance(this.fragment.getActivity()).getBoolean("is_provides_translation", false)) {
            String language = LocaleUtils.getLanguage();
            LocaleUtils.getCountry();
            if (language.equalsIgnoreCase("ZH") || language.equalsIgnoreCase("TW") || language.equalsIgnoreCase("HK") || language.equalsIgnoreCase("EN") || language.equalsIgnoreCase("CN")) {
                this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_translation), false);
            } else {
                this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_translation), true);
            }
        } else {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_translation), false);
        }
        // The combined-graph preference swaps the custom and graph buttons: on hides custom and
        // shows graph unless in fixed mode; off shows custom and hides graph.
        if (PreferenceHelper.getInstance(this.fragment.mContext).getBoolean("is_combined_grap_no_select", false)) {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_custom), false);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_graph), this.fragment.isFixedMode ? false : true);
        } else {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_custom), true);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_graph), false);
        }
        // The sample-title button needs the title shown, sampling supported and no fixed mode; the
        // select-sample and sample buttons below need only the last two.
        if (this.fragment.isSampleTitleShown) {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.fragment_title_sample_ds), (!this.fragment.isSampleSupported || this.fragment.isFixedMode) ? false : true);
        } else {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.fragment_title_sample_ds), false);
        }
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.title_select_sample_ds), (!this.fragment.isSampleSupported || this.fragment.isFixedMode) ? false : true);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_value), false);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_report), true);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_record), this.fragment.isFixedMode ? false : true);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.title_sample_ds), (!this.fragment.isSampleSupported || this.fragment.isFixedMode) ? false : true);
        // Help shows only when both AppUtils help checks and all three GDApplication checks are
        // false; any one true hides it.
        if (!AppUtils.isHelpDisabled(this.fragment.mContext) && !AppUtils.isHelpRestricted(this.fragment.mContext) && !GDApplication.e() && !GDApplication.g() && !GDApplication.N()) {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_help), true);
        } else {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_help), false);
        }
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_confirm), false);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.common_back), false);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_customize), false);
        this.fragment.graphLayout.setVisibility(View.VISIBLE);
        // The combined layout is shown only for UI type "810"; other types leave its visibility as
        // it was.
        if (this.fragment.uiType.equals("810")) {
            this.fragment.combinedLayout.setVisibility(View.VISIBLE);
        }
        // These calls come after the label-based ones, so button index 1 ends relabelled max_fix
        // and visible in fixed mode.
        if (this.fragment.isFixedMode) {
            this.fragment.resetBottomRightViewText(1, R.string.max_fix);
            this.fragment.resetBottomRightVisibility(1, true);
        }
        return true;
    }
}
