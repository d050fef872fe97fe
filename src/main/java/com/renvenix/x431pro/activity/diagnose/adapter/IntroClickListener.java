/*
 * Shows a row's introduction in its WebView when the introduction tab is tapped or when getView
 * replays it. The text is the item's trimmed iniText, the same text the summary shows, wrapped in
 * white in the dark theme, and htmlState becomes 1 before loading. The tab buttons are then
 * restyled with the introduction pressed, and the adapter is refreshed.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.utils.AppUtils;

final class IntroClickListener implements View.OnClickListener {
    final CarVersionAdapter adapter;
    final int position;
    final CarVersionAdapter.ViewHolder holder;

    IntroClickListener(CarVersionAdapter carVersionAdapter, int position, CarVersionAdapter.ViewHolder holder) {
        adapter = carVersionAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Fixed at 1, which selects the white font wrap below and case 1 of the switch.
        int type = 1;
        if (adapter.callback instanceof SelectSoftVersionFragment) {
            // Reads the adapter's items directly, so position must still be in range of the
            // current list when the tap arrives.
            String htmlStr = adapter.items.get(position).getIniText().trim();
            adapter.htmlState = type;
            // Draws into the holder of the row at this position.
            WebView htmlView = holder.htmlView;
            // force font to larger size
            htmlView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            htmlView.clearFormData();
            // White text stays readable over the transparent WebView background that getView sets.
            if (GDApplication.isDarkTheme()) {
                if (type == 1) {
                    htmlStr = "<font color=\"#FFFFFF\">" + htmlStr + "</font>";
                } else {
                    htmlStr += "<style>h2{color:white} ul{color:white} blockquote{color:white} h3{color:white} " +
                            "table{color:white} td{color:white}</style>";
                }
            }
            // The string is loaded as given, in UTF-8; with a null base URL relative links have no
            // base to resolve against.
            htmlView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
        }
        // Button styling runs even without a fragment callback: introduction pressed, disclaimer
        // released, coverage in the normal colour.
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
        // Triggers a rebind, and getView then replays this tab from htmlState.
        adapter.notifyDataSetChanged();
    }

}
