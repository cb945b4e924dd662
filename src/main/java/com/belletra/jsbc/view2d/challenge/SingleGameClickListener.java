/*
 * Forwards the single-game button click, together with the clicked view, to the owning Challenge's
 * singleGame method.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

/**
 * 单机按钮的点击事件监听器
 */
class SingleGameClickListener implements View.OnClickListener {
  @Override
  public void onClick (View v) {
    challenge.singleGame(v);
  }

  final Challenge challenge;

  SingleGameClickListener (Challenge challenge) {
    this.challenge = challenge;
  }
}
