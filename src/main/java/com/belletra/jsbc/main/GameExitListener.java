/*
 * Game-exit callback: when isExit is true it finishes MainActivity, and when it is false it leaves
 * the activity running.
 */
package com.belletra.jsbc.main;

import com.snowfish.cn.ganga.offline.helper.SFGameExitListener;

class GameExitListener implements SFGameExitListener {
    final MainActivity activity;
    GameExitListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onGameExit(boolean isExit) {
        if (isExit) {
            MainActivity activity = this.activity;
            activity.finish();
            return;
        }

    }
}
