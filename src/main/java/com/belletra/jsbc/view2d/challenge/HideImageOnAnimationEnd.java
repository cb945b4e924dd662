/*
 * Animation listener that sets the given ImageView to INVISIBLE when its animation ends; start and
 * repeat do nothing. LightAnimationEndListener attaches it to the PK light animation, so the light
 * image disappears once it has played. INVISIBLE keeps the view's layout space.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 隐藏图片动画结束事件监听器
 */
class HideImageOnAnimationEnd implements Animation.AnimationListener {
  final LightAnimationEndListener owner;
  private final ImageView view;

  HideImageOnAnimationEnd (LightAnimationEndListener owner, ImageView view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onAnimationEnd (Animation a) {
    view.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onAnimationRepeat (Animation a) {
    // nothing to do
  }

  @Override
  public void onAnimationStart (Animation a) {
    // nothing to do
  }
}
