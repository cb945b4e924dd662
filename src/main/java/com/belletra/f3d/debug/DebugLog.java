/*
 * Shortcuts to Logger.debug that use the tag f3d when none is given.
 */
package com.belletra.f3d.debug;

/**
 * 调试输出.
 */
public class DebugLog {
    private static final String TAG = "f3d";

    public static void log(String msg) {
        Logger.debug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
