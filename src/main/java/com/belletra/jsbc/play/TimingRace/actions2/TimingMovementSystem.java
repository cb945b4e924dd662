/*
 * Extends player movement for the timing race. The constructor loads the player's waypoints from
 * the race routes. Each update adds a random steering wobble while the effect is looping and then
 * advances waypoint progress. Base collision handling runs only when the effect count is zero.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.WayPoint;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.util.RandomSource;
import com.threed.jpct.SimpleVector;

/**
 * 竞速赛人物移动模块
 * 
 */
public class TimingMovementSystem extends PlayerMovementSystem {

	private EffectComponent effectComponent2;
	private WayPoint waypointComponent2;

	/**
	 * The race must be a NormalRace, since its race context supplies the routes for the waypoint
	 * component.
	 */
	public TimingMovementSystem(final Race race) {
		super(race);
		final Entity player = race.getResourceLoader().mainEntity;
		effectComponent2 = (EffectComponent) player
				.getComponent(ComponentType.EFFECT);
		waypointComponent2 = (WayPoint) player
				.getComponent(ComponentType.WAYPOINT);
		waypointComponent2.setWayPoints(((NormalRace) race).getRaceContext()
				.getRoutes());
	}

	@Override
	public void update(final long elapsed) {
		super.update(elapsed);

		// steerAngle gets a random step of -2 to +1 degrees and is then halved, which keeps it
		// within ±2; e.g. 0 with a roll of 3 becomes 0.5, converted to radians for the car model's
		// d().
		if (effectComponent2.looping) {
			steerAngle += RandomSource.getInstance().random.nextInt(4) - 2.0f;
			steerAngle /= 2.0f;
			getCarModel().d((float) (steerAngle * Math.PI / 180));
		}
		// Runs every frame, after the base update and any wobble.
		waypointComponent2.updateProgress();
	}

	@Override
	protected void applyCollision(final SimpleVector directionOfTravel,
			final long elapsed) {
		// Base collision response is skipped while the car is flying.
		if (effectComponent2.count == 0) {
			super.applyCollision(directionOfTravel, elapsed);
		}
	}

	@Override
	public void onExit() {
		super.onExit();
		waypointComponent2.reset();
	}

	/**
	 * Kept in degrees between frames, so each wobble step is averaged with the previous angle
	 * instead of starting over.
	 */
	private float steerAngle;
}
