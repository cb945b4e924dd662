/*
 * Tracks shower.running, while ShowerAnimationListener tracks shower.active; shower.onAnimationEnd
 * is called from whichever of the two animations finishes second. Each start clears its flag and
 * each end sets it, then checks both flags.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.animation.Animation;

class ListShowerAnimationListener implements Animation.AnimationListener {
    final ChallengeListShower shower;

    ListShowerAnimationListener(ChallengeListShower chalengeListShower) {
        this.shower = chalengeListShower;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        shower.running = true;
        if (shower.running && shower.active) {
            shower.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        shower.running = false;
    }
}
