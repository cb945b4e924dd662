/*
 * Runnable from GameCallbacks.postLongInt that passes its long and int to
 * GameViewManager.setRaceProgress when the manager has been created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class LongIntCallback implements Runnable {
    private final long time;
    private final int value;

    LongIntCallback(long time, int value) {
        this.time = time;
        this.value = value;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setRaceProgress(time, value);
        }
    }
}
