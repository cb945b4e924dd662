/*
 * Writes payment log lines to the Android debug log under the caller's tag.
 */
package com.belletra.thirdparty.pay.log;

import android.util.Log;

public class PayLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
