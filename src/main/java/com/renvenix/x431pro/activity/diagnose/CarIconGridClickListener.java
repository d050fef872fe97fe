/*
 * Handles taps and long presses on car icons in the grid of CarIconFragmentForAll. A tap is
 * refused while remote diagnosis is busy, or in offline mode without a network. Otherwise it saves
 * the package through the handler, stores the serial number for the heavy-duty or car area in
 * preferences, then either shows the study replay tip or passes the item to chooseSoftItem. A long
 * press builds a delete prompt whose text depends on whether the package is a merge child, a merge
 * parent or a plain package. Confirmation goes to MergeDeleteDialog or SingleDeleteDialog, which
 * reach back to the fragment through this listener.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.caricon.OnCarIconItemClickListener;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.List;

final class CarIconGridClickListener implements OnCarIconItemClickListener {

    final CarIconFragmentForAll fragment;

    CarIconGridClickListener(CarIconFragmentForAll all) {
        fragment = all;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (MainActivity.isRemoteDiagBusy()) {
            ToastUtils
                    .showToast(fragment.getActivity(), R.string.remotediag_wait_for_other);
            return;
        }
        if (AppUtils.isOfflineMode(fragment.mContext)
                && !NetworkUtils.isNetworkAvailable(fragment.mContext)) {
            ToastUtils.showToast(fragment.mContext,
                    R.string.common_network_unavailable);
            return;
        }

        SoftPackage softPackage = (SoftPackage) parent
                .getItemAtPosition(position);
        // Remote and study modes don't write the tapped package through the handler; other modes
        // save it under its serial number.
        if (!fragment.isRemoteMode && !fragment.isStudyMode) {
            fragment.handler.updateSoftPackage(softPackage, softPackage.serialNo);
        }
        // The area key, compared ignoring case, decides which stored serial number becomes
        // serialNo: heavydutySerialNo for the heavy-duty area, carSerialNo otherwise, each
        // defaulting to an empty string. is_select_heavyduty_area records which of the two was
        // taken.
        if (PackageAreaKeys.areaKeyHeavyDuty.equalsIgnoreCase(softPackage.areaKey)) {
            fragment.heavyDutySerialNo = PreferenceHelper
                    .getInstance(fragment.getActivity()).get(
                            "heavydutySerialNo", "");
            PreferenceHelper.getInstance(fragment.mContext).put(
                    "is_select_heavyduty_area", true);
            PreferenceHelper.getInstance(fragment.getActivity()).put(
                    "serialNo", fragment.heavyDutySerialNo);
        } else {
            fragment.carSerialNo = PreferenceHelper.getInstance(
                    fragment.getActivity()).get("carSerialNo", "");
            PreferenceHelper.getInstance(fragment.mContext).put(
                    "is_select_heavyduty_area", false);
            PreferenceHelper.getInstance(fragment.getActivity())
                    .put("serialNo",
                            fragment.carSerialNo);
        }
        // In study mode chooseSoftItem is not called. The replay tip is shown only while
        // is_show_tip_study_diag_replay is true (default true), with ItemClickListener on its
        // confirm button.
        if (fragment.isStudyMode) {
            Bundle bundle = new Bundle();
            bundle.putString("softPackageId", softPackage.softPackageId);

            if (PreferenceHelper.getInstance(fragment.getActivity()).get("is_show_tip_study_diag_replay", true)) {
                StudyDiagReplayDialog dialog = new StudyDiagReplayDialog(this, fragment.getActivity());
                dialog.setTitleStyle(0);
                dialog.setPositiveButton(R.string.btn_confirm, true, new ItemClickListener(this));
                dialog.show();
            }
        } else {
            fragment.chooseSoftItem(parent, position);
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                         int position, long id) {
        final SoftPackage softPackage = (SoftPackage) parent
                .getItemAtPosition(position);
        // Offline mode shows no delete prompt. Returning true, here and on every other path, marks
        // the long press as consumed.
        boolean isOfflineMode = AppUtils.isOfflineMode(fragment.mContext);
        if (isOfflineMode) {
            return true;
        }

        RelativeLayout relativeLayout = (RelativeLayout) view
                .findViewById(R.id.caricon);
        // Delete prompts appear only when pageViews has no entry under key 1048576; otherwise the
        // long press is consumed with nothing shown.
        View coverView = fragment.pageViews.get(1048576, null);

        if (null == coverView) {

            // 长按的为合并包中的主版本包
            if (AppUtils.isMergeChild(softPackage.softPackageId, softPackage.mergeInfo)) {
                // The package that getMergeParentId names under the same serial number is looked
                // up; if it isn't found, no dialog is shown.
                String childSoftId = AppUtils.getMergeParentId(softPackage.serialNo, softPackage.mergeInfo);
                SoftPackage childSoftPackage = fragment.handler.findSoftPackage(softPackage.serialNo, childSoftId);
                if (childSoftPackage == null) {
                    return true;
                }
                // Chinese locale uses the localized name and any other language the English name;
                // the same rule picks every name below.
                String childSoftName = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? childSoftPackage.getLocalizedName(fragment.mContext) : childSoftPackage.englishName;
                String message = String.format(fragment.getString(R.string.delete_merge_child_tip), childSoftName);
                final ConfirmDialog dialog = new ConfirmDialog(fragment.mContext);
                if (GDApplication.isCustomEdition()) {
                    dialog.setTitleStyle(0);
                }
                dialog.show(fragment.mContext.getResources().getString(R.string.dialog_title_default), message);
            }
            // 长按的不是合并包中的主版本包
            else {

                // 判断是否为合并包
                List<String> childs = AppUtils.getMergeChildIds(softPackage.mergeInfo, softPackage.softPackageId);

                // 合并包
                if (!childs.isEmpty()) {
                    StringBuffer sb = new StringBuffer();
                    // Children that findSoftPackage does not find are skipped. Found names are
                    // joined by "、" and closed by "。": children A, B, C give "A、B、C。".
                    for (int i = 0; i < childs.size(); i++) {
                        SoftPackage child;
                        if ((child = fragment.handler.findSoftPackage(softPackage.serialNo, childs.get(i))) != null) {
                            String childName;
                            if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                                childName = child.getLocalizedName(fragment.mContext);
                            } else {
                                childName = child.englishName;
                            }

                            if (sb.length() > 0) {
                                sb.append("、");
                            }
                            sb.append(childName);
                        }
                    }
                    if (sb.length() > 0) {
                        sb.append("。");
                    }
                    String parentName;
                    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                        parentName = softPackage.getLocalizedName(fragment.mContext);
                    } else {
                        parentName = softPackage.englishName;
                    }
                    // The message is tip1 with the parent name, then the joined child list, then
                    // tip2 with the parent name filled in twice.
                    String message = String.format(fragment.getString(R.string.delete_merge_parent_tip1), parentName) +
                            sb.toString();
                    message += String.format(fragment.getString(R.string.delete_merge_parent_tip2), parentName, parentName);
                    // MergeDeleteDialog keeps the child id list and the parent package for its
                    // confirm step.
                    MergeDeleteDialog mergeDeleteDialog = new MergeDeleteDialog(this, childs, softPackage);
                    mergeDeleteDialog.showCarIconDialog(fragment.mContext, relativeLayout, fragment.mContext.getResources().getString(R.string.dialog_title_default), message);
                    // In custom edition, when the current diagnose module is LEARN_DIAG, the
                    // dialog is dismissed right after it is shown.
                    if (GDApplication.isCustomEdition() && DiagnoseManager.getInstance().isCurrentModule("LEARN_DIAG")) {
                        mergeDeleteDialog.dismissDialog();
                    }
                    // 普通的
                } else {

                    String softName;
                    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                        softName = softPackage.getLocalizedName(fragment.mContext);
                    } else {
                        softName = softPackage.englishName;
                    }
                    // A package with no merge children gets the single delete prompt with its own
                    // name, confirmed through SingleDeleteDialog.
                    String content = String.format(fragment.getString(R.string.dialog_content_delthissoftfile), softName);
                    SingleDeleteDialog dialog = new SingleDeleteDialog(this, softPackage);
                    dialog.showCarIconDialog(fragment.mContext, relativeLayout, fragment.mContext.getResources().getString(R.string.dialog_title_default), content);
                    if (GDApplication.isCustomEdition() && DiagnoseManager.getInstance().isCurrentModule("LEARN_DIAG")) {
                        dialog.dismissDialog();
                    }
                }
            }
        }
        return true;
    }
}
