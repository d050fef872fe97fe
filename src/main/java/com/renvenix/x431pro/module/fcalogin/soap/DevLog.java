/*
 * Thin static wrappers that send debug, info and error messages to Logger, all under the tag
 * "devlog".
 */
package com.renvenix.x431pro.module.fcalogin.soap;

import com.renvenix.framework.utils.Logger;

public final class DevLog {
    public static void logDebug(String message) {
        Logger.debug("devlog", message);
    }

    public static void logInfo(String info) {
        Logger.info("devlog", info);
    }

    public static void error(String message) {
        Logger.error("devlog", message);
    }
}
