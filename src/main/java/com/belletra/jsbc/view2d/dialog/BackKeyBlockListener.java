/*
 * Consumes only the search key for a non-cancelable dialog. Every other key, back included,
 * returns false and falls through to the dialog's own handling, where setCancelable(false) keeps
 * back from closing it.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlockListener implements DialogInterface.OnKeyListener {
    
    final NonCancelableDialog dialog;
    
    BackKeyBlockListener(NonCancelableDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

}
