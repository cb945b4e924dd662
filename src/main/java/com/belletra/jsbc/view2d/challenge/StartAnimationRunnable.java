/*
 * When run, starts the given AnimationDrawable, so the start can be posted as a task instead of
 * called directly.
 */
package com.belletra.jsbc.view2d.challenge;

import android.graphics.drawable.AnimationDrawable;

/**
 * 开始动画的命令
 */
class StartAnimationRunnable implements Runnable {
  final Challenge challenge;
  private final AnimationDrawable drawable;

  StartAnimationRunnable (Challenge challenge, AnimationDrawable drawable) {
    this.challenge = challenge;
    this.drawable = drawable;
  }

  @Override
  public void run () {
    drawable.start();
  }
}
