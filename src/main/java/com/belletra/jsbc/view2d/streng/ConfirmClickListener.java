/*
 * Handles the confirm button of the upgrade dialog: it closes the shared dialog and starts the
 * coin payment for the car index chosen when the listener was built.
 */
package com.belletra.jsbc.view2d.streng;

import android.view.View;

/**
 * 改装确认框点击事件监听类
 */
class ConfirmClickListener implements View.OnClickListener {
    final CarStreng owner;
    private final int index;

    ConfirmClickListener(final CarStreng owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(final View v) {
        owner.confirmDialog.dismiss();
        owner.payUpgradeCoins(index);
    }
}
