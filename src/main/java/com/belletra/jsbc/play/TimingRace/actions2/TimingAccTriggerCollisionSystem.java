/*
 * Timing-race variant of AccTriggerCollisionSystem. It keeps the parent's construction but
 * overrides update with an empty body, so no per-frame work runs through it.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.jsbc.play.normalrace.AccTriggerCollisionSystem;
import com.belletra.jsbc.play.normalrace.NormalRace;

// 车辆加速 碰撞处理
public class TimingAccTriggerCollisionSystem extends AccTriggerCollisionSystem {

	private static final long serialVersionUID = 1L;

	public TimingAccTriggerCollisionSystem(NormalRace raceScene) {
		super(raceScene);
	}

	@Override
	public void update(long deltaTime) {

	}

}
