/*
 * Adapts a tap on the revenge button to the builder's revengeListener, passing the dialog and
 * BUTTON_NEGATIVE as the button code, and then dismisses the dialog once the callback returns.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class RevengeOkListener implements View.OnClickListener {

    private final EmptyLayoutDialog dialog;
    
    final RevengeDialogBuilder owner;

    RevengeOkListener(RevengeDialogBuilder owner, EmptyLayoutDialog dialog) {
       this.owner = owner;
       this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        owner.revengeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
    
}
