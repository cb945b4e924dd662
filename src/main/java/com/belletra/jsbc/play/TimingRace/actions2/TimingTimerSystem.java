/*
 * Counts down the timing race and decides its outcome. Elapsed time grows on each tick until the
 * player's checkpoint count equals the finish score. Each update pushes the clamped remaining time
 * into the race's time tracker. Finishing ranks the player by time left, running out of time ends
 * the race with rank 4, and onExit zeroes the clock for the next run.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.RaceStateBase;
import com.belletra.jsbc.util.GameCallbacks;

/**
 * 计时赛时间模块
 * 
 */
public class TimingTimerSystem extends RaceStateBase {

	private long elapsedTime;
	private TimingRaceData raceData;
	private ScoreComponent scoreComponent;
	private EffectComponent effectComponent;

	private NormalRace race2;

	protected TimingTimerSystem(final NormalRace race, final long timeLimit) {
		super(race);
		raceData = (TimingRaceData) race.getRaceContext();
		scoreComponent = (ScoreComponent) raceData.mainEntity
				.getComponent(ComponentType.SCORE);
		effectComponent = (EffectComponent) raceData.mainEntity
				.getComponent(ComponentType.EFFECT);
		race2 = race;

		// elapsedTime is still 0 here, so the tracker starts at the full limit.
		race2.getTimeTracker().start(remainingTime());
	}

	/**
	 * Clamped at zero, e.g. a limit of 60000 with 61000 elapsed yields 0, not -1000.
	 */
	private long remainingTime() {
		long remT = raceData.timeLimit - elapsedTime;
		return remT < 0 ? 0 : remT;
	}

	/**
	 * The timeout path sets the same effect type as a finish but posts (0, 0) and rank 4.
	 */
	private void finishRace() {
		GameCallbacks.postInt(-1);
		effectComponent.effectType = 1;
		GameCallbacks.postLongInt(0, 0);
		scoreComponent.rank = 4;
		GameCallbacks.postIntInt(-1, scoreComponent.rank);
		Thread.yield();
	}

	@Override
	public void update(final long elapsed) {
		super.update(elapsed);
		// The tracker is restarted every frame with the current remaining time.
		race2.getTimeTracker().start(remainingTime());
	}

	/**
	 * Updates finish status based on timer value. 根据计时器为是否完成做相应处理
	 * 
	 * @return true if some action done.
	 */
	@Override
	protected boolean onTick(final long elapsed) {
		boolean act = false;
		final int checkpointCount = scoreComponent.getCheckpoint();

		// Completion requires the exact finish score, and the clock is not advanced on that tick.
		if (checkpointCount == raceData.finishScore) {
			GameCallbacks.postInt(-1);
			effectComponent.effectType = 1;
			long remTime = remainingTime();
			// Ranks by time left: more than 10000 gives 1, more than 5000 gives 2, otherwise 3;
			// e.g. a 60000 limit with 52000 elapsed leaves 8000, rank 2.
			if (remTime > 10000) {
				scoreComponent.rank = 1;
			} else if (remTime > 5000) {
				scoreComponent.rank = 2;
			} else {
				scoreComponent.rank = 3;
			}
			GameCallbacks.postIntInt(-1,
					scoreComponent.rank);
			act = true;
			Thread.yield();
		} else {
			elapsedTime += elapsed;
			// Reaching the limit exactly counts as a timeout, the same point at which
			// remainingTime first returns 0.
			if (elapsedTime >= raceData.timeLimit) {
				finishRace();
				act = true;
			}
		}

		return act;
	}

	@Override
	public void onExit() {
		super.onExit();
		// Zeroing elapsed time before the restart puts the tracker back at the full limit.
		elapsedTime = 0;

		race2.getTimeTracker().start(remainingTime());
	}

}
