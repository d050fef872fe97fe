/*
 * Handles taps on a version row's disclaimer tab. It fetches disclaimer HTML (content type 2) from
 * the owning fragment and shows it in the adapter's web view. It then records htmlMode 2, so
 * getView re-selects this tab when it rebinds the expanded row, and restyles the three tabs so
 * that the disclaimer tab looks pressed. It works on the adapter's holder field, which holds
 * whichever row getView bound last, and ends with notifyDataSetChanged to trigger a rebind.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.utils.AppUtils;

final class DisclaimerClickListener implements
        android.view.View.OnClickListener {
    final VersionListAdapter adapter;
    final int position;

    DisclaimerClickListener(VersionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback instanceof SelectSoftVersionFragment) {
            final String html = ((SelectSoftVersionFragment) adapter.callback)
                    .getHtmlContent(position, 2);
            WebView webContent = adapter.holder.htmlView;
            webContent.getSettings().setTextSize(
                    WebSettings.TextSize.LARGER);
            webContent.clearFormData();
            // In dark theme a style block is appended so headings, lists, quotes and tables render
            // in white over the transparent web view background.
            if (GDApplication.isDarkTheme()) {
                webContent.loadData(
                        html
                                + "<style>h2{color:white} ul{color:white} blockquote{color:white} h3{color:white} table{color:white} td{color:white}</style>",
                        "text/html; charset=UTF-8", null);
            } else {
                // The charset travels in the MIME type and the encoding argument is null, so the
                // HTML is passed as plain text, not base64.
                webContent.loadData(html, "text/html; charset=UTF-8", null);
            }
            adapter.htmlMode = 2;
        }
        // Tab restyling runs even when the callback is not the fragment and no content was loaded.
        adapter.holder.introText.setBackgroundResource(AppUtils
                .getAttrResourceId(adapter.context, R.attr.diag_module_top_button_left));
        adapter.holder.introText.setTextColor(AppUtils.getAttrColor(
                adapter.context, R.attr.diag_module_top_button_text_color));
        adapter.holder.disclaimerText
                .setBackgroundResource(AppUtils.getAttrResourceId(
                        adapter.context, R.attr.diag_module_top_button_mid_pressed));
        adapter.holder.disclaimerText.setTextColor(AppUtils.getAttrColor(
                adapter.context, R.attr.diag_module_top_button_pressed_text_color));
        adapter.holder.coverageText.setTextColor(AppUtils.getAttrColor(
                adapter.context, R.attr.diag_module_top_button_text_color));
        adapter.notifyDataSetChanged();
    }
}
