/*
 * One frame of the gold count-up: it adds goldStep, either clamps at totalGold or schedules the
 * next frame, then redraws the gold box.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.LinearLayout;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;

class GoldCountTicker implements Runnable {

    final ChallengeResultView owner;

    GoldCountTicker(ChallengeResultView challengeResultView) {
        owner = challengeResultView;
    }

    @Override
    public void run() {
        owner.shownGold += owner.goldStep;
        // Clamping keeps the final frame exact: 500 gold at step 6 reaches 504 and is shown as
        // 500, and with 0 gold the first tick stops at 0.
        if (owner.shownGold >= owner.totalGold) {
            owner.shownGold = owner.totalGold;
            boolean payState = PayManager.payFlag;
        } else {
            owner.scheduleGoldTick();
        }
        Util.showNumberImages((LinearLayout) owner.rootView
                .findViewById(R.id.gold_layout), owner.activity,
                owner.goldDigits, owner.shownGold, 50);
    }
}
