/*
 * Finishes race start-up for RaceActivity. It closes the loading view, creates the GameViewManager
 * singleton from the session's race state, shows and restores the 2D view, and then marks the game
 * as running.
 */
package com.belletra.jsbc.main;

import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.scene.LoadingView;
import com.belletra.jsbc.view2d.game.GameViewManager;

class RaceInitTask implements Runnable {
    final RaceActivity activity;
    RaceInitTask(RaceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        LoadingView.getInstance().close();
        GameViewManager.createSingleton(activity, GameSession.getInstance().getRaceState());
        activity.show2DView();
        activity.restore2DView();
        // Set last, after the views are in place.
        activity.gameRunning = true;
    }
}
