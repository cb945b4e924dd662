/*
 * Dialog button handler that does nothing on click; the stored challenge reference is never read.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.DialogInterface;

class NoopDialogListener implements android.content.DialogInterface.OnClickListener {

    final Challenge challenge;

    NoopDialogListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
