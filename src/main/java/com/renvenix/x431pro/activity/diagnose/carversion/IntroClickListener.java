/*
 * Handles taps on a version row's introduction tab. It takes the row's ini text from the adapter
 * items rather than asking the fragment, and shows it in the adapter's web view. It sets htmlMode
 * 1 so later rebinds keep this tab, styles the intro tab as pressed and shows disclaimer and
 * coverage as normal. The final notifyDataSetChanged rebinds the list.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.utils.AppUtils;

final class IntroClickListener implements
        android.view.View.OnClickListener {
    final VersionListAdapter adapter;
    final int position;

    IntroClickListener(VersionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback instanceof SelectSoftVersionFragment) {
            String html = adapter.items.get(position)
                    .getIniText().trim();
            // htmlMode is set before loading, so the conditional below always takes its first
            // branch: in dark theme the text is wrapped in a white font tag and the style block is
            // not appended.
            adapter.htmlMode = 1;
            WebView webContent = adapter.holder.htmlView;
            webContent.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            webContent.clearFormData();
            if (GDApplication.isDarkTheme()) {
                // Dark theme goes through loadDataWithBaseURL with a null base URL and UTF-8
                // encoding; light theme uses loadData with the charset inside the MIME type.
                webContent.loadDataWithBaseURL(null,
                        (adapter.htmlMode == 1) ? "<font color=\"#FFFFFF\">"
                                + html + "</font>" : html
                                + "<style>h2{color:white} ul{color:white} blockquote{color:white} h3{color:white} table{color:white} td{color:white}</style>",
                        "text/html", "UTF-8", null);
            } else {
                webContent.loadData(html, "text/html; charset=UTF-8", null);
            }
        }
        // Tab restyling runs even when the callback is not the fragment.
        adapter.holder.introText.setBackgroundResource(AppUtils
                .getAttrResourceId(adapter.context,
                        R.attr.diag_module_top_button_left_pressed));
        adapter.holder.introText.setTextColor(AppUtils.getAttrColor(
                adapter.context, R.attr.diag_module_top_button_pressed_text_color));
        adapter.holder.disclaimerText.setBackgroundResource(AppUtils
                .getAttrResourceId(adapter.context, R.attr.diag_module_top_button_mid));
        adapter.holder.disclaimerText.setTextColor(AppUtils.getAttrColor(
                adapter.context, R.attr.diag_module_top_button_text_color));
        adapter.holder.coverageText.setTextColor(AppUtils.getAttrColor(
                adapter.context, R.attr.diag_module_top_button_text_color));
        adapter.notifyDataSetChanged();
    }
}
