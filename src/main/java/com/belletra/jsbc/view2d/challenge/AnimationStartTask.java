/*
 * Runnable whose run() starts the given AnimationDrawable; the shower reference passed in is
 * stored but run() never reads it.
 */
package com.belletra.jsbc.view2d.challenge;

import android.graphics.drawable.AnimationDrawable;

class AnimationStartTask implements Runnable {
    private final AnimationDrawable drawable;
    final ChallengeListShower shower;

    AnimationStartTask(ChallengeListShower shower, AnimationDrawable rewardDrawable) {
        this.shower = shower;
        this.drawable = rewardDrawable;
    }

    @Override
    public void run() {
        drawable.start();
    }

}
