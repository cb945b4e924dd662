/*
 * Runnable from GameCallbacks.postIntLong that passes its int and long to
 * GameViewManager.setRaceTime when the manager has been created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class IntLongCallback implements Runnable {
    private final int value;
    private final long time;

    IntLongCallback(int value, long time) {
        this.value = value;
        this.time = time;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setRaceTime(value, time);
        }
    }
}
