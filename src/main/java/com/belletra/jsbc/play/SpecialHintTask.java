/*
 * Shows icon kind 3 with only the repairedFlag slot set; applyInjuredBonus posts it.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.view2d.game.GameViewManager;

class SpecialHintTask implements Runnable {

    @Override
    public void run() {// special
        GameViewManager.getInstance().showAttributeIcon(
                3, false, false,
                true, false, false);
    }

}
