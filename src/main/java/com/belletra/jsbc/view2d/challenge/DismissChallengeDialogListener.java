/*
 * Dialog button handler that dismisses challenge.rangeDialog rather than the dialog passed to
 * onClick; the two need not be the same.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.DialogInterface;

class DismissChallengeDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final Challenge challenge;

    DismissChallengeDialogListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        challenge.rangeDialog.dismiss();
    }
}
