/*
 * Compares two ReportFile entries only by their report Date, returning 1 when the first is
 * earlier; LocalReportUploader.getLocalReports sorts with it.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import com.renvenix.x431pro.module.user.dto.ReportFile;

import java.util.Comparator;

/** Orders report files newest first. */
final class ReportTimeComparator implements Comparator<ReportFile> {
    ReportTimeComparator() {
    }

    @Override
    public final int compare(ReportFile reportFile, ReportFile reportFile2) {
        // Example: 10:00 against 11:00 gives 1, so the 11:00 report sorts first. Equal times give
        // 0, and Collections.sort keeps their existing order.
        if (reportFile.getReportTime().before(reportFile2.getReportTime())) {
            return 1;
        }
        if (reportFile.getReportTime().equals(reportFile2.getReportTime())) {
            return 0;
        }
        return -1;
    }
}
