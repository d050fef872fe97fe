/*
 * Switch action that puts the data stream screen back into the plain value list and always accepts
 * the switch. It clears multi-graph on the adapter for the two new UI types, sets graphMode to 0,
 * hides the single graph and refreshes the list. It then sets the visibility of each bottom-right
 * button by its label text, based on diagnose status, preferences, country, sample support,
 * help-disabled checks and maxFixMode. When maxFixMode is on, a final step relabels button slot 1
 * as max_fix and shows it.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.common.util.locale.CountryUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.view.ButtonSwitcher;
import com.renvenix.x431pro.utils.AppUtils;

/**
 * Action for show data stream value.
 */
final class DataStreamGraphValueAction extends ButtonSwitcher.SwitchAction {
    final DataStreamShowFragment fragment;

    DataStreamGraphValueAction(DataStreamShowFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    // com.renvenix.x431pro.activity.diagnose.view.ButtonSwitcher.SwitchAction
    public final boolean onSwitch() {
        // Only these two UI types use the adapter's multi-graph flag, so it is reset here just for
        // them.
        if (this.fragment.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_VALUE_INFO_NEW) || this.fragment.uiType.equals(DiagnoseConstants.UI_TYPE_DATA_STREAM_ALL_INFO_NEW)) {
            this.fragment.dataStreamAdapter.setMultiGraph(false);
        }
        this.fragment.switchShowMode("graph_vaule");
        this.fragment.graphMode = 0;
        // The single graph is hidden before the list is refreshed, so the refresh draws the plain
        // value list.
        this.fragment.hideSingleGraph();
        this.fragment.refreshListView();
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_set_max_min), false);
        // The translation button hides when diagnose status is at most 1 or the
        // is_provides_translation preference is off. Otherwise it shows only for countries outside
        // ZH, TW, HK, EN and CN; for example, FR shows it and TW hides it.
        if (this.fragment.getDiagnoseStatue() <= 1 || !PreferenceManager.getInstance(this.fragment.getActivity()).getBoolean("is_provides_translation", false)) {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_translation), false);
        } else {
            String country = CountryUtils.getCountry();
            CountryUtils.getLanguage();
            if (!country.equalsIgnoreCase("ZH") && !country.equalsIgnoreCase("TW") && !country.equalsIgnoreCase("HK") && !country.equalsIgnoreCase("EN") && !country.equalsIgnoreCase("CN")) {
                this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_translation), true);
            } else {
                this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_translation), false);
            }
        }
        // When is_combined_grap_no_select is set, the custom button is swapped for the graph
        // button. Otherwise custom shows and graph hides.
        if (PreferenceManager.getInstance(this.fragment.mContext).getBoolean("is_combined_grap_no_select", false)) {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_custom), false);
            // XOR with true negates the flag, so the graph button shows only when maxFixMode is
            // off.
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_graph), true ^ this.fragment.maxFixMode);
        } else {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_custom), true);
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_graph), false);
        }
        // The sample-list button needs three conditions: sample-list support, sample support and
        // maxFixMode off. If sample lists are unsupported, it always hides.
        if (this.fragment.sampleListSupported) {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.fragment_title_sample_ds), this.fragment.sampleSupported && !this.fragment.maxFixMode);
        } else {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.fragment_title_sample_ds), false);
        }
        // Several sample and record buttons hide while maxFixMode is on, whatever else is
        // supported.
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.title_select_sample_ds), this.fragment.sampleSupported && !this.fragment.maxFixMode);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_value), false);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_report), true);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_record), !this.fragment.maxFixMode);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.title_sample_ds), this.fragment.sampleSupported && !this.fragment.maxFixMode);
        // Help hides if any one of the five device, product, edition, brand or region checks
        // disables it. It shows only when none does.
        if (AppUtils.isHelpDisabledDevice(this.fragment.mContext) || AppUtils.isHelpDisabledProduct(this.fragment.mContext) || GDApplication.isHelpDisabledEdition() || GDApplication.isHelpDisabledBrand() || GDApplication.isHelpDisabledRegion()) {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_help), false);
        } else {
            this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_help), true);
        }
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_confirm), false);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.common_back), false);
        this.fragment.resetBottomRightVisibilityByText(this.fragment.getString(R.string.btn_customize), false);
        this.fragment.dataStreamLayout.setVisibility(View.VISIBLE);
        if (this.fragment.uiType.equals("810")) {
            this.fragment.extraInfoLayout.setVisibility(View.VISIBLE);
        }
        // This runs after all the label-based visibility changes above, so slot 1 ends up showing
        // max_fix whenever maxFixMode is on.
        if (this.fragment.maxFixMode) {
            this.fragment.resetBottomRightViewText(1, R.string.max_fix);
            this.fragment.resetBottomRightVisibility(1, true);
        }
        return true;
    }
}
