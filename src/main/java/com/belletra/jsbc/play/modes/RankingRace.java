/*
 * Runs elimination rounds as the finish state. onTick adds frame time against the current entry of
 * the TimedRace times array. When an entry runs out, it moves to the next entry and drops the
 * last-ranked NPC still racing, or ends the race after the final entry. Each tick restarts the
 * race's TimeTracker with the time left and returns the finished flag.
 */
package com.belletra.jsbc.play.modes;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.components.AIComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.RaceScene;
import com.belletra.jsbc.play.normalrace.RaceStateBase;
import com.belletra.jsbc.util.GameCallbacks;
import com.threed.jpct.Object3D;

/**
 * 排名赛
 * 
 */
public class RankingRace extends RaceStateBase {

	private final int count;
	private Object3D[] models;
	private AIComponent[] aiComponents;
	private ScoreComponent[] scores;
	private EffectComponent effectComponent;
	private ScoreComponent scoreComponent;
	
	/**
	 * NPCs still racing, so remaining + 1 racers counting the player.
	 */
	private int remaining;
	private long elapsed;

	// 单次时间
	private long[] singleTimes=null;
	private boolean finished;
	private TimeTracker timerView;

	//当前索引
	private int currentIndex;

	/**
	 * Expects the race context to be a TimedRace and every NPC to carry AI, 3D model and score
	 * components; singleTimes shares the context's array.
	 */
	RankingRace(NormalRace race) {
		super(race);
		RaceScene state = (RaceScene) race.getRaceContext();
		
		this.count = state.raceIndex;
		this.remaining = this.count;
		this.aiComponents = new AIComponent[this.count];
		this.models = new Object3D[this.count];
		this.scores = new ScoreComponent[this.count];

		this.scoreComponent = (ScoreComponent) state.mainEntity
				.getComponent(ComponentType.SCORE);
		this.effectComponent = (EffectComponent) state.mainEntity
				.getComponent(ComponentType.EFFECT);
		
		for (int i = 0; i < this.count; i++) {
			Entity npc = state.entities[i];

			this.aiComponents[i] = ((AIComponent) npc
					.getComponent(ComponentType.AI));
			Preconditions.checkNotNull(this.aiComponents[i]);
			DebugLog.log("get npc obj: " + i);
			this.models[i] = ((Model3DComponent) npc
					.getComponent(ComponentType.MODEL3D)).getModel();
			this.scores[i] = ((ScoreComponent) npc
					.getComponent(ComponentType.SCORE));
		}
		this.singleTimes= ((TimedRace) race.getRaceContext()).times;
		this.timerView = race.getTimeTracker();
	}

	
	//处理成绩
	private void eliminateLast() {
		// A player ranked remaining + 1 is last among those still racing, so the race ends instead
		// of dropping an NPC; with 3 NPCs left, rank 4 finishes.
		if (this.scoreComponent.rank != this.remaining + 1) {
			int lastRank = 0;
			int lastRankOwner = 0;
			// Finds the worst rank among NPCs whose AI is not enabled, which here marks those not
			// yet eliminated; on a tie the lower index wins.
			for (int i = 0; i < this.count; i++) {
				if (this.aiComponents[i].isEnabled()) {
					continue;
				}

				if (this.scores[i].rank > lastRank) {
					lastRank = this.scores[i].rank;
					lastRankOwner = i;
				}
			}

			if (lastRank > 0) {
				Object3D model = this.models[lastRankOwner];
				model.a(false);
				model.a(0F, -500F, 0F);
				GameCallbacks.postInt(-1);
				GameCallbacks.postDelayed(this.remaining + 1);
				GameCallbacks.postIntBool(lastRankOwner, true);

				// Enabling the AI marks this NPC as eliminated, so later scans and CountdownRace's
				// count skip it.
				this.aiComponents[lastRankOwner].setEnabled(true);

				this.remaining -= 1;

				GameCallbacks.postRaceIndex(this.remaining + 1);
			}
		} else {
			GameCallbacks.postInt(-1);
			effectComponent.effectType=1;
			GameCallbacks.postLongInt(0L, 0);
			this.finished = true;
		}
		
		
	}

	private void finishRace() {
		GameCallbacks.postInt(-1);
		effectComponent.effectType=1;
		GameCallbacks.postLongInt(0L, 0);
		this.finished = true;
	}

	@Override
	protected boolean onTick(long millis) {
		this.elapsed+=millis;
		
		// With times {30000, 20000}, after 30000 ms the index moves to 1 and one NPC is dropped;
		// 20000 ms later index 1 is the last entry, so the race finishes without a drop.
		if(this.elapsed>=this.singleTimes[this.currentIndex]){
			//时间已到
			elapsed=0L;
			if(this.currentIndex < this.singleTimes.length-1){
				//还有下次
				this.currentIndex++;
				eliminateLast();
			}else{
				//结束
				finishRace();
			}
		}
		
		//计算leftTime时间
		long leftTime=this.singleTimes[this.currentIndex]-elapsed;
 		// The time left is clamped at 0 before it goes to the tracker and its stats.
 		this.timerView.start(leftTime>=0?leftTime:0);
		this.timerView.stats.remaining=leftTime>=0?leftTime:0;
		return this.finished;
	}

	@Override
	public void onExit() {
		super.onExit();

		this.remaining = this.count;

		for (int i = 0; i < this.count; i++) {
			this.models[i].a(true);
			// Disabling every AI again counts all NPCs as racing.
			this.aiComponents[i].setEnabled(false);
		}

		GameCallbacks.postRaceIndex(this.remaining + 1);
		this.elapsed=0;
		this.currentIndex = 0;
		this.timerView.stop();
		this.finished = false;
	}
}
