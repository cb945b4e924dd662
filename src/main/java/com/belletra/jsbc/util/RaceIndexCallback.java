/*
 * Posted by GameCallbacks.postRaceIndex; passes its int to GameViewManager.setRaceIndex only when
 * the manager has been created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class RaceIndexCallback implements Runnable {
    private final int value;

    RaceIndexCallback(int value) {
        this.value = value;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setRaceIndex(value);
        }
    }

}
