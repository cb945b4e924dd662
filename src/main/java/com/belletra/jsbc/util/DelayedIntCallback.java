/*
 * Scheduled by GameCallbacks.postDelayed; passes its int to GameViewManager.setRaceCount only when
 * the manager has been created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class DelayedIntCallback implements Runnable {
    private final int value;

    DelayedIntCallback(int value) {
        this.value = value;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setRaceCount(value);
        }
    }
}
