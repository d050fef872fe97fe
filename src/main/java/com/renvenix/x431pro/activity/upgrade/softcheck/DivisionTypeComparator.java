/*
 * Sorts divisions so that mandatory ones come first; the order within each kind is left alone.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;

import java.util.Comparator;

/** Puts mandatory divisions first. */
final class DivisionTypeComparator implements Comparator<DivisionSoft> {
    final SoftVersionChecker checker;

    DivisionTypeComparator(SoftVersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public int compare(DivisionSoft a, DivisionSoft b) {
        // Gives -1 when only a is mandatory and 1 when only b is, so a stable sort keeps the
        // earlier order inside each group.
        return a.isMust() == b.isMust() ? 0 : (a.isMust() ? -1 : 1);
    }
}
