/*
 * Ranks software entries by type: type 2 comes first, then type 1, then all other types, which
 * compare equal among themselves. For example, types [3, 1, 2] sort to [2, 1, 3]. Every element
 * must be a PadSoftInfo.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.Comparator;

final class TypeComparator implements Comparator {
    final DownloadManager2 owner;

    TypeComparator(DownloadManager2 owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        PadSoftInfo softInfo1 = (PadSoftInfo) obj1;
        PadSoftInfo softInfo2 = (PadSoftInfo) obj2;
        if (2 == softInfo1.getType() && 2 != softInfo2.getType()) {
            return -1;
        }
        if (2 != softInfo1.getType() && 2 == softInfo2.getType()) {
            return 1;
        }
        if (1 == softInfo1.getType() && 1 != softInfo2.getType()) {
            return -1;
        }
        if (1 != softInfo1.getType() && 1 == softInfo2.getType()) {
            return 1;
        }
        return 0;
    }
}
