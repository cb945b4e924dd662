/*
 * Posted by GameCallbacks.postUpdate; calls GameViewManager.showRaceView if the manager exists.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class NoArgCallback implements Runnable {
    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().showRaceView();
        }
    }
}
