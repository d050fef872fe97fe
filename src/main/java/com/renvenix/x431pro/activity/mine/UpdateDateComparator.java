package com.renvenix.x431pro.activity.mine;

import java.util.Comparator;

import com.renvenix.x431pro.module.user.dto.CardConsumeRecord;

final class UpdateDateComparator implements Comparator {
    final MyOrderFragment fragment;

    UpdateDateComparator(MyOrderFragment myOrderFragment) {
        this.fragment = myOrderFragment;
    }

    // Newest update date first
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Comparing second against first reverses the natural order of the update date.
        return ((CardConsumeRecord) second).getUpdateDate().compareTo(((CardConsumeRecord) first).getUpdateDate());
    }
}
