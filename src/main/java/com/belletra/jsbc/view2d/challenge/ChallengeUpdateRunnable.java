/*
 * When run, plays the enhance animation and then the lucky draw animation on the challenge screen,
 * in that order.
 */
package com.belletra.jsbc.view2d.challenge;

/**
 * 播放强化动画和抽奖动画.
 */
class ChallengeUpdateRunnable implements Runnable {
    final Challenge challenge;

    ChallengeUpdateRunnable(Challenge challenge) {
        this.challenge = challenge;

    }

    @Override
    public void run() {
        this.challenge.playEnhanceAnimation();
        this.challenge.playLuckDrawAnim();
    }
}
