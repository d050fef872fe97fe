/*
 * Orders software entries so that mandatory ones come first. Entries alike in that respect compare
 * equal and keep their order under a stable sort. Every element must be a PadSoftInfo.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.Comparator;

final class MustFirstComparator implements Comparator {
    final DownloadManager2 owner;

    MustFirstComparator(DownloadManager2 owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        PadSoftInfo softInfo1 = (PadSoftInfo) obj1;
        PadSoftInfo softInfo2 = (PadSoftInfo) obj2;
        if (softInfo1.isMust() && !softInfo2.isMust()) {
            return -1;
        }
        if (!softInfo1.isMust() && softInfo2.isMust()) {
            return 1;
        }
        return 0;
    }
}
