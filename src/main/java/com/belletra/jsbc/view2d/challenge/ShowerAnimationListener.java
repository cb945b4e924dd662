/*
 * Counterpart of ListShowerAnimationListener for shower.active: false when its animation starts,
 * true when it ends, then shower.onAnimationEnd is called if shower.running is also true.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.animation.Animation;

class ShowerAnimationListener implements Animation.AnimationListener {
    final ChallengeListShower shower;

    ShowerAnimationListener(ChallengeListShower shower) {
        this.shower = shower;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        shower.active = true;
        if (shower.running && shower.active) {
            shower.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        shower.active = false;
    }
}
