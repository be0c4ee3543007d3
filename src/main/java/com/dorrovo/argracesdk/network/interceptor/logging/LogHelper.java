package com.dorrovo.argracesdk.network.interceptor.logging;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志辅助类.
 */
class LogHelper {
    /**
     * Throws so the helper can never be instantiated; only its static method is meant to be used.
     */
    protected LogHelper() {
        throw new UnsupportedOperationException();
    }
    /**
     * 输出日志.
     *
     * @param loggerLevel 输出级别
     * @param TAG   输出TAG
     * @param msg   日志消息
     */
    static void log(int loggerLevel, final String TAG, String msg) {
        // Logger.getLogger returns the same logger for the same TAG.
        Logger l = Logger.getLogger(TAG);
        // INFO 级别以外的都按 WARNING 输出
        if (loggerLevel == Log.INFO) {
            // Only Android INFO maps to INFO; every other level, including DEBUG and ERROR, is
            // logged as WARNING.
            l.log(Level.INFO, msg);
        } else {
            l.log(Level.WARNING, msg);
        }
    }
}
