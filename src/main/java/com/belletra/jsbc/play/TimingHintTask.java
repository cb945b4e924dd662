/*
 * Shows icon kind 4 with only the last flag set; applyTimingReward posts it.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.view2d.game.GameViewManager;

class TimingHintTask implements Runnable {

    @Override
    public void run() {// timing
        GameViewManager.getInstance().showAttributeIcon(
                4, false, false,
                false, false, true);
    }

}
