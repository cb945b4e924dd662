/*
 * Listener on the second left flash animation. When it ends, the flash image becomes INVISIBLE and
 * the page starts its title2 animation, which links the first title stage to the second.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class FlashEndTitleListener implements Animation.AnimationListener {
    private final ImageView imageView;
final TitleAnimationChain chain;

    FlashEndTitleListener(TitleAnimationChain chain, ImageView imageView) {
        this.chain = chain;
        this.imageView = imageView;
    }

    public void onAnimationEnd(Animation animation) {
        imageView.setVisibility(View.INVISIBLE);
        chain.page.playTitle2Animation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
