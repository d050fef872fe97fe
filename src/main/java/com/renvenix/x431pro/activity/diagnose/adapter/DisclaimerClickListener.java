/*
 * Loads a row's disclaimer into its WebView when the disclaimer tab is tapped. The html comes from
 * the SelectSoftVersionFragment callback as content type 2, is restyled for the dark theme and
 * loaded, and htmlState becomes 2 so later binds replay this tab. The tab buttons are then
 * restyled with the disclaimer pressed, and the adapter is refreshed.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.utils.AppUtils;

final class DisclaimerClickListener implements View.OnClickListener {
    final CarVersionAdapter adapter;
    final int position;
    final CarVersionAdapter.ViewHolder holder;

    DisclaimerClickListener(CarVersionAdapter carVersionAdapter, int position, CarVersionAdapter.ViewHolder holder) {
        adapter = carVersionAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Fixed at 2; the switch below uses it to choose which tab looks pressed.
        int type = 2;
        if (adapter.callback instanceof SelectSoftVersionFragment) {
            String htmlStr;
            htmlStr = ((SelectSoftVersionFragment) adapter.callback).getHtmlContent(position, type);
            {
                WebView htmlView = holder.htmlView;
                // force font to larger size
                htmlView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                htmlView.clearFormData();
                // A style block is appended in the dark theme, turning headings, lists, quotes and
                // tables white so text stays readable on the transparent panel.
                if (GDApplication.isDarkTheme()) {
                    if (type == 1) {
                        htmlStr = "<font color=\"#FFFFFF\">" + htmlStr + "</font>";
                    } else {
                        htmlStr += "<style>h2{color:white} ul{color:white} blockquote{color:white} h3{color:white} " +
                                "table{color:white} td{color:white}</style>";
                    }
                }
                // The charset is given inside the MIME type and the encoding argument is null, so
                // the data is not treated as base64.
                htmlView.loadData(htmlStr, "text/html; charset=UTF-8", null);
            }
            // Set only when the fragment supplied content, so getView replays the disclaimer on
            // the next bind.
            adapter.htmlState = type;
        }
        // Button styling runs for any callback: coverage gets the normal text colour, and case 2
        // marks the disclaimer pressed and the introduction released.
        holder.coverageButton.setTextColor(
                AppUtils.getAttrColor(adapter.context, R.attr.diag_module_top_button_text_color));
        switch (type) {
        case 1:
            holder.introButton.setBackgroundResource(
                    AppUtils.getAttrResId(adapter.context, R.attr.diag_module_top_button_left_pressed));
            holder.introButton.setTextColor(
                    AppUtils.getAttrColor(adapter.context, R.attr.diag_module_top_button_pressed_text_color));
            holder.disclaimerButton.setBackgroundResource(
                    AppUtils.getAttrResId(adapter.context, R.attr.diag_module_top_button_mid));
            holder.disclaimerButton.setTextColor(
                    AppUtils.getAttrColor(adapter.context, R.attr.diag_module_top_button_text_color));
            break;

        case 2:
            holder.introButton.setBackgroundResource(
                    AppUtils.getAttrResId(adapter.context, R.attr.diag_module_top_button_left));
            holder.introButton.setTextColor(
                    AppUtils.getAttrColor(adapter.context, R.attr.diag_module_top_button_text_color));
            holder.disclaimerButton.setBackgroundResource(
                    AppUtils.getAttrResId(adapter.context, R.attr.diag_module_top_button_mid_pressed));
            holder.disclaimerButton.setTextColor(
                    AppUtils.getAttrColor(adapter.context, R.attr.diag_module_top_button_pressed_text_color));
            break;
        default:
            break;
        }
        // Rebinds the list so the open row picks up the new htmlState.
        adapter.notifyDataSetChanged();
    }

}
