/*
 * Shows attribute icon kind 2 with CarSpecialAttrSystem's four static flags, read when the handler
 * runs the task.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.view2d.game.GameViewManager;

class ComboRaceHintTask implements Runnable {

    @Override
    public void run() {// combo
        GameViewManager.getInstance().showAttributeIcon(
                2,
                CarSpecialAttrSystem.nitroFlag,
                CarSpecialAttrSystem.boostedFlag,
                CarSpecialAttrSystem.repairedFlag,
                CarSpecialAttrSystem.shieldFlag, false);
    }

}
