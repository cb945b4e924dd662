/*
 * Dismisses the notice dialog that the response handler stored in rangeDialog when its button is
 * tapped, reaching it through the handler's challenge.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.DialogInterface;

/**
 * 关闭提示对话框.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final ChallengeResponseHandler parent;

    DialogDismissListener(ChallengeResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        this.parent.challenge.rangeDialog.dismiss();
    }
}
