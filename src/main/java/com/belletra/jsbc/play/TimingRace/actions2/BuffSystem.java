/*
 * Drives the player's buff component from the race loop: the constructor takes the BUFF component
 * off the resource loader's main entity, each update passes the elapsed time to it, and exit
 * resets it, so the buffs of one run do not carry into the next.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.components.BuffComponent;

/***
 * 竞速赛buff模块
 * 
 */
public class BuffSystem extends BaseSystem {

	private BuffComponent buffComponent;

	public BuffSystem(final Race race) {
		super(race.getGameContext());

		final com.belletra.f3d.entity.Entity player = race.getResourceLoader().mainEntity;
		buffComponent = (BuffComponent) player.getComponent(ComponentType.BUFF);
	}

	@Override
	public void update(final long elapsed) {
		buffComponent.update(elapsed);
	}

	@Override
	public void onExit() {
		buffComponent.reset();
	}

}
