/*
 * Reveals the owner's prizeViews one per run in array order through the shared counter, asking the
 * owner to schedule the next run; once all are shown it makes the queding view visible instead.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.lxlx.car.jskb8ol.R;

/**
 * 使各个图片按顺序显示的任务
 */
class SequentialRevealTask implements Runnable {
    final FinishChallengePage owner;

    SequentialRevealTask(FinishChallengePage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With three views, runs one to three reveal indexes 0 to 2 and the fourth shows queding;
        // an empty array shows it on the first run.
        if (owner.counter < owner.prizeViews.length) {
            owner.prizeViews[owner.counter].setVisibility(View.VISIBLE);
            owner.counter++;

            owner.scheduleTitleWin();
        } else {
            owner.rootView.findViewById(R.id.queding).setVisibility(View.VISIBLE);
        }
    }
}
