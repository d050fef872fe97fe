/*
 * Checks that PrintUtil hands a PDF to the Android print framework and reports when printing ends.
 * A Robolectric shadow replaces PrintManager.print, so the job name and document adapter are
 * captured in static fields and never reach a spooler. The test then calls the adapter's onFinish
 * itself and expects the finish callback to have run.
 */
package com.renvenix.x431pro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintUtilTest.PrintSpooler.class)
public class PrintUtilTest {

    /** Plays the print spooler: keeps the job that the app hands to the print framework. */
    @Implements(PrintManager.class)
    public static class PrintSpooler {
        /**
         * Static because Robolectric creates the shadow instance itself, so the test reads the
         * captured values through the class.
         */
        static String label;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            label = printJobName;
            adapter = documentAdapter;
            return null;
        }
    }

    @Test
    public void aReportPdfGoesToThePrintFrameworkAndItsEndIsReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File pdf = File.createTempFile("report", ".pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        out.close();
        // A one-element array lets the anonymous callback set a flag the test method can read.
        final boolean[] finished = {false};

        PrintUtil.printPdfWithCallback(activity, pdf.getPath(), new PrintUtil.PrintFinishCallback() {
            @Override
            public void onPrintFinished() {
                finished[0] = true;
            }
        });
        // Stops PrintUtil's timer before the assertions, so the test controls when the job ends.
        PrintUtil.cancelTimer();

        // The print job is named with the PDF's path.
        assertEquals(pdf.getPath(), PrintSpooler.label);
        // Calling onFinish by hand plays the framework's end-of-job signal, and the wrapped
        // adapter must pass it on to the callback.
        PrintSpooler.adapter.onFinish();
        assertTrue(finished[0]);
    }
}
