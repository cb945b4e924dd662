/*
 * Confirm button handler for a MessageDialog. It first asks the shower's challenge activity to set
 * up its free-charge listener, then dismisses the dialog.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

import com.belletra.jsbc.view2d.dialog.MessageDialog;

/**
 * 确认按钮监听器，处理后关闭对话框
 */
class ShowerConfirmListener implements View.OnClickListener {
  final ChallengeListShower shower;
  private final MessageDialog dialog;

  ShowerConfirmListener (ChallengeListShower shower, MessageDialog dialog) {
    this.shower = shower;
    this.dialog = dialog;
  }

  @Override
  public void onClick (View v) {
    shower.challengeActivity.setupFreeChargeListener();
    dialog.dismiss();
  }
}
