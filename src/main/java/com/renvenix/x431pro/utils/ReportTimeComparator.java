/*
 * Sorts ReportFile objects newest first by report time: an earlier time compares after a later
 * one, and equal times return zero.
 */
package com.renvenix.x431pro.utils;

import java.util.Comparator;

import com.renvenix.x431pro.module.user.dto.ReportFile;

/**
 * 按报告时间逆序排序
 */
final class ReportTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ReportFile reprot1 = (ReportFile) o1;
        ReportFile reprot2 = (ReportFile) o2;
        if (reprot1.getReportTime().equals(reprot2.getReportTime()))
            return 0;
        if (reprot1.getReportTime().before(reprot2.getReportTime()))
            return 1;
        return -1;
    }
}
