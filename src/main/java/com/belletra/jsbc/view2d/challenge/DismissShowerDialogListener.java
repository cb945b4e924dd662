/*
 * Dialog button handler that dismisses the clicked dialog; the stored shower reference is kept but
 * never read on click.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.DialogInterface;

class DismissShowerDialogListener implements DialogInterface.OnClickListener {
    final ChallengeListShower shower;

    DismissShowerDialogListener(ChallengeListShower shower) {
        this.shower = shower;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
