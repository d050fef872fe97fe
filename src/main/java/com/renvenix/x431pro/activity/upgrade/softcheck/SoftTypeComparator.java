package com.renvenix.x431pro.activity.upgrade.softcheck;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.Comparator;

/** Orders packages by type: applications and firmware before vehicle software. */
final class SoftTypeComparator implements Comparator<PadSoftInfo> {
    final SoftVersionChecker checker;

    SoftTypeComparator(SoftVersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public int compare(PadSoftInfo a, PadSoftInfo b) {
        return a.getType() - b.getType();
    }
}
