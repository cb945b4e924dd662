/*
 * Callback given the handler's Context and the uncaught throwable.
 */
package com.belletra.f3d.debug;

import android.content.Context;

/**
 * 未捕获异常的监听.
 */
public interface ExceptionListener {
    void onException(Context context, Throwable throwable);
}
