/*
 * Listener for GameEffectPresenter that, when its animation ends, sets three views GONE together
 * so they vanish in the same frame.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class HideThreeViewsOnEnd implements Animation.AnimationListener {
    private final View firstView;
    private final View secondView;
    private final View thirdView;
final GameEffectPresenter page;

    HideThreeViewsOnEnd(GameEffectPresenter page, View firstView, View secondView, View thirdView) {
        this.page = page;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    public void onAnimationEnd(Animation animation) {
        firstView.setVisibility(View.GONE);
        secondView.setVisibility(View.GONE);
        thirdView.setVisibility(View.GONE);
        // Only firstView has its animation cleared; the other two are just removed from layout.
        firstView.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
