/*
 * Chains uncaught-exception handling: the listener sees the throwable first, then the handler that
 * was the default at construction.
 */
package com.belletra.f3d.debug;

import android.content.Context;

/**
 * 未捕获异常处理: 先通知监听者, 再交给原来的处理器.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;
    private ExceptionListener listener;

    public CrashHandler(Context context) {
        this.context = context;
        // The previous default is read here, so create this object before installing it as the
        // default. If created after, it would capture itself and call itself again.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    public void setExceptionListener(ExceptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (listener != null) {
            listener.onException(context, throwable);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
