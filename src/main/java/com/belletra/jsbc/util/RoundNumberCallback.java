/*
 * Posted by GameCallbacks.postRoundNumber; passes its int to GameViewManager.setRoundNumber only
 * when the manager has been created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class RoundNumberCallback implements Runnable {
    private final int value;

    RoundNumberCallback(int value) {
        this.value = value;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setRoundNumber(value);
        }
    }
}
