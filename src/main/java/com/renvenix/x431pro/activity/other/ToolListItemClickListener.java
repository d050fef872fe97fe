/*
 * Routes a tap on the activity's tool list to a feature, keyed by the tapped item's text resource
 * id rather than by its position alone. Help rows resolve a local PDF path through StoragePaths
 * and open it in PdfSearchActivity. Business and wallet rows first pass a login check. Tool rows
 * hand either an integer code or a dedicated open method to the ToolLauncher singleton. Each
 * branch returns on its own, so no case falls through into the next.
 */
package com.renvenix.x431pro.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.activity.help.HelpModelActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolLauncher;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;

final class ToolListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Owning activity, which supplies mAdapter, activityContext, getString and startActivity.
     */
    final OtherActivity activity;

    ToolListItemClickListener(OtherActivity otherActivity) {
        this.activity = otherActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes mAdapter.items directly, so the list shown and mAdapter.items must stay
        // in the same order.
        switch (this.activity.mAdapter.items.get(position).textResId) {
            // FAQ row: a non-empty path opens PdfSearchActivity with the path as file_path and the
            // row label as title, while an empty path shows the feature_nonsupport toast.
            case R.string.help_common_question_answer:
                try {
                    String filePath = StoragePaths.getFilePath(this.activity.activityContext, HelpConfig.faqPath, true);
                    if (!StringUtils.isEmpty(filePath)) {
                        Intent intent = new Intent(this.activity.activityContext, PdfSearchActivity.class);
                        // This Bundle stays empty, so only the two putExtra values reach the
                        // viewer.
                        Bundle bundle = new Bundle();
                        intent.putExtra("file_path", filePath);
                        intent.putExtra("title", this.activity.getString(R.string.help_common_question_answer));
                        intent.putExtras(bundle);
                        this.activity.startActivity(intent);
                        return;
                    }
                    ToastUtils.showToast(this.activity.activityContext, R.string.feature_nonsupport);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Business row: nothing happens unless checkLogin passes, and then the parent activity
            // must be a MainActivity or the cast throws ClassCastException.
            case R.string.home_golobusiness_text:
                if (PermissionChecker.checkLogin(this.activity, 1)) {
                    ((MainActivity) this.activity.getParent()).showBusinessPage();
                    return;
                }
                return;
            // Product manual row: same flow as the FAQ row, but with HelpConfig.manualPath and the
            // product_manual title.
            case R.string.product_manual:
                try {
                    String manualPath = StoragePaths.getFilePath(this.activity.activityContext, HelpConfig.manualPath, true);
                    if (!StringUtils.isEmpty(manualPath)) {
                        Intent intent = new Intent(this.activity.activityContext, PdfSearchActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("file_path", manualPath);
                        intent.putExtra("title", this.activity.getString(R.string.product_manual));
                        intent.putExtras(bundle);
                        this.activity.startActivity(intent);
                        return;
                    }
                    ToastUtils.showToast(this.activity.activityContext, R.string.feature_nonsupport);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.string.test_car_model:
                TestableModelsActivity.open((Activity) this.activity);
                return;
            // Rows that pass an integer code leave ToolLauncher.launch to pick the tool, so adding
            // a tool row needs a case here with its code.
            case R.string.tool_item_name_adobe_acrobat:
                ToolLauncher.getInstance().launch(this.activity, 6144);
                return;
            case R.string.tool_item_name_album:
                ToolLauncher.getInstance().launch(this.activity, 16);
                return;
            case R.string.tool_item_name_battery_monitor:
                ToolLauncher.getInstance().launch(this.activity, 96);
                return;
            case R.string.tool_item_name_browser:
                ToolLauncher.getInstance().launch(this.activity, 8192);
                return;
            case R.string.tool_item_name_calculator:
                ToolLauncher.getInstance().launch(this.activity, 1024);
                return;
            // Screen recorder, file manager and video player rows use dedicated ToolLauncher
            // methods instead of a code.
            case R.string.tool_item_name_du_recorder:
                ToolLauncher.getInstance().openScreenRecorder(this.activity);
                return;
            case R.string.tool_item_name_email:
                ToolLauncher.getInstance().launch(this.activity, 128);
                return;
            case R.string.tool_item_name_facebook:
                ToolLauncher.getInstance().launch(this.activity, 256);
                return;
            case R.string.tool_item_name_files:
                ToolLauncher.getInstance().openFileManager(this.activity);
                return;
            case R.string.tool_item_name_gmail:
                ToolLauncher.getInstance().launch(this.activity, 48);
                return;
            case R.string.tool_item_name_gms_application:
                ToolLauncher.getInstance().launch(this.activity, 512);
                return;
            case R.string.tool_item_name_google_gdrive:
                ToolLauncher.getInstance().launch(this.activity, 12288);
                return;
            case R.string.tool_item_name_google_keyboard:
                ToolLauncher.getInstance().launch(this.activity, 768);
                return;
            case R.string.tool_item_name_google_team_viewer_control:
                ToolLauncher.getInstance().launch(this.activity, 786432);
                return;
            // Code 1536 is also what ToolsLaunchTranslateListener passes, so both entry points
            // start the same tool.
            case R.string.tool_item_name_google_translate:
                ToolLauncher.getInstance().launch(this.activity, 1536);
                return;
            // The mxplayer and video_player rows both go through openVideoPlayer and behave
            // identically.
            case R.string.tool_item_name_mxplayer:
                ToolLauncher.getInstance().openVideoPlayer(this.activity);
                return;
            case R.string.tool_item_name_ota_upgrade:
                ToolLauncher.getInstance().launch(this.activity, 32);
                return;
            case R.string.tool_item_name_team_viewer:
                ToolLauncher.getInstance().launch(this.activity, 4);
                return;
            case R.string.tool_item_name_video_player:
                ToolLauncher.getInstance().openVideoPlayer(this.activity);
                return;
            case R.string.tool_item_name_wallet:
                ToolLauncher.getInstance().launch(this.activity, 536870912);
                return;
            // Training video row: HelpModelActivity gets no extras, and the OPERATION_VIDEO action
            // is its only input.
            case R.string.train_video:
                Intent videoIntent = new Intent(this.activity.activityContext, HelpModelActivity.class);
                videoIntent.setAction("OPERATION_VIDEO");
                this.activity.startActivity(videoIntent);
                return;
            // Wallet recommendation row: WalletRecommendActivity opens only if checkLogin(…, 1)
            // returns true; otherwise the method just returns.
            case R.string.wallet_recommend:
                if (PermissionChecker.checkLogin(this.activity.activityContext, 1)) {
                    this.activity.startActivity(new Intent(this.activity.activityContext, WalletRecommendActivity.class));
                    return;
                }
                return;
            // Items whose text id matches no case, including any new item added to mAdapter
            // without a case here, do nothing.
            default:
                return;
        }
    }
}
