/*
 * Stand-in for the analytics SDK's logger (not obtainable): writes to the Android log.
 */
package com.dataeye.c;

import android.util.Log;

public class Logger {
    private static final String TAG = "DataEye";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void logPayment(String module, String action, String result, String transactionId,
            Double amount, String currencyType, Integer type, String remark) {
        Log.i(TAG, module + " " + action + " " + result + " " + transactionId + " " + amount + " "
                + currencyType + " " + type + " " + remark);
    }
}
