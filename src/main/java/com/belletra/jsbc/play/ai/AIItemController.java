/*
 * Rubber-bands AI cars against the player by changing their maxSpeed. When no boost is running,
 * triggerBoosts marks each idle car ranked behind the player as a candidate, picks one at random
 * for state 2 with a boosted maxSpeed from speedBoostFor, and returns the rest to idle.
 * updateStates then moves the car through slowdown (3) and cooldown (4) back to idle (0). The
 * boost scales with the player's maxSpeed read at construction, the rank gap and a difficulty
 * level from the equipped car index. The whole update is skipped while entity 0 has a BIGITEM
 * buff.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.buff.Buff.BuffType;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.util.RandomSource;

public class AIItemController {

	private int count;
	private MoveComponent[] moves;
	private ScoreComponent[] scores;

	// 0:空闲 1:候选 2:加速 3:减速 4:冷却
	private int[] states;
	private long[] stateTimers;
	private long[] boostTimers;
	/**
	 * True from a successful pick until the boosted car leaves state 2; while it is set, update
	 * does not call triggerBoosts.
	 */
	private boolean needsUpdate;

	private ScoreComponent playerScore;
	/**
	 * The player's maxSpeed read once in bindEntity; boosts are multiples of it.
	 */
	private float speedFactor;

	private BuffComponent buffs;
	/**
	 * Equipped car index, read once; speedBoostFor accepts 0 to 7 and throws on anything else.
	 */
	private int difficultyLevel;

	public AIItemController(Entity[] entities,Entity player){
		count = entities.length;

		Preconditions.assertTrue(count > 0);

		scores = new ScoreComponent[count];
		moves = new MoveComponent[count];
		states = new int[count];
		stateTimers = new long[count];
		boostTimers = new long[count];

		for (int i = 0; i < count; i++){
			moves[i] = (MoveComponent) entities[i].getComponent(ComponentType.MOVE);
			scores[i] = (ScoreComponent) entities[i].getComponent(ComponentType.SCORE);
			states[i] = 0;
		}
		// Only entity 0's buffs are checked for BIGITEM in update.
		buffs = (BuffComponent) entities[0].getComponent(ComponentType.BUFF);
		bindEntity(player);
		difficultyLevel = GameSession.getInstance().getPlayerData().getEquipCarInfo().getIndex();
	}

	private float speedBoostFor(int index){
		float newSpeed = 0.0f;
		
		int rankDiff = Math.abs(playerScore.rank - scores[index].rank);// 跟玩家车子名次的 差值
		float dl=0.0f;
		
		switch (difficultyLevel) {
		case 0:
			break;
		case 1:
			break;
		case 2:
		case 3:
			dl=0.3f;
			break;
		case 4:
		case 5:
			dl=0.6f;
			break;
		case 6:
		case 7:
			dl=1.2f;
			break;
		default:
			throw new RuntimeException("car index is error!");

		}

		// Multiplier is a base minus dl, with base 1.5, 2.0 or 2.5 for gaps of up to 2, 3-4 and
		// 5-6, and 1.1 when that would be 1.0 or less; e.g. level 6 (dl 1.2) with gap 4 gives 0.8,
		// so 1.1×speedFactor, while level 2 with gap 1 gives 1.2×. Any other gap returns 0.
		if (rankDiff <= 2) {//相差不超过2名

			float value=1.5f-dl;
			if(value<=1.0f){
				newSpeed =
						speedFactor*1.1f;
			}else{
				newSpeed =value*speedFactor;
			}
			
		}
		else if (rankDiff >= 3 && rankDiff <= 4) {

			float value=2.0f-dl;
			if(value<=1.0f){
				newSpeed =
						speedFactor*1.1f;
			}else{
				newSpeed =value*speedFactor;
			}
		}
		else if (rankDiff >= 5 && rankDiff <= 6){
			
			float value=2.5f-dl;
			if(value<=1.0f){
				newSpeed =
						speedFactor*1.1f;
			}else{
				newSpeed =value*speedFactor;
			}
		}

		return newSpeed;
	}

	private void bindEntity(Entity entity){
		// The player's MoveComponent is reached through its Model3DComponent rather than through
		// the entity.
		MoveComponent moveComp = (MoveComponent)((Model3DComponent)entity.getComponent(ComponentType.MODEL3D)).getComponent(ComponentType.MOVE);
		speedFactor = moveComp.maxSpeed;
		playerScore = (ScoreComponent) entity.getComponent(ComponentType.SCORE);
	}

	private void resetCar(int index) {
		if (moves[index].maxSpeed != moves[index].defaultMaxSpeed) {
			moves[index].maxSpeed = moves[index].defaultMaxSpeed;
		}
		states[index] = 0;
	}

	private void updateStates(long time) {
		for (int i = 0; i < count; ++i) {
			switch (states[i]) {

			
			case 2:

				// The state-2 timer only runs while this car is ahead of the player, so the boost
				// lasts until the car has led for more than 500.
				if (playerScore.rank > scores[i].rank) {
					stateTimers[i] += time;
				}

				if (stateTimers[i] > 500) {
					states[i] = 3;
					stateTimers[i] = 0;
					// Entering slowdown cuts maxSpeed by 10% and clears needsUpdate, so another
					// car may be picked on the next update.
					moves[i].maxSpeed *= 0.9f;
					needsUpdate = false;

				}
				// A disabled mover ends the boost at once: maxSpeed goes back to default and the
				// car becomes idle.
				if (!moves[i].isEnabled()) {
					resetCar(i);
					needsUpdate = false;
				}
				break;
			case 3:
				stateTimers[i] += time;
				boostTimers[i] += time;
				// Slowdown lasts past 5000; every 500 of it maxSpeed shrinks a further 10%, e.g.
				// 100 becomes 90, 81, 72.9, and on entering cooldown it is raised to at least half
				// the default.
				if (stateTimers[i] > 5000) {
					states[i] = 4;
					
					//减速时,加速倍数仍然有一个底线
					if(moves[i].maxSpeed<moves[i].defaultMaxSpeed*0.5f){
						moves[i].maxSpeed=moves[i].defaultMaxSpeed*0.5f;
					}
					stateTimers[i] = 0;
					boostTimers[i] = 0;
				} else if (boostTimers[i] > 500) {
					moves[i].maxSpeed *= 0.9f;
					boostTimers[i] = 0;
				}
				break;
			case 4:
				stateTimers[i] += time;

				// After more than 8000 of cooldown the car is idle again at default maxSpeed.
				if (stateTimers[i] > 8000) {
					states[i] = 0;
					stateTimers[i] = 0;
					moves[i].maxSpeed = moves[i].defaultMaxSpeed;
				}
				break;
			}
		}
	}

	private void triggerBoosts() {
		int numTriggered = 0;
		
		for (int i = 0; i < count; ++i) {
			// Every idle car behind the player becomes a candidate, and the count sizes the random
			// draw.
			if (states[i] == 0)
			{
				// 如果当前名次是大于玩家的话，则即将被触发加速
				if (scores[i].rank > playerScore.rank) {
					states[i] = 1;
					++numTriggered;
				}
			}
		}

		if (numTriggered != 0) {
			needsUpdate = true;
			// The draw is 0..numTriggered-1; candidates are walked in index order and the one
			// whose count minus 1 equals the draw is boosted, e.g. candidates 2, 5, 7 with draw 1
			// boosts car 5.
			int indexSelected = RandomSource.getInstance().random.nextInt(numTriggered);
			int indexCount = 0;

			for (int i = 0; i < count; ++i) {
				
				// 从wait中进行随机抽取1个为加速
				if (states[i] == 1) {
					++indexCount;
					if (indexSelected == indexCount-1) {
						states[i] = 2;
						// 设置一个与玩家的speed有关系的一个数值，为加速用
						float newSpeed = speedBoostFor(i);
						moves[i].maxSpeed = newSpeed;
					}
					else {
						states[i] = 0;
					}
				}
			}
		}
	}

	public void resetAllCars() {
		resetCars();
	}

	public void update(long nanos) {
		if (buffs.hasBuff(BuffType.BIGITEM)) {
			return;
		}

		if (!needsUpdate) {
			// When the player's rank is count or higher no car is picked.
			if (playerScore.rank < count) {
				triggerBoosts();
			}
		}
		// updateStates runs on every update, also while a boost is running.
		updateStates(nanos);
	}

	public void reset() {
		needsUpdate = false;
		// Fresh arrays zero every timer and make every state idle before maxSpeeds are restored.
		stateTimers = new long[count];
		boostTimers = new long[count];
		states = new int[count];
		resetCars();
	}

	public void resetCars() {
		for (int i = 0; i < count; ++i) {
			resetCar(i);
		}
	}
}
