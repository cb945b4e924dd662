/*
 * Closes the challenge screen's PK dialog when its view is tapped, with no other effect.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

/**
 * 对话框退出事件处理器.
 */
class DialogCloseListener implements View.OnClickListener {
    final Challenge challenge;

    DialogCloseListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        this.challenge.pkDialog.dismiss();
    }
}
