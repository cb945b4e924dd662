/*
 * Posted by GameCallbacks.postRaceMode; passes its int to GameViewManager.setRaceMode only when
 * the manager has been created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class RaceModeCallback implements Runnable {
    private final int value;

    RaceModeCallback(int value) {
        this.value = value;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setRaceMode(value);
        }
    }
}
