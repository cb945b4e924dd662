/*
 * Animation listener that sets its view to GONE when the animation ends, removing it from layout.
 * Unlike the ImageView listener, it does not call clearAnimation first; start and repeat are
 * ignored.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class HideViewListener implements Animation.AnimationListener {
    final GameEffectPresenter owner;
    private final View view;

    HideViewListener(GameEffectPresenter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
