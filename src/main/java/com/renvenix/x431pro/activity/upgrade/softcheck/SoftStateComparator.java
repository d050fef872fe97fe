/*
 * Sorts packages so that checked ones, those selected for upgrade, come first.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.Comparator;

/** Puts packages to upgrade (checked) before the others. */
final class SoftStateComparator implements Comparator<PadSoftInfo> {
    final SoftVersionChecker checker;

    SoftStateComparator(SoftVersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public int compare(PadSoftInfo a, PadSoftInfo b) {
        // Equal flags give 0, so a stable sort keeps the earlier order of checked and of unchecked
        // packages.
        return a.isChecked() == b.isChecked() ? 0 : (a.isChecked() ? -1 : 1);
    }
}
