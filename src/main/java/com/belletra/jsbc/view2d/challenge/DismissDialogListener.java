/*
 * Dialog button handler that dismisses the dialog it is attached to, whichever button was pressed.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    DismissDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
