/*
 * Sorts packages by StorageHelper's sort index rule and breaks ties by name, ignoring case; a null
 * name counts as empty, so it comes before any other name with the same index.
 */
package com.renvenix.x431pro.account;

import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.Comparator;

/** Orders packages by their sort index, then by name. */
final class PackageDefaultComparator implements Comparator<SoftPackage> {
    @Override
    public final int compare(SoftPackage first, SoftPackage second) {
        int order = StorageHelper.compareBySortIndex(first, second);
        if (order != 0) {
            return order;
        }
        String name1 = first.getName() == null ? "" : first.getName();
        String name2 = second.getName() == null ? "" : second.getName();
        return name1.compareToIgnoreCase(name2);
    }
}
