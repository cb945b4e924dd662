/*
 * Listener for GameEffectPresenter that sets its image GONE once the animation ends. Unlike the
 * ImageEnd listeners, it leaves the finished animation attached to the view.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideImageOnEnd implements Animation.AnimationListener {
    private final ImageView imageView;
final GameEffectPresenter page;

    HideImageOnEnd(GameEffectPresenter page, ImageView imageView) {
        this.page = page;
        this.imageView = imageView;
    }

    public void onAnimationEnd(Animation animation) {
        imageView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
