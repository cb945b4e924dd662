/*
 * Animation listener for GameEffectPresenter that sets its view to GONE when the animation ends,
 * so the view stops drawing and no longer takes layout space.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class GoneViewOnEnd implements Animation.AnimationListener {
    private final View view;
final GameEffectPresenter page;

    GoneViewOnEnd(GameEffectPresenter page, View view) {
        this.page = page;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
