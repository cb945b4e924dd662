/*
 * Posted by GameCallbacks.postString; passes its text to GameViewManager.showTaskFinished only
 * when the manager has been created.
 */
package com.belletra.jsbc.util;

import com.belletra.jsbc.view2d.game.GameViewManager;

class StringCallback implements Runnable {
    private final String text;

    StringCallback(String text) {
        this.text = text;
    }

    public void run() {
        if (GameViewManager.isCreated()) {
            GameViewManager.getInstance().showTaskFinished(text);
        }
    }
}
