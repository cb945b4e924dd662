/*
 * Listener for GameEffectPresenter that, when the animation ends, detaches it with clearAnimation
 * and then sets the image GONE, so showing the view again does not reapply the finished animation.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ImageEndClearListener implements Animation.AnimationListener {
    private final ImageView imageView;
final GameEffectPresenter page;

    ImageEndClearListener(GameEffectPresenter page, ImageView imageView) {
        this.page = page;
        this.imageView = imageView;
    }

    public void onAnimationEnd(Animation animation) {
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
