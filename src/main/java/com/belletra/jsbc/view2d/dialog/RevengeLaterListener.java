/*
 * Adapts a tap on the later button to the builder's laterListener, passing the dialog and
 * BUTTON_NEGATIVE, and then dismisses the dialog once that callback returns.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class RevengeLaterListener implements View.OnClickListener {

    private final EmptyLayoutDialog dialog;
    
    final RevengeDialogBuilder owner;

    
    RevengeLaterListener(RevengeDialogBuilder owner, EmptyLayoutDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        owner.laterListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
