/*
 * Animation listener that calls the finish page's showTitle2Frame when its animation ends; the
 * start and repeat callbacks do nothing.
 */
package com.belletra.jsbc.view2d.game;

import android.view.animation.Animation;

/**
 * 动画结束时通知完成页
 */
class HitFlashAnimationListener implements Animation.AnimationListener {
    final FinishChallengePage owner;

    HitFlashAnimationListener(FinishChallengePage owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.showTitle2Frame();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
