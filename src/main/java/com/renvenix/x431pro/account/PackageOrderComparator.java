package com.renvenix.x431pro.account;

import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.Comparator;

/** Orders packages by their sort index, highest first. */
final class PackageOrderComparator implements Comparator<SoftPackage> {
    @Override
    public final int compare(SoftPackage first, SoftPackage second) {
        return StorageHelper.compareBySortIndex(first, second);
    }
}
