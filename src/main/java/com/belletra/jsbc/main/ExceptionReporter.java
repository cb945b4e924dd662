/*
 * Exception listener that AppInitializer registers on each CrashHandler; it passes the context and
 * throwable straight to CrashReporter.reportCrash.
 */
package com.belletra.jsbc.main;

import android.content.Context;

import com.belletra.f3d.debug.ExceptionListener;
import com.belletra.jsbc.report.CrashReporter;

class ExceptionReporter implements ExceptionListener {
    @Override
    public void onException(Context app, Throwable throwable) {
        CrashReporter.reportCrash(app, throwable);
    }
}
