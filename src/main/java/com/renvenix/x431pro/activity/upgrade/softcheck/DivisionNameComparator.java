/*
 * Sorts divisions alphabetically by their name description, ignoring case.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;

import java.util.Comparator;

/** Orders divisions by their names. */
final class DivisionNameComparator implements Comparator<DivisionSoft> {
    final SoftVersionChecker checker;

    DivisionNameComparator(SoftVersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public int compare(DivisionSoft a, DivisionSoft b) {
        // String.valueOf turns a null name into the text "null", so a null name is sorted as that
        // text rather than throwing.
        return String.valueOf(a.getSpfNameDesc()).compareToIgnoreCase(String.valueOf(b.getSpfNameDesc()));
    }
}
