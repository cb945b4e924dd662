/*
 * Feeds the timing-race HUD from the main entity's components, which the constructor caches. Each
 * enabled update posts the checkpoint, speed, remaining time, progress and ready item cooldowns
 * through GameCallbacks. Each value is cached as last posted, so it is re-sent only when it
 * changes or after a 200 ms gate. onExit resets those caches so the next run posts everything
 * again.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import android.util.Log;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.ItemComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.components.WayPoint;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.item.CooldownManager;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.util.GameCallbacks;

/**
 * 计时赛
 */
public class TimingRaceController extends BaseSystem {

	protected TimingRaceData raceState;
	/**
	 * Starts at -1 so that a first checkpoint of 0 still counts as a change.
	 */
	protected int stage = -1;

	private ScoreComponent scoreComponent;
	private MoveComponent moveComponent;
	private int stageCount;
	private EffectComponent effectComponent;
	private NormalRace race;
	private WayPoint waypointComponent;
	private int segmentCount;
	/**
	 * Waypoints over the whole race; for example, 10 routes and a finishScore of 3 give 30.
	 */
	private float totalLength;
	private CooldownManager itemSlots;

	private boolean started;
	/**
	 * -1 forces the first speed post, since posted speeds are clamped to 0 or more.
	 */
	private int moveDistance = -1;
	private long elapsedTime = 0;
	private long lastUpdateTime = 0;
	private int lastSecond = -1;
	private boolean introShown = false;
	
	private int lastRank;
	private float progress;

	/**
	 * Expects the race context to be a TimingRaceData whose main entity carries score, move,
	 * effect, waypoint and item components; a missing item component throws on getItemSkills.
	 */
	protected TimingRaceController(NormalRace race) {
		super(race.getGameContext());
		Preconditions.checkNotNull(race);

		this.raceState = (TimingRaceData) race.getRaceContext();
		this.scoreComponent = (ScoreComponent) this.raceState.mainEntity
				.getComponent(ComponentType.SCORE);
		this.moveComponent = (MoveComponent) this.raceState.mainEntity
				.getComponent(ComponentType.MOVE);
		this.stageCount = this.raceState.finishScore;
		this.effectComponent = (EffectComponent) this.raceState.mainEntity
				.getComponent(ComponentType.EFFECT);
		this.race = race;
		this.waypointComponent = (WayPoint) this.raceState.mainEntity
				.getComponent(ComponentType.WAYPOINT);
		this.segmentCount = this.raceState.routes.length;
		this.totalLength = this.segmentCount * this.stageCount;
		this.itemSlots = ((ItemComponent) this.raceState.mainEntity
				.getComponent(ComponentType.ITEM)).getItemSkills();
		Log.i("timing", "this is timing");
	}

	/**
	 * Posts the item type and cooldown for each slot whose ready flag is set, then clears that
	 * flag in the returned array.
	 */
	private void updateItemCooldowns() {
		boolean[] slots = this.itemSlots.getReadyFlags();
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot]) {
				slots[slot] = false;
				GameCallbacks.postIntLong(
						EquipItemInfo.indexToType(slot),
						this.itemSlots.getCooldown(slot));
			}
		}
	}

	/**
	 * Counts waypoints passed (laps times segments, plus the current index) over totalLength,
	 * never below the last result and capped at 1; lap 1, index 4, 10 segments and 30 in total
	 * give 14/30, about 0.47.
	 */
	private float computeProgress() {
        int rank = this.waypointComponent.getCurrentIndex();
        float progress = (this.waypointComponent.getLaps() * this.segmentCount + rank) / this.totalLength;
        if (progress < this.progress) {
            progress = this.progress;
        }
        if (progress > 1) {
            progress = 1;
        }
        this.lastRank = rank;
        return this.progress = progress;
    }

    /**
     * The tracker's start time is read as milliseconds left; the second argument is 1 in the last
     * 6000 ms and 0 before that.
     */
    private void updateRemainingTime() {
		long timeRemain = this.race.getTimeTracker().getStartTime();
		if (timeRemain < 6000) {
			GameCallbacks.postLongInt(timeRemain, 1);
		} else {
			GameCallbacks.postLongInt(timeRemain, 0);
		}

		if (timeRemain < 6000) {
			// Posts each whole second once, as it changes; 5999 ms and 5000 ms both give 5.
			int sec = (int) (timeRemain / 1000);
			if (sec != this.lastSecond) {
				GameCallbacks.postInt(sec);
				this.lastSecond = sec;
			}

			if (!this.introShown) {
				this.effectComponent.effectType = 2;
				this.introShown = true;
			}
		}
	}

	private void updateSpeed() {
		// Posts at most once per 200 ms of update time since the last post, comparing the float
		// speed with the truncated int last sent, so a fractional speed counts as changed;
		// negative speeds go out as 0.
		if (this.elapsedTime < 200) {
			return;
		}

		if (this.moveDistance != this.moveComponent.speed) {
			this.moveDistance = (int) this.moveComponent.speed;
			if (this.moveDistance < 0) {
				this.moveDistance = 0;
			}
			GameCallbacks.postRaceMode(this.moveDistance);
			this.elapsedTime = 0;
		}
	}

	private void initHud() {
		GameCallbacks.postRoundNumber(this.stageCount);
		this.started = true;
	}

	@Override
	public void update(long millis) {
		if (!isEnabled()) {
			return;
		}

		this.elapsedTime += millis;

		if (!this.started) {
			initHud();
		}

		updateStage();
		updateSpeed();
		checkTimer();
		updateProgress();
		updateItemCooldowns();
	}

	@Override
	public void onExit() {
		this.stage = -1;
		this.moveDistance = -1;
		this.elapsedTime = 0;
		this.lastUpdateTime = 0;
		this.lastSecond = -1;
		this.introShown = false;
		
		this.lastRank = -1;
		this.progress = 0;
		
		// A lastRank of -1 makes this recompute and post progress from the current waypoint,
		// starting again from 0.
		updateProgress();
		this.effectComponent.effectType = 1;
		GameCallbacks.postInt(-1);
	}

	protected void updateStage() {
		if (this.stage == this.scoreComponent.getCheckpoint()) {
			return;
		}

		this.stage = this.scoreComponent.getCheckpoint();

		if (this.stage < this.stageCount) {
			GameCallbacks.postIntIncremented(this.stage > 0 ? this.stage : 0);
		}
	}
	
	protected void updateProgress() {
        if (this.waypointComponent.getCurrentIndex() == this.lastRank) {
            return;
        }

        GameCallbacks.postFloatInt(this.progress = computeProgress(), -1);
    }

	@Override
	protected void onDeactivate() {
		super.onDeactivate();
	}

	protected void checkTimer() {
		// Runs on the first call, then at most once per more than 200 ms of wall-clock time,
		// whatever millis update receives.
		if (this.lastUpdateTime == 0) {
			this.lastUpdateTime = System.currentTimeMillis();
			updateRemainingTime();
			return;
		}

		if (System.currentTimeMillis() - this.lastUpdateTime > 200) {
			this.lastUpdateTime = System.currentTimeMillis();
			updateRemainingTime();
		}
	}
}
