/*
 * Writes the FCA test log to one fixed file under the storage root and declares the listener
 * interfaces the FCA callbacks implement. The constructor makes the log directory and deletes any
 * earlier log, so each new instance starts a fresh file. writeLog keeps every line in memory and
 * appends it to the file. getEcuResponse finds the ECU reply matching a serial number and turns
 * its hex text into bytes.
 */
package com.renvenix.x431pro.module.fca;

import android.content.Context;
import android.os.Handler;

import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.fcalogin.soap.DiagnosticCertificateRequest;
import com.renvenix.x431pro.module.fcalogin.soap.FcaConfig;
import com.renvenix.x431pro.module.fcalogin.soap.FramePair;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public final class FcaTestLogger {
    /**
     * The directory path ends with a separator, so file names are appended straight onto it.
     */
    private static final String LOG_DIR = StoragePaths.getRootDir() + File.separator + "FCA_TEST_LOG" + File.separator;
    private static String LOG_FILE = LOG_DIR + "FCA_TEST_LOG.txt";
    FcaConfig config;
    DiagnosticCertificateRequest certRequest;
    Handler handler = new Handler();
    private String requestData = "";
    private String responseData = "";
    /**
     * Stays null until the first writeLog call creates it.
     */
    private StringBuilder logBuffer = null;
    Context context;

    public FcaTestLogger(Context context)
    {
        this.context = context;
        File logDir = new File(LOG_DIR);
        if (!logDir.exists()) {
            // If the directory cannot be made, later writeLog calls hit an IOException that is
            // only printed, and lines stay in memory alone.
            logDir.mkdirs();
        }
        File logFile = new File(LOG_FILE);
        if (logFile.exists()) {
            logFile.delete();
        }
    }

    // Looks up the diagnostic response whose serial number matches sn
    static byte[] getEcuResponse(FcaTestLogger logger, int sn, ArrayList list)
    {
        // Linear scan where the first matching serial wins, so duplicates after it are never
        // returned; each element must be an FCACMDData or the cast throws.
        for (int i = 0; i < list.size(); i++) {
            BasicFCADataBean.FCACMDData data = (BasicFCADataBean.FCACMDData) list.get(i);
            if (sn == data.getSn()) {
                logger.writeLog("getECUReponse sn:" + data.getSn() + " response:" + data.getCmd());
                return ByteHexHelper.hexStringToBytes(data.getCmd());
            }
        }
        // Logged before returning null when no entry has the serial number.
        logger.writeLog("err: 诊断返回的数据（子模式 0x05）无法对应的上FCA的数据: 序号对应不上");
        return null;
    }

    /**
     * Also logs each message at debug level. The buffer is created on the first call, and every
     * line is stored in memory and appended to the log file with a CRLF ending.
     */
    public final void writeLog(String message)
    {
        Logger.logDebug("mira", "writeLog:" + message);
        if (logBuffer == null) {
            logBuffer = new StringBuilder();
        }
        logBuffer.append(message + "\r\n");
        // The file is opened in append mode on every call and closed by try-with-resources, so
        // each line is flushed as it is written.
        try (FileWriter writer = new FileWriter(LOG_FILE, true)) {
            writer.write(message + "\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by BytesCallback; OnFramesListener is implemented by FramesCallback and
     * OnLoginListener by LoginResultListener.
     */
    public interface OnBytesListener
    {
        void onBytes(byte[] certificate);
    }

    public interface OnFramesListener
    {
        void onFrames(FramePair[] frames);
    }

    public interface OnLoginListener
    {
        void onLoginResult(boolean success);
    }
}
