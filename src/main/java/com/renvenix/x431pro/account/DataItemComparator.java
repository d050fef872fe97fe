package com.renvenix.x431pro.account;

import com.renvenix.x431pro.activity.data.model.DataItem;

import java.util.Comparator;

/** Orders data items by their sort index, lowest first. */
final class DataItemComparator implements Comparator<DataItem> {
    @Override
    public final int compare(DataItem first, DataItem second) {
        return Integer.compare(first.getSortIndex(), second.getSortIndex());
    }
}
