/*
 * Waits until the player's checkpoint is above 0, then resets all AI cars to default speed once
 * through the item controller and from then on limits the leading AI car. While the player ranks 3
 * to 7, the first AI car found at rank 1 loses 0.1×nanos of maxSpeed per update until it reaches
 * 200, where it is held. isPending reports that the trigger has not yet fired; reset arms it
 * again.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.components.ScoreComponent;

public class AISpeedController {
	
	private AIItemController controller;
	private int count;
	private ScoreComponent[] scores;
	private MoveComponent[] moves;
	private ScoreComponent playerScore;
	private boolean triggered;

	public AISpeedController(Entity[] ais,Entity player,AIItemController controller){
		this.controller = controller;

		count = ais.length;

		scores = new ScoreComponent[count];
		moves = new MoveComponent[count];
		for (int i = 0; i < count; ++i){
			scores[i] = (ScoreComponent) ais[i].getComponent(ComponentType.SCORE);
			moves[i] = (MoveComponent) ais[i].getComponent(ComponentType.MOVE);
		}
		playerScore = (ScoreComponent) player.getComponent(ComponentType.SCORE);
	}
	
	private void applySpeedLimit(long nanos){
		switch(playerScore.rank){
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			for (int i = 0; i < count; ++i){
				if(scores[i].rank==1){
					if(moves[i].maxSpeed>200){
						// e.g. maxSpeed 250 with nanos 16 drops to 248.4; once at or below 200 it
						// is set to exactly 200.
						moves[i].maxSpeed -=0.1f*nanos;
					}else{
						moves[i].maxSpeed=200;
					}
					
					// Only the first AI car found at rank 1 is limited.
					break;
				}
			}
			break;
		}
	}

	public void update(long nanos){
		if (!triggered && playerScore.getCheckpoint() > 0){
			controller.resetCars();
			triggered = true;
		}

		if (triggered){
			applySpeedLimit(nanos);
		}
	}

	public boolean isPending(){
		return !triggered;
	}

	public void reset(){
		triggered = false;
	}
}
