package com.renvenix.x431pro.activity.data.model;

/** An entry of an activity data list, shown in the order of its sort index. */
public class DataItem {
    private int sortIndex;

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
