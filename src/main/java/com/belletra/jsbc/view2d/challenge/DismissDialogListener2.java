/*
 * Dialog button listener that only dismisses the dialog it was clicked in. The stored shower is
 * not read by onClick.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.DialogInterface;

/**
 * 对话框点击监听器
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
  final ChallengeListShower shower;

  DismissDialogListener2 (ChallengeListShower shower) {
    this.shower = shower;
  }

  @Override
  public void onClick (DialogInterface arg0, int arg1) {
    arg0.dismiss();
  }
}
