/*
 * Listener for GameEffectPresenter that makes its view INVISIBLE when the animation ends; the view
 * keeps its layout space, so neighbouring views do not shift.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class HideViewOnEnd implements Animation.AnimationListener {
    private final View view;
final GameEffectPresenter page;

    HideViewOnEnd(GameEffectPresenter page, View view) {
        this.page = page;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
