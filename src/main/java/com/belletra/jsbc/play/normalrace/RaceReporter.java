/*
 * Feeds race state to GameCallbacks. The constructor caches the player's and each NPC's components
 * and posts an init message. Each update then posts the start once, followed by checkpoint
 * changes, rank changes, speed, total time, progress and ready items. Speed, time and progress
 * each keep their own timer and post at most once per 200 ms of accumulated time; ranks and
 * checkpoints post only when they change. It also relays the text of message 3700, and on exit it
 * clears its cached values and posts the final progress and the init message again.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.MessageReceiver;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.components.ItemComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.components.WayPoint;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.item.CooldownManager;
import com.belletra.jsbc.util.GameCallbacks;

/**
 * Pushes ranks, speed, time, progress and item state of the race to the game callbacks.
 */
public class RaceReporter extends BaseSystem implements MessageReceiver {

    protected TimeTracker rankSource;
    protected ScoreComponent scoreComponent;
    protected ScoreComponent[] npcScores;
    /**
     * Starts at -1, so any first checkpoint other than -1 differs and gets posted.
     */
    protected int lastScore = -1;
    protected int racerCount;
    private MoveComponent moveComponent;
    private WayPoint playerWaypoint;
    private WayPoint[] npcWaypoints;
    private CooldownManager itemSlots;
    private int finishScore;
    private int routeCount;
    /**
     * Last rank posted for each NPC. It starts at 0, so the first update posts every NPC rank that
     * is not 0.
     */
    private int[] lastNpcValues;
    private int lastRank = -1, lastValue = -1, lastSpeed = -1;
    private long speedTimer = 0, valueTimer = 0, progressTimer = 0;
    private float progressDenominator;
    private boolean started;
    /**
     * Subtracted from the player's waypoint index in progressOf, and never from the NPCs'.
     */
    private final int playerOffset = 7;

    public RaceReporter(NormalRace r) {
        super(r.getGameContext());
        rankSource = r.getTimeTracker();
        RaceScene scene = r.getRaceContext();
        racerCount = scene.raceIndex;
        scoreComponent = (ScoreComponent) scene.mainEntity.getComponent(ComponentType.SCORE);
        moveComponent = (MoveComponent) scene.mainEntity.getComponent(ComponentType.MOVE);
        finishScore = scene.finishScore;
        playerWaypoint = (WayPoint) scene.mainEntity.getComponent(ComponentType.WAYPOINT);
        routeCount = scene.routes.length;
        // Total waypoints over the whole race: for example, 40 route points and 3 laps give 120.
        // Zero routes or laps make the float division in progressOf yield infinity or NaN.
        progressDenominator = (float) (routeCount * finishScore);
        npcWaypoints = new WayPoint[racerCount];
        npcScores = new ScoreComponent[racerCount];
        lastNpcValues = new int[racerCount];
        for (int i = 0; i < racerCount; ++i) {
            npcWaypoints[i] = (WayPoint) scene.entities[i].getComponent(ComponentType.WAYPOINT);
            npcScores[i] = (ScoreComponent) scene.entities[i].getComponent(ComponentType.SCORE);
        }
        itemSlots = ((ItemComponent) scene.mainEntity.getComponent(ComponentType.ITEM)).getItemSkills();
        // Only message 3700 is registered, which matches the single case handleMessage accepts.
        r.addListener(3700, this);
        reportInit();
    }

    private float progressOf(int rn) {
        float progress;
        if (rn == -1) {
            // With 40 route points and 3 laps, a player on lap 1 at index 27 gives (27 - 7 + 40) /
            // 120 = 0.5.
            progress = (playerWaypoint.getCurrentIndex() - playerOffset + playerWaypoint.getLaps() * routeCount);
        } else {
            progress = (npcWaypoints[rn].getCurrentIndex() + npcWaypoints[rn].getLaps() * routeCount);
        }
        return progress / progressDenominator;
    }

    private void reportEquipItems() {
        boolean[] readyFlags = itemSlots.getReadyFlags();
        for (int i = 0; i < readyFlags.length; ++i) {
            if (readyFlags[i]) {
                readyFlags[i] = false;
                GameCallbacks.postIntLong(EquipItemInfo.indexToType(i), itemSlots.getCooldown(i));
            }
        }
    }

    private void reportPlayerProgress() {
        // The id -1 stands for the player; NPCs are posted under their index.
        GameCallbacks.postFloatInt(progressOf(-1), -1);
        for (int i = 0; i < racerCount; ++i) {
            // An NPC stops getting progress posts once its checkpoint reaches finishScore.
            if (npcScores[i].getCheckpoint() <= finishScore - 1) {
                GameCallbacks.postFloatInt(progressOf(i), i);
            }
        }
    }

    /**
     * Posts the racer count including the player, so 5 NPCs give 6. It is called from the
     * constructor and again from onExit.
     */
    private void reportInit() {
        // race init
        GameCallbacks.postIntInt(-1, racerCount + 1);
    }

    protected void reportScores() {
        if (lastRank != scoreComponent.rank) {
            lastRank = scoreComponent.rank;
            // The player's rank is posted under id -1, and NPC ranks under their index.
            GameCallbacks.postIntInt(-1, lastRank);
        }
        for (int i = 0; i < racerCount; ++i) {
            int lastRank = npcScores[i].rank;
            if (lastNpcValues[i] != lastRank) {
                lastNpcValues[i] = lastRank;
                GameCallbacks.postIntInt(i, lastRank);
            }
        }
    }

    private void reportSpeed() {
        // Posts only when at least 200 ms have built up and the speed has changed. While the speed
        // is unchanged the timer keeps growing, so the next change posts at once.
        if (speedTimer >= 200L && lastSpeed != moveComponent.progress) {
            lastSpeed = (int) moveComponent.progress;
            // Negative progress is posted as 0.
            if (lastSpeed < 0) {
                lastSpeed = 0;
            }
            GameCallbacks.postRaceMode(lastSpeed);
            speedTimer = 0;
        }
    }

    private void reportStart() {
        GameCallbacks.postRoundNumber(finishScore);
        // started is never cleared, not even by onExit, so the round number is posted once per
        // instance.
        started = true;
    }

    @Override
    public void handleMessage(int msgType, Object[] data) {
        switch (msgType) {
            case 3700:
                String content = data[0].toString();
                GameCallbacks.postString(content);
                break;
            default:
                // Any other message type throws, so this receiver must only be registered for
                // 3700.
                throw new RuntimeException("this is error msgId=" + msgType);
        }
    }

    @Override
    public void update(long elapsed) {
        if (isEnabled()) {
            speedTimer += elapsed;
            valueTimer += elapsed;
            progressTimer += elapsed;

            // The start is reported on the first enabled update, not in the constructor.
            if (!started) {
                reportStart();
            }
            reportScoreChange();
            reportScores();
            reportSpeed();
            reportTimerValue();
            reportPeriodically();
            reportEquipItems();
        }
    }

    @Override
    public void onExit() {
        // Resets the cached values so that changes post again; started and lastNpcValues keep
        // their values.
        lastScore = -1;
        lastRank = -1;
        lastValue = -1;
        lastSpeed = -1;
        speedTimer = 0;
        valueTimer = 0;
        progressTimer = 0;
        reportPlayerProgress();
        reportInit();
    }

    protected void reportPeriodically() {
        if (progressTimer >= 200L) {
            reportPlayerProgress();
            progressTimer = 0;
        }
    }

    protected void reportTimerValue() {
        long totalTime = rankSource.getTotalTime();
        if (valueTimer >= 200L && lastValue != totalTime) {
            // Total time is truncated to int for both the cache and the post, and the next
            // comparison is made against that int.
            lastValue = (int) totalTime;
            GameCallbacks.postLongInt(lastValue, 0);
            valueTimer = 0;
        }
    }

    @Override
    protected void onActivate() {
        super.onActivate();
    }

    protected void reportScoreChange() {
        if (lastScore != scoreComponent.getCheckpoint()) {
            lastScore = scoreComponent.getCheckpoint();
            // The finishing checkpoint itself is never posted, and negative values are posted as
            // 0.
            if (lastScore < finishScore) {
                GameCallbacks.postIntIncremented(lastScore > 0 ? lastScore : 0);
            }
        }
    }
}
