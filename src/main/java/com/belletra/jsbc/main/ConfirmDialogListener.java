/*
 * Dialog button handler that hands the click to MainActivity.onExitConfirmed, whichever button was
 * pressed.
 */
package com.belletra.jsbc.main;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.onExitConfirmed();
    }
}
