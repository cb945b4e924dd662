/*
 * Runnable from GameCallbacks.postIntInt that hands both ints, in constructor order, to
 * GameViewManager.setLapIndex, doing nothing if no manager is created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class IntIntCallback implements Runnable {
    private final int first;
    private final int second;

    IntIntCallback(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setLapIndex(first, second);
        }
    }
}
