/*
 * Posted by GameCallbacks.postRoundEvent; passes its int to GameViewManager.onRoundEvent only when
 * the manager has been created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class RoundEventCallback implements Runnable {
    private final int value;

    RoundEventCallback(int value) {
        this.value = value;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().onRoundEvent(value);
        }
    }
}
