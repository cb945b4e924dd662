/*
 * On each enabled update, posts the time tracker's start time through GameCallbacks.postLongInt at
 * most once per second of wall-clock time. When prize.time differs from the last value seen, it
 * records the new value and posts a PrizeSoundTask to CameraHolder.MessageHandler to pass that
 * value to the game view. onExit clears both trackers so that the next entry posts at once.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.components.PrizeComponent;
import com.belletra.jsbc.util.GameCallbacks;

/**
 * 每隔1s回调一次，并在奖励值变化时通知界面更新
 */
public class PrizeSoundSystem extends BaseSystem {
    /**
     * Package-private so that PrizeSoundTask can read it when it runs, which may be after further
     * updates.
     */
    long lastPrizeTime;
    private long lastSoundTime = 0;
    private PrizeComponent prize;
    private GoldRace race;

    public PrizeSoundSystem(GoldRace race) {
        super(race.getGameContext());
        prize = (PrizeComponent) race.getScene().mainEntity.getComponent(ComponentType.PRIZE);

        this.race = race;
    }

    private void postPrizeSound() {
        GameCallbacks.postLongInt(race.getTimeTracker().getStartTime(), -1);
    }

    private void checkPrizeChanged() {
        // lastPrizeTime starts at 0, so a prize of 0 posts nothing until it changes.
        if (lastPrizeTime != prize.time) {
            lastPrizeTime = prize.time;

            CameraHolder.MessageHandler.post(new PrizeSoundTask(this));
        }
    }

    private void maybePlaySound() {
        // Uses System.currentTimeMillis instead of elapsedMills; the first call posts at once, and
        // later calls post only after more than 1000 ms.
        if (lastSoundTime == 0) {
            lastSoundTime = System.currentTimeMillis();

            postPrizeSound();
        } else {
            long delta = System.currentTimeMillis() - lastSoundTime;
            if (delta > 1000) {
                lastSoundTime = System.currentTimeMillis();

                postPrizeSound();
            }
        }

    }

    @Override
    public void update(long elapsedMills) {
        if (isEnabled()) {
            maybePlaySound();
            checkPrizeChanged();
        }
    }

    @Override
    public void onExit() {
        super.onExit();

        lastPrizeTime = 0;
        lastSoundTime = 0;
    }
}
