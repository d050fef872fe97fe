/*
 * Exercises DiagnoseLogInfoSearchUtil against the logs directory from PathUtils. testscanFiles
 * collects the plain files in that directory, sorts them oldest first by last-modified time, and
 * logs each name and time. It then logs the list the utility returns, so the two can be compared
 * by reading the log. The other tests expect exactly ten entries, and a lookup by vehicle software
 * name and serial number must return an entry carrying those same values.
 */
package test.utils;

import com.renvenix.physics.utils.MLog;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil;
import com.renvenix.x431pro.utils.diagnose.DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo;

import java.io.File;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The TestCase of {@link DiagnoseLogInfoSearchUtil}.
 *
 */
public class DiagnoseLogInfoSearchUtilTestCase extends TestCase {
    /**
     * Log tag shared by every MLog call in this class.
     */
    protected static final String TAG = "DiagnoseLogInfo Search Until TestCase";
    
    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    public void testscanFiles() {
        Vector<File> diagnoseLogFileVector = new Vector<File>();
        File root = new File(PathUtils.getLogsPath());
        // listFiles returns null when the logs path is not a readable directory; that case is
        // treated as an empty directory.
        File[] files = root.listFiles();
        if (files == null) {
            files = new File[0];
        }
        for (File file : files) {
            // Subdirectories are skipped, so only files at the top level of the logs directory are
            // collected.
            if (file.isDirectory()) {
            } else {
                diagnoseLogFileVector.add(file);
            }
        }
        File oldest = null;
        
        // sort files by last modified time, oldest first
        for (int i = 0; i < diagnoseLogFileVector.size() - 1; i++) {
            // oldest holds the smallest time seen so far for position i and is reloaded after each
            // swap, e.g. times 30,10,20 become 10,30,20 after i=0, then 10,20,30 after i=1.
            oldest = diagnoseLogFileVector.elementAt(i);
            for (int j = i + 1; j < diagnoseLogFileVector.size(); j++) {
                File candidate = diagnoseLogFileVector.elementAt(j);
                if (oldest.lastModified() > candidate.lastModified()) {
                    diagnoseLogFileVector.setElementAt(candidate, i);
                    // The file previously at i moves into slot j, so every swap keeps the vector
                    // holding the same files.
                    diagnoseLogFileVector.setElementAt(oldest, j);
                    oldest = diagnoseLogFileVector.elementAt(i);
                }
            }
        }
        // Prints the sorted order, one line per file, with its raw millisecond timestamp.
        for (int i = 0; i < diagnoseLogFileVector.size(); i++) {
            MLog.i(TAG, diagnoseLogFileVector.elementAt(i).getName() + " last modify time is" + diagnoseLogFileVector.elementAt(i).lastModified());
        }
        // Logged right after the sorted listing for side-by-side reading; nothing checks that the
        // two agree.
        Vector<DiagnoseLogFileInfo> diagnoseLogFileInfoVector = DiagnoseLogInfoSearchUtil.getDiagnoseLogFileList();
        for (int i = 0; i < diagnoseLogFileInfoVector.size(); i++) {
            MLog.i(TAG, diagnoseLogFileInfoVector.elementAt(i).getFilename() + " last Create Date time is"
                    + diagnoseLogFileInfoVector.elementAt(i).getCreateDate());
        }
        // assertFalse(false) always passes, so this test fails only if a step above throws.
        assertFalse(false);
    }
    
    public void testgetDiagnoseLogFileList() {
        final int size = 10;

        Vector<DiagnoseLogFileInfo> diagnoseLogFileInfoList = DiagnoseLogInfoSearchUtil.getDiagnoseLogFileList();
        // Passes only when the utility reports exactly ten entries.
        assertEquals(diagnoseLogFileInfoList.size() , size);
    }
    
    public void testgetDiagnoseLogFile() {
        final String vehicleSoftName = "smart";
        final String serialno1 = "982690001100";
        // The returned entry's device serial and vehicle software name must both equal the lookup
        // arguments.
        DiagnoseLogFileInfo diagnoseLogFileInfo = DiagnoseLogInfoSearchUtil.getDiagnoseLogFile(vehicleSoftName, serialno1);
        assertNotNull(diagnoseLogFileInfo);
        assertEquals(diagnoseLogFileInfo.getDeviceSN(), serialno1);
        assertEquals(diagnoseLogFileInfo.getVehicleSoftname(), vehicleSoftName);
    }
}
