/*
 * Orders software entries so that checked ones come before unchecked ones. Two entries with the
 * same checked state compare equal, so a stable sort keeps their earlier order. Every element must
 * be a PadSoftInfo, or the cast throws.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.Comparator;

final class CheckedFirstComparator implements Comparator {
    final DownloadManager2 owner;

    CheckedFirstComparator(DownloadManager2 owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        PadSoftInfo softInfo1 = (PadSoftInfo) obj1;
        PadSoftInfo softInfo2 = (PadSoftInfo) obj2;
        if (softInfo1.isChecked() && !softInfo2.isChecked()) {
            return -1;
        }
        if (!softInfo1.isChecked() && softInfo2.isChecked()) {
            return 1;
        }
        return 0;
    }
}
