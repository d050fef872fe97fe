/*
 * Answers two hardware questions, with optional logging. Camera presence comes from the platform
 * camera count. Microphone presence comes from a "no_microphone" config value and defaults to
 * present.
 */
package com.renvenix.x431pro.utils;

import android.hardware.Camera;
import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * 硬件封装控制逻辑(工具类)
 */
public final class ComponentUtil {

    /**
     * Logging runs only when this is true; it starts false.
     */
    private static boolean debugEnabled;

    private static void logDebug(String message) {
        if (debugEnabled) {
            Log.e("lx", "ComponentUtil---" + message);
        }
    }

    /**
     * 硬件是否有摄影头
     */
    public static boolean hasCamera() {
        boolean result = false;

        // Any camera, front or back, counts.
        if (Camera.getNumberOfCameras() > 0) {
            result = true;
        }

        logDebug("hasCamera=" + String.valueOf(result));
        
        return result;
    }

    /**
     * 硬件是否有麦克风
     */
    public static boolean hasMicrophone() {
        boolean result = true;
        try {
            String local_config = com.renvenix.x431pro.utils.NetworkUtils.readConfig(GDApplication.getAppContext(),
                    "no_microphone");

            // Only the text "true", in any case, gives false. Null or any other value parses as
            // false and gives true, and a failed read keeps true.
            result = !Boolean.parseBoolean(local_config);
        } catch (Exception e) {
            // 读取失败时默认有麦克风
        }
        logDebug("hasMicrophone=" + String.valueOf(result));
        return result;
    }
}
