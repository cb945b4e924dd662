/*
 * Posted by GameCallbacks.postIntIncremented; calls GameViewManager.onLapChanged with the stored
 * value plus one, so 0 gives 1, if the manager exists.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class IntIncrementCallback implements Runnable {
    private final int value;

    IntIncrementCallback(int value) {
        this.value = value;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().onLapChanged(value + 1);
        }
    }
}
