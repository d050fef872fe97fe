package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.Comparator;

/** Orders the packages to upgrade by their last update, newest first. */
final class SoftInfoComparator implements Comparator<PadSoftInfo> {
    final UpgradeManager manager;

    SoftInfoComparator(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(PadSoftInfo a, PadSoftInfo b) {
        return String.valueOf(b.getSoftUpdateTime()).compareTo(String.valueOf(a.getSoftUpdateTime()));
    }
}
