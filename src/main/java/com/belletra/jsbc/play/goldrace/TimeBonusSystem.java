/*
 * Runs a 40000 ms race clock. Between onActivate and onExit, each update adds the frame time to
 * elapsed, and every update, active or not, restarts the time tracker with 40000 minus elapsed,
 * clamped at 0. Each 4105 message subtracts its bonus from elapsed, and onExit zeroes both elapsed
 * and the flag.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.jsbc.play.MessageReceiver;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.TimeTracker;

public class TimeBonusSystem extends BaseSystem implements MessageReceiver {
    private long elapsed;
    private TimeTracker timeTracker;
    private boolean active;

    public TimeBonusSystem(Race race) {
        super(race.getGameContext());
        this.timeTracker = race.getTimeTracker();

        race.addListener(4105, this);
    }

    private void reduceElapsed(long mills) {
        this.elapsed -= mills;
    }

    private long getRemainingBonus() {
        // Example: elapsed 35000 less a 40000 bonus gives -5000, so 45000 remains, more than the
        // base 40000.
        long remaingTime = 40000L - elapsed;
        if (remaingTime <= 0) {
            remaingTime = 0;
        }
        return remaingTime;
    }

    @Override
    public void handleMessage(int messageId, Object[] params) {
        switch (messageId) {
            case 4105:
                Long mills = (Long) params[0];

                reduceElapsed(mills);
                break;
            default:
                throw new RuntimeException("错误的消息ID: " + messageId);
        }
    }

    @Override
    public void update(long elapsedMills) {
        if (active) {
            elapsed += elapsedMills;
        }
        // Before activation this sets the full 40000.
        timeTracker.start(getRemainingBonus());
    }

    @Override
    public void onExit() {
        super.onExit();
        active = false;
        elapsed = 0;
        timeTracker.start(getRemainingBonus());
    }

    @Override
    public void onActivate() {
        active = true;
    }
}
