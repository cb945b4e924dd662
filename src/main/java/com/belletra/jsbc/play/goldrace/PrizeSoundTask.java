/*
 * A Runnable that passes PrizeSoundSystem's last prize value to GameViewManager.setStartTime.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.view2d.game.GameViewManager;

class PrizeSoundTask implements Runnable {
    final PrizeSoundSystem system;

    PrizeSoundTask(PrizeSoundSystem handler) {
        system = handler;
    }

    @Override
    public void run() {
        Preconditions.checkArgument(system.lastPrizeTime >= 0);

        // The field is read when the task runs, not when it was posted, so the task delivers the
        // newest value.
        if (system.lastPrizeTime >= 0) {
            GameViewManager.getInstance().setStartTime(system.lastPrizeTime);
        }
    }
}
