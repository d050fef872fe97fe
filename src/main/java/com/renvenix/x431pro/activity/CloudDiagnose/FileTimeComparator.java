/*
 * Orders File objects by last-modified time, oldest first.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
    final ReportFileSorter sorter;

    FileTimeComparator(ReportFileSorter sorter) {
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object x0, Object x1) {
        // Long.compare keeps the sign correct where subtracting and casting could overflow; equal
        // times give 0.
        return Long.compare(((File) x0).lastModified(), ((File) x1).lastModified());
    }
}
