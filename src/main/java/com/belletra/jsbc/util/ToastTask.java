/*
 * Posted by ModelUtils.showToast; when the handler runs it, it shows the message as a short Toast
 * in the given context.
 */
package com.belletra.jsbc.util;

import android.content.Context;
import android.widget.Toast;

class ToastTask implements Runnable {
    private final Context context;
    private final String message;

    ToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
