/*
 * Runnable from GameCallbacks.postBoolBool that passes both booleans, in constructor order, to
 * GameViewManager.setRaceState, skipping the call when no manager is created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class BoolBoolCallback implements Runnable {
    private final boolean first;
    private final boolean second;

    BoolBoolCallback(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setRaceState(first, second);
        }
    }
}
