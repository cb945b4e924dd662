/*
 * Shows attribute icon kind 1 with every flag false; applyMoneyBonus posts it when doubled money
 * is positive.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.view2d.game.GameViewManager;

class NormalRaceHintTask implements Runnable {

    @Override
    public void run() {
        GameViewManager.getInstance().showAttributeIcon(
                1, false, false,
                false, false, false);
    }

}
