/*
 * Switch action that moves the data stream screen into multi-graph mode when the button switcher
 * calls onSwitch. For the two new value/all-info UI types, it first marks the adapter as
 * multi-graph and stores the grid graph type in the process info singleton. The switch only goes
 * ahead when the fragment's selected flags contain "1". In that case it refreshes the list,
 * switches the show mode, sets graphMode to 1 and reshapes the bottom-right buttons by their label
 * text. Otherwise it shows a toast and returns false, so the switcher refuses the change.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.util.locale.CountryUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.view.ButtonSwitcher;

/**
 * Action for show data stream data as multiple graph.
 */
final class DataStreamGraphMultipleAction extends ButtonSwitcher.SwitchAction {
    /**
     * Fragment whose fields and bottom-right buttons this action reads and changes.
     */
    final DataStreamShowFragment fragment;

    DataStreamGraphMultipleAction(DataStreamShowFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    // com.renvenix.x431pro.activity.diagnose.view.ButtonSwitcher.SwitchAction
    public final boolean onSwitch() {
        // This adapter and singleton update runs before the selection check. It therefore happens
        // even when the switch is later refused.
        if (this.fragment.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_VALUE_INFO_NEW) || this.fragment.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            this.fragment.dataStreamAdapter.setMultiGraph(true);
            DiagnoseProcessInfoUtil.getInstance().setTypeGrapDataStreamFor94(DiagnoseProcessInfoUtil.typeGrapDataStreamFor94_GrapGrid);
        }
        // The selected flags must contain the string "1" for multi-graph to be allowed.
        if (this.fragment.selectedFlags.contains("1")) {
            this.fragment.refreshListView();
            this.fragment.switchShowMode("graph_multiple");
            // graphMode 1 marks multi-graph; the value action sets 0.
            this.fragment.graphMode = 1;
            // The translation button is shown only when three things hold: diagnose status is
            // above 1, the is_provides_translation preference is true, and the country code is
            // none of ZH, TW, HK, EN or CN. For example, status 2 with country DE shows it, while
            // status 2 with CN or status 1 with any country hides it.
            if (this.fragment.getDiagnoseStatue() > 1 && PreferenceManager.getInstance(this.fragment.getActivity()).getBoolean("is_provides_translation", false)) {
                String country = CountryUtils.getCountry();
                if (!country.equalsIgnoreCase("ZH") && !country.equalsIgnoreCase("TW") && !country.equalsIgnoreCase("HK") && !country.equalsIgnoreCase("EN") && !country.equalsIgnoreCase("CN")) {
                    this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_translation), true);
                } else {
                    this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_translation), false);
                }
            } else {
                this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_translation), false);
            }
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_set_max_min), false);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_custom), true);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_graph), false);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.fragment_title_sample_ds), false);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.title_select_sample_ds), false);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_value), true);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_report), true);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_record), true);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_help), false);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_confirm), false);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.common_back), false);
            // The sample button's visibility follows sampleSupported directly, in either
            // direction.
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.title_sample_ds), this.fragment.sampleSupported);
            // The customize button is only switched on here and is never hidden in this method.
            // When customizing is unsupported, it keeps its earlier visibility.
            if (this.fragment.customizeSupported) {
                this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_customize), true);
            }
            this.fragment.dataStreamLayout.setVisibility(View.VISIBLE);
            // The extra info layout is made visible only for uiType "810". It is never hidden
            // here.
            if (this.fragment.uiType.equals("810")) {
                this.fragment.extraInfoLayout.setVisibility(View.VISIBLE);
            }
            return true;
        }
        // Reached when no "1" flag is selected. The toast is shown with gravity 17, and false
        // tells the switcher to stay on the current mode.
        ToastUtils.showWithGravity(this.fragment.getActivity(), R.string.toast_need_one_item, 17);
        return false;
    }
}
