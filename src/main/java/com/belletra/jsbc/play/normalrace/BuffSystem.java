/*
 * Advances the player's BuffComponent and every NPC's by the elapsed time on each update, player
 * first, and resets them all on onExit. The constructor fetches the components once from the
 * race's resource loader, reading NPCs from entities[0..raceIndex-1], and checks through
 * Preconditions that the player's component is non-null.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.RaceResourceLoader;
import com.belletra.jsbc.play.components.BuffComponent;

public class BuffSystem extends BaseSystem {

	// 增Buff和撤Buff
	private BuffComponent playerBuff;
	private BuffComponent[] npcBuffs;

	public BuffSystem(Race race) {
		super(race.getGameContext());
		
		RaceResourceLoader raceContext = race.getResourceLoader();
		playerBuff = (BuffComponent) (raceContext.mainEntity.getComponent(ComponentType.BUFF));
		Preconditions.checkNotNull(playerBuff);
		
		DebugLog.log("init buff system");

		npcBuffs = new BuffComponent[raceContext.raceIndex];
		for (int i = 0; i < npcBuffs.length; i++) {
			npcBuffs[i] = (BuffComponent) (raceContext.entities[i].getComponent(ComponentType.BUFF));
			Preconditions.checkNotNull(npcBuffs);
		}
	}

	@Override
	public void update(long elapsedMs) {
		// 更新player buff
		playerBuff.update(elapsedMs);

		// 更新npc buff
		for (int i = 0; i < npcBuffs.length; i++) {
			npcBuffs[i].update(elapsedMs);
		}
	}
	
	@Override
	public void onExit() {
		playerBuff.reset();
		
		for (int i = 0; i < npcBuffs.length; i++) {
			npcBuffs[i].reset();
		}
	}

}
