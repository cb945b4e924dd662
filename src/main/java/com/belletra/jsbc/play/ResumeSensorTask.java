/*
 * Posted after touch-mode idle passes the limit; it pauses the game view, and the next held touch
 * unpauses it.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.view2d.game.GameViewManager;

class ResumeSensorTask implements Runnable {

    final SensorSteeringSystem owner;

    ResumeSensorTask(SensorSteeringSystem owner){
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // 通知暂停游戏
        GameViewManager.getInstance().setPaused(true);
        owner.waitingFirstTouch = true;
    }
}
