/*
 * Task that makes the given view visible and then starts the given animation on it. The view is
 * shown first so the animation plays on a visible view.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;

/**
 * 显示动画命令
 */
class ShowViewAnimationRunnable implements Runnable {
  final RenvengeSelectItem item;
  private final View view;
  private final Animation animation;

  ShowViewAnimationRunnable (RenvengeSelectItem item, View view, Animation animation) {
    this.item = item;
    this.view = view;
    this.animation = animation;
  }

  @Override
  public void run () {
    view.setVisibility(View.VISIBLE);
    view.startAnimation(animation);
  }
}
