/*
 * Reads two report-feature flags once from app configuration and lists saved report files. The
 * static block runs on first use of the class, and Boolean.parseBoolean turns anything other than
 * "true" in any case, including null, into false. If reading config throws, any flag not yet set
 * keeps its false default. listReportFiles returns only .x431 entries of the report directory,
 * newest first.
 */
package com.renvenix.x431pro.utils;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.user.dto.ReportFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * 报告使用工具类
 */

public final class ReportUtil {


    //是否支持adas报告
    public static boolean supportAdasReport = false;
    //是否支持im报告
    public static boolean supportImReport = false;


    static {
        try {
            // If this first lookup throws, the second is skipped too.
            supportAdasReport = Boolean
                    .parseBoolean(NetworkUtils.getConfigValue(GDApplication.getAppContext(), "isSupportAdasReport"));
            supportImReport = Boolean.parseBoolean(NetworkUtils.getConfigValue(GDApplication.getAppContext(),
                    "isSupportImReport"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("msp","isSupportAdasReport: " + supportAdasReport + "  " +
                "isSupportImReport: " + supportImReport);
    }

    /**
     * 是否支持ADAS报告
     * @return
     */
    public static boolean isSupportAdasReport(){
        return supportAdasReport;
    }

    /**
     * 是否支持Im报告
     * @return
     */
    public static boolean isSupportImReport(){
        return supportImReport;
    }

    /**
     * 获取本地报告
     *
     * @return 报告列表
     */
    public static ArrayList<ReportFile> listReportFiles() {
        ArrayList<ReportFile> reportFiles = new ArrayList<ReportFile>();
        File reportFolder = new File(StoragePaths.getReportDir());
        File[] reportFileList = reportFolder.listFiles();
        // listFiles gives null when the folder is missing or unreadable, and an empty list is
        // returned then.
        if (reportFileList != null) {
            for (int i = 0; i < reportFileList.length; i++) {
                File connecteFile = reportFileList[i];
                String reportName = connecteFile.getName();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(connecteFile.lastModified());
                if (reportName.endsWith(".x431")) {
                    ReportFile reportFile = new ReportFile();
                    reportFile.setReportName(connecteFile.getName());
                    reportFile.setReportTime(calendar.getTime());
                    reportFile.setPath(connecteFile.getPath());
                    reportFiles.add(reportFile);
                }
            }
            final Comparator cp = new ReportTimeComparator();
            // Sorts by last-modified time, newest first; Collections.sort is stable, so equal
            // times keep listFiles order.
            Collections.sort(reportFiles, cp);
        }
        return reportFiles;
    }

}
