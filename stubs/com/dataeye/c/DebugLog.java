package com.dataeye.c;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's debug log (not obtainable): writes to the Android log.
 */
public class DebugLog {
    public static void log(String msg) {
        Log.d("DataEye", msg);
    }
}
