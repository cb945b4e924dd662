/*
 * On each click of the navigator button, opens the store through NavigatorUtil.openStore, passing
 * the owning Challenge.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

import com.belletra.jsbc.view2d.util.NavigatorUtil;

/**
 * 导航按钮的点击事件监听器
 */
class NavigatorClickListener implements View.OnClickListener {
  @Override
  public void onClick (View v) {
    NavigatorUtil.openStore(challenge);
  }

  final Challenge challenge;

  NavigatorClickListener (Challenge challenge) {
    this.challenge = challenge;
  }
}
