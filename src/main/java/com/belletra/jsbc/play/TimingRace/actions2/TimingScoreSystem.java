/*
 * Tracks the player's checkpoint progress in the timing race. The constructor sets the player's
 * score component to the finish score and caches the player's model and the route points. Each
 * enabled update samples the model's bounds center and passes it to the score component with the
 * start position and checkpoints. TimingTimerSystem reads the resulting checkpoint count to decide
 * when the race is complete.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.PathPoint;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.threed.jpct.SimpleVector;

/**
 * 计时赛得分系统,负责检测玩家是否通过路标点
 * 
 */
public class TimingScoreSystem extends BaseSystem {

	private ScoreComponent scoreComponent;

	private SimpleVector position;

	private Model3DComponent modelComponent;

	// 路标点
	private PathPoint[] checkpoints;

	private TimingRaceData raceData;

	TimingScoreSystem(final NormalRace race) {
		super(race.getGameContext());

		Preconditions.checkNotNull(race);
		raceData = (TimingRaceData) race.getRaceContext();
		Preconditions.checkNotNull(raceData);
		scoreComponent = (ScoreComponent) raceData.mainEntity
				.getComponent(ComponentType.SCORE);
		// The finish score serves as the checkpoint count, and reaching it is the completion
		// condition the timer checks.
		scoreComponent.setCheckpointCount(raceData.finishScore);

		modelComponent = (Model3DComponent) raceData.mainEntity
				.getComponent(ComponentType.MODEL3D);
		checkpoints = raceData.getRoutes();
	}

	private void updateScore() {
		// Update the score of this frame.
		scoreComponent.checkCheckpoint(raceData.startPosition, checkpoints,
				position);
	}

	private void recordPosition() {
		position = modelComponent.getBoundsCenter();
	}

	@Override
	public void update(final long elapsed) {
		// Position and score are only updated while the system is enabled.
		if (isEnabled()) {
			// Position is sampled first because updateScore reads it; before the first enabled
			// update it is null.
			recordPosition();
			updateScore();
		}
	}

	@Override
	public void onExit() {
		// Releases the system, then resets the score component for the next run.
		release();
		scoreComponent.reset();
	}
}
