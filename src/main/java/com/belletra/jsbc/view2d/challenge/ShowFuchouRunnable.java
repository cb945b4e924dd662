/*
 * Task that puts the revenge image on the given view, makes it visible, raises it above its
 * siblings and starts the given animation. LightAnimationEndListener posts it 200 ms after the
 * light animation ends.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;

import com.lxlx.car.jskb8ol.R;

/**
 * 显示复仇效果命令
 */
class ShowFuchouRunnable implements Runnable {
  final LightAnimationEndListener owner;
  private final View view;
  private final Animation animation;

  ShowFuchouRunnable (LightAnimationEndListener owner, View view, Animation animation) {
    this.owner = owner;
    this.view = view;
    this.animation = animation;
  }

  @Override
  public void run () {
    view.setBackgroundResource(R.drawable.fuchou);
    view.setVisibility(View.VISIBLE);
    view.bringToFront();
    view.startAnimation(animation);
  }
}
