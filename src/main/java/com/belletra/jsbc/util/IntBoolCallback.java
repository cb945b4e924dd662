/*
 * Runnable from GameCallbacks.postIntBool that passes its int and boolean to
 * GameViewManager.setRaceFlag, skipping the call if the manager is not created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class IntBoolCallback implements Runnable {
    private final int value;
    private final boolean flag;

    IntBoolCallback(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setRaceFlag(value, flag);
        }
    }
}
