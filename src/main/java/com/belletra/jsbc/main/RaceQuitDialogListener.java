/*
 * Dialog button handler that closes the dialog and posts message code 3408 to the handler held by
 * CameraHolder, whichever button was pressed.
 */
package com.belletra.jsbc.main;

import android.content.DialogInterface;
import android.os.Message;

import com.belletra.f3d.util.CameraHolder;

class RaceQuitDialogListener implements DialogInterface.OnClickListener {
    final RaceActivity activity;
    RaceQuitDialogListener(RaceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // Message.obtain takes a pooled Message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = 3408;
        CameraHolder.MessageHandler.sendMessage(msg);
    }
}
