/*
 * Stand-in for the analytics SDK's debug log (not obtainable): writes to the Android log.
 */
package com.dataeye.c;

import android.util.Log;

public class DebugLog {
    public static void log(String msg) {
        Log.d("DataEye", msg);
    }
}
