/*
 * Runnable from GameCallbacks.postFloatInt that passes its float and int index to
 * GameViewManager.setProgress, skipping the call when no manager is created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class FloatIntCallback implements Runnable {
    private final float value;
    private final int index;

    FloatIntCallback(float value, int index) {
        this.value = value;
        this.index = index;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().setProgress(value, index);
        }
    }
}
