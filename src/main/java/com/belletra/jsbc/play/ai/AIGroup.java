/*
 * Looks up the AIComponent of each listed entity in the race scene once at construction and
 * forwards reset and update to them in list order. Every index must be valid in the scene's
 * entities array and each entity must carry an AI component.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.components.AIComponent;
import com.belletra.jsbc.play.normalrace.NormalRace;

public class AIGroup {
	private int count;
	private AIComponent[] controllers;

	public AIGroup(NormalRace race, int[] entityIndices){
		count = entityIndices.length;
		controllers = new AIComponent[count];
		for (int i = 0; i < count; i++){
			controllers[i] = (AIComponent) race.getRaceContext().entities[entityIndices[i]].getComponent(ComponentType.AI);
		}
	}

	public void reset(){
		for (int i = 0; i < count; i++){
			controllers[i].reset();
		}
	}

	public void update(long nanos){
		for (int i = 0; i < count; i++){
			controllers[i].update(nanos);
		}
	}
}
