/*
 * Sets the value of ordinary coins so that the total prize stays near a limit. Each 4104 message
 * counts the coin and adds to the prize either the collected model's Integer from b() or, for
 * ordinary coins once a value has been set, goldValue. Every 5000 ms of enabled time,
 * recalcGoldValue spreads the prize left under the limit over the coins expected in the remaining
 * time, at the pace seen so far. Big prizes of 200000 or more count toward the total but not
 * toward the limit, and each 4105 time bonus doubles the limit.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.MessageReceiver;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.components.PrizeComponent;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;

/**
 * 每5秒根据剩余比赛时间和奖励上限，重新计算普通金币的价值
 */
public class PrizeLimitSystem extends BaseSystem implements MessageReceiver {
    /**
     * 0 until the first recalculation, so until then every coin adds its own value.
     */
    private int goldValue;
    private int collectedGold;
    private int prizeLimit = 200000;

    /**
     * 已经历多少个五秒周期
     */
    private int periods = 0;

    /**
     * 当前周期已过去的时间（满5000毫秒重置为0）
     */
    private long periodTime = 0;

    private PrizeComponent prize;

    /**
     * 累计大奖总值
     */
    private int bigPrizeTotal = 0;

    private Race race;

    public PrizeLimitSystem(Race race) {
        super(race.getGameContext());
        prize = (PrizeComponent) race.getResourceLoader().mainEntity.getComponent(
                ComponentType.PRIZE);

        // Example: a default of 50000 gives a limit of 150000; a result of 0 or less falls back to
        // 150000.
        prizeLimit = (int) (3.0F * Util.getDefaultInt());
        DebugLog.log("prize limit: " + prizeLimit);
        if (prizeLimit <= 0) {
            prizeLimit = 150000;
        }

        race.addListener(4104, this);
        race.addListener(4105, this);
        this.race = race;
    }

    private void addPrize(int prize) {
        // Example: with goldValue 500, a coin carrying 100 adds 500, while one carrying 200000
        // adds 200000 and is also added to bigPrizeTotal.
        if (goldValue == 0 || prize >= 200000) {
            if (prize >= 200000) {
                bigPrizeTotal += prize;
            }

            this.prize.time += prize;
        } else {
            this.prize.time += goldValue;
        }
    }

    private void countGold() {
        ++collectedGold;
    }

    /**
     * 让剩余比赛时间内的奖励控制在上限范围内
     */
    private void recalcGoldValue() {
        DebugLog.log("prize limit: " + prizeLimit);
        // Integer division runs before the float conversion, so 7 coins over 2 periods give 3, not
        // 3.5; periods is at least 1 here because update increments it first.
        float goldNumPerPeriod = collectedGold / periods;
        DebugLog.log("gold num per 5 s: " + goldNumPerPeriod);
        long raceLeftTime = race.getTimeTracker().getStartTime();
        DebugLog.log("race left time: " + raceLeftTime);
        long usedPrize = this.prize.time - bigPrizeTotal;
        float prizeLeft = prizeLimit - usedPrize;
        DebugLog.log("race left prize: " + prizeLeft);
        float raceLeftGoldNum = goldNumPerPeriod * (raceLeftTime / 5000.0f);
        DebugLog.log("race left gold num: " + raceLeftGoldNum);
        // Example: a limit of 150000 with 30000 used leaves 120000; at 6 coins per period with
        // 20000 ms left, 24 coins are expected, so each is worth 5000. When 1 or fewer coins are
        // expected, or the result is not positive, 888 is used.
        goldValue = (int) (prizeLeft / raceLeftGoldNum);
        if(goldValue <= 0 || raceLeftGoldNum <= 1) {
            goldValue = 888;
        }
        DebugLog.log("race gold value: " + goldValue);
    }

    @Override
    public void handleMessage(int messageId, Object[] params) {
        switch (messageId) {
            case 4104:
                Object3D obj = (Object3D) params[0];
                int prize = (Integer) obj.b();
                addPrize(prize);
                countGold();
                break;
            case 4105:
                prizeLimit += prizeLimit;
                break;
            default:
                throw new RuntimeException("错误的消息ID: " + messageId);
        }
    }

    @Override
    public void update(long elapsedMilis) {
        if (isEnabled()) {
            periodTime += elapsedMilis;

            // periodTime is zeroed rather than reduced, so any overshoot is dropped: a frame that
            // ends the period at 5030 ms loses 30 ms.
            if (periodTime >= 5000) {
                ++periods;
                recalcGoldValue();
                periodTime = 0;
            }
        }
    }
}
