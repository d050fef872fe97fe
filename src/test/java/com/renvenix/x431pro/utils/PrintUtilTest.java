package com.renvenix.x431pro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.print.PrintJob;
import android.print.PrintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrintUtilTest {
    @Test
    public void aReportPdfGoesToThePrintFramework() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File pdf = File.createTempFile("report", ".pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        out.close();

        PrintUtil.printPdf(activity, pdf.getPath());

        List<PrintJob> jobs = ((PrintManager) activity.getSystemService(Context.PRINT_SERVICE)).getPrintJobs();
        assertEquals(1, jobs.size());
        assertEquals(pdf.getPath(), jobs.get(0).getInfo().getLabel());
        PrintUtil.cancelTimer();
    }
}
