/*
 * Animation listener that sets its view to INVISIBLE when the animation ends, so the view keeps
 * its layout space, unlike the GONE listeners; start and repeat events do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class SetInvisibleListener implements Animation.AnimationListener {
    final GameEffectPresenter owner;
    private final View view;

    SetInvisibleListener(GameEffectPresenter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
