/*
 * Forwards each store button click to the owning Challenge's store method; the view is not used.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

/**
 * 商店按钮的点击事件监听器
 */
class StoreClickListener implements View.OnClickListener {
  @Override
  public void onClick (View v) {
    challenge.store();
  }

  final Challenge challenge;

  StoreClickListener (Challenge challenge) {
    this.challenge = challenge;
  }
}
