/*
 * Listener on the second right flash animation. When it ends, the image becomes INVISIBLE and
 * keeps its space; unlike the left listener, it starts nothing further.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class FlashRightEndListener implements Animation.AnimationListener {
    private final ImageView imageView;
final TitleAnimationChain chain;

    FlashRightEndListener(TitleAnimationChain chain, ImageView imageView) {
        this.chain = chain;
        this.imageView = imageView;
    }

    public void onAnimationEnd(Animation animation) {
        imageView.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
