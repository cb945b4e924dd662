/*
 * On click, asks the owning Challenge to set up its first-charge listener; the clicked view is not
 * used.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

/**
 * 点击后设置首充监听的按钮监听器
 */
class ChallengeHelpClickListener implements View.OnClickListener {
  @Override
  public void onClick (View v) {
  	challenge.setupFirstChargeListener();
  }

  final Challenge challenge;

  ChallengeHelpClickListener (Challenge challenge) {
    this.challenge = challenge;
  }
}
