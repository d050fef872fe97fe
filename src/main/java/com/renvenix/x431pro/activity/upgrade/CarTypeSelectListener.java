/*
 * Rebuilds the custom software list from the ids a user picks in the soft-edit dialog. The
 * selection is written to a file for the current serial and kept in selectedSoftIds. Each matching
 * entry of allSoftList is copied into customSoftList. The bottom-right buttons are then set to
 * match: whether any entries matched and whether any of them is already checked.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.SoftEditDialog;

final class CarTypeSelectListener implements SoftEditDialog.OnSoftSelectListener {
    final UpgradeFragmentForPro fragment;

    CarTypeSelectListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onSelected(String softIds) {
        SoftVersionChecker.writeSoftFile(softIds, this.fragment.serialNo);
        this.fragment.selectedSoftIds = softIds;
        // The empty tip is shown (0, VISIBLE) only when no ids were chosen and is hidden (8, GONE)
        // otherwise.
        this.fragment.emptyTipLayout.setVisibility(StringUtils.isEmpty(softIds) ? 0 : 8);
        // The old list is cleared and the adapter is notified at once, so the view never shows
        // stale rows while the list is rebuilt.
        this.fragment.customSoftList.clear();
        this.fragment.softAdapter.notifyDataSetChanged();
        if (this.fragment.allSoftList != null) {
            // The rebuild locks allSoftList so that no other thread holding the same lock can
            // change it while it is scanned.
            synchronized (this.fragment.allSoftList) {
                this.fragment.hasChecked = false;
                for (PadSoftInfo padSoftInfo : this.fragment.allSoftList) {
                    // An entry is kept only when selectedSoftIds is non-null, contains its package
                    // id wrapped in commas, and its type is 3. For example, ",12,34," matches id
                    // 12, but "12,34" does not, because there is no leading comma before 12.
                    if (!(this.fragment.selectedSoftIds == null || !this.fragment.selectedSoftIds.contains(","+padSoftInfo.getSoftPackageID() + ",") || padSoftInfo.getType() != 3)) {
                        this.fragment.customSoftList.add(padSoftInfo);
                        // A checked entry counts as a user selection only when it is not
                        // mandatory, so a list holding only must-install items leaves hasChecked
                        // false.
                        if (padSoftInfo.isChecked() && !padSoftInfo.isMust()) {
                            this.fragment.hasChecked = true;
                        }
                        // A checked division also counts as a selection, even when its parent
                        // entry is unchecked.
                        if (padSoftInfo.isHaveDivisions() && padSoftInfo.getCarDivisionSoftDtoList() != null) {
                            for (DivisionSoft divisionSoft : padSoftInfo.getCarDivisionSoftDtoList()) {
                                if (divisionSoft.isChecked()) {
                                    this.fragment.hasChecked = true;
                                }
                            }
                        }
                    }
                }
                this.fragment.softAdapter.setSoftList(this.fragment.customSoftList);
                this.fragment.softAdapter.notifyDataSetChanged();
                // With at least one match, button 1 toggles between select and unselect according
                // to hasChecked, and button 2 is enabled only while something is checked.
                if (this.fragment.customSoftList.size() > 0) {
                    UpgradeFragmentForPro upgradeFragmentForPro;
                    if (this.fragment.hasChecked) {
                        this.fragment.resetBottomRightEnable(2, true);
                        this.fragment.setBottomRightCheck(1, true);
                        upgradeFragmentForPro = this.fragment;
                        upgradeFragmentForPro.resetBottomRightViewText(1, upgradeFragmentForPro.getString(R.string.common_unselect));
                    } else {
                        this.fragment.resetBottomRightEnable(2, false);
                        this.fragment.setBottomRightCheck(1, false);
                        upgradeFragmentForPro = this.fragment;
                        upgradeFragmentForPro.resetBottomRightViewText(1, upgradeFragmentForPro.getString(R.string.common_select));
                    }
                    // Buttons 1 and 3 stay enabled whenever the list is non-empty, whatever the
                    // check state.
                    this.fragment.resetBottomRightEnable(1, true);
                    this.fragment.resetBottomRightEnable(3, true);
                    return;
                }
                // When nothing matched, buttons 1 and 2 are disabled and button 1 is reset to
                // "select".
                this.fragment.setBottomRightCheck(1, false);
                this.fragment.getBottomRightView(1).setBackgroundDrawable(AppUtils.getSelectDrawable(this.fragment.mContext, new Object[0]));
                this.fragment.resetBottomRightEnable(1, false);
                this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_select));
                this.fragment.resetBottomRightEnable(2, false);
            }
        }
    }
}
