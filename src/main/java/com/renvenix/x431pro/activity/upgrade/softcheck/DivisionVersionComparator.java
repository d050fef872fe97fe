/*
 * Sorts divisions so that those with an update over the installed version come first.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;

import com.renvenix.x431pro.utils.StringUtils;

import java.util.Comparator;

/** Puts divisions newer than the installed version first. */
final class DivisionVersionComparator implements Comparator<DivisionSoft> {
    final SoftVersionChecker checker;

    DivisionVersionComparator(SoftVersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public int compare(DivisionSoft a, DivisionSoft b) {
        // A "V" is put before the number so it matches the form of the max old version. For
        // example, vNum 2.10 against V2.05 counts as newer, depending on isNewerVersion.
        boolean first = StringUtils.isNewerVersion("V" + a.getvNum(), a.getMaxOldVersion());
        boolean second = StringUtils.isNewerVersion("V" + b.getvNum(), b.getMaxOldVersion());
        // Equal flags give 0, so a stable sort keeps the earlier order inside each group.
        return first == second ? 0 : (first ? -1 : 1);
    }
}
