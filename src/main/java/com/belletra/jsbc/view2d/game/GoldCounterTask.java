/*
 * Advances the finish page's gold counter by coinStep per run, asking the owner to schedule the
 * next run until goldOffset passes goldTotal, then clamps it and calls showFlower; the digit
 * images are redrawn on every run.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.LinearLayout;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 计算金币数量更新显示的定时任务
 */
class GoldCounterTask implements Runnable {
    final FinishChallengePage owner;

    GoldCounterTask(FinishChallengePage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.goldOffset += owner.coinStep;

        // Landing exactly on the total still reschedules: total 90, step 30 gives 30, 60, 90, then
        // 120 clamps to 90 and ends.
        if (owner.goldOffset > owner.goldTotal) {
            owner.goldOffset = owner.goldTotal;
            owner.showFlower();
        } else {
            owner.scheduleCoinCount();
        }

        LinearLayout goldLayout = (LinearLayout) owner.rootView.findViewById(R.id.gold_layout);
        Util.showNumberImages(goldLayout, owner.activity, owner.goldDigits, owner.goldOffset,
                50);
    }
}
