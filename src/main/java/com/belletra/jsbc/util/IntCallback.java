/*
 * Posted by GameCallbacks.postInt; passes its int to GameViewManager.setRaceValue only when the
 * manager has been created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class IntCallback implements Runnable {
    private final int value;

    IntCallback(int value) {
        this.value = value;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setRaceValue(value);
        }
    }
}
