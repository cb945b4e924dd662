/*
 * Closes the clicked dialog and does nothing else; it serves as the negative button of
 * NavigatorUtil's insufficient-gold dialog.
 */
package com.belletra.jsbc.view2d.util;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
