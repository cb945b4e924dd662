package com.belletra.jsbc.view2d.challenge;

import android.view.View;

/**
 * 点击后设置金币充值监听的按钮监听器
 */
class ChallengeRetryClickListener implements View.OnClickListener {
  @Override
  public void onClick (View v) {
    // Sets up the gold-charge listener when clicked.
    challenge.setupGoldChargeListener();
  }

  final Challenge challenge;

  ChallengeRetryClickListener (Challenge challenge) {
    this.challenge = challenge;
  }
}
