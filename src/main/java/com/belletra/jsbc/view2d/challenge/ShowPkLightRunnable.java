/*
 * Task that sets the PK light image on the given ImageView, makes it visible and starts the given
 * animation, whose listener hides the view again when it ends. Unlike ShowFuchouRunnable, it does
 * not bring the view to the front.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;

/**
 * 显示PK强光命令
 */
class ShowPkLightRunnable implements Runnable {
  final LightAnimationEndListener owner;
  private final ImageView view;
  private final Animation animation;

  ShowPkLightRunnable (LightAnimationEndListener owner, ImageView view, Animation animation) {
    this.owner = owner;
    this.view = view;
    this.animation = animation;
  }

  @Override
  public void run () {
    view.setBackgroundResource(R.drawable.pk_vs_light);
    view.setVisibility(View.VISIBLE);
    view.startAnimation(animation);
  }
}
