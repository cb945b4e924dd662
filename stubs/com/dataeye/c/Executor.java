/*
 * Stand-in for the analytics SDK's worker (not obtainable): one background thread with a handler.
 */
package com.dataeye.c;

import android.os.Handler;
import android.os.HandlerThread;

public class Executor {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("DataEye");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
