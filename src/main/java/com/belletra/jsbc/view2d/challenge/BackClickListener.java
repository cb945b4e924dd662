/*
 * Forwards each click on the back button to the owning Challenge's back method, passing the
 * clicked view.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

/**
 * 返回按钮点击事件监听器
 */
class BackClickListener implements View.OnClickListener {
  @Override
  public void onClick (View v) {
    challenge.back(v);
  }

  final Challenge challenge;

  BackClickListener (Challenge challenge) {
    this.challenge = challenge;
  }
}
