/*
 * Runs the race-end state. On start it reports the player's result to the event reporter. On each
 * tick it reverses the speed of any NPC that has reached the finish checkpoint, and tells the base
 * class whether the player has reached it. The constructor caches the score and move components of
 * the player and of each NPC, along with the report IDs. RaceStateBase calls onStart and onTick
 * and acts on the tick's result.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.report.GameTimer;
import com.belletra.thirdparty.report.Report;

public class FinishState extends RaceStateBase {

	private RaceScene scene;
	private ScoreComponent scoreComponent;
	private ScoreComponent[] npcScores;
	private MoveComponent[] npcMoves;
	private String reportId;
	private String firstReportId;

	public FinishState(NormalRace h) {
		super(h);
		scene = h.getRaceContext();
		scoreComponent = (ScoreComponent) scene.mainEntity.getComponent(ComponentType.SCORE);
		// One entry per NPC, indexed like scene.entities.
		npcScores = new ScoreComponent[scene.raceIndex];
		npcMoves = new MoveComponent[scene.raceIndex];
		for(int i=0; i<scene.raceIndex; ++i) {
			npcScores[i] = (ScoreComponent) scene.entities[i].getComponent(ComponentType.SCORE);
			npcMoves[i] = (MoveComponent) scene.entities[i].getComponent(ComponentType.MOVE);
		}
		reportId = GameTimer.getCurrentRaceDescription();
		
		// The prefixed second ID is built only when isFinished is true at construction.
		// reportResult sends it at most once, because it clears the ID afterwards.
		if(scene.isFinished()) {
			firstReportId = "\u7b2c\u4e00\u6b21" + reportId;
		}
	}
	
	private void reportResult() {
		// Ranks 1 to 3 are reported without a label. Any other rank, for example 5, is sent as a
		// label after a fixed prefix.
		if(scoreComponent.rank <= 3) {
			if(firstReportId != null) {
				Report.eventReporter.reportEvent(firstReportId);
			}
			Report.eventReporter.reportEvent(reportId);
		} else {
			if(firstReportId != null) {
				Report.eventReporter.reportEventWithLabel(firstReportId, "\u6bd4\u8d5b\u6392\u540d\uff1a" + scoreComponent.rank);
			}
			Report.eventReporter.reportEventWithLabel(reportId, "\u6bd4\u8d5b\u6392\u540d\uff1a" + scoreComponent.rank);
		}
		
		firstReportId = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		reportResult();
	}

	@Override
	protected boolean onTick(long elapsed) {
		markNpcsFinished();
		return isPlayerFinished();
	}

	@Override
	public void onExit() {
		super.onExit();
	}

	protected boolean isPlayerFinished() {
		return scoreComponent.getCheckpoint() == scene.finishScore;
	}

	protected boolean markNpcsFinished() {
		boolean z = false;
		for(int i=0; i<scene.raceIndex; ++i) {
			// The speed > 0 check keeps an NPC from being reversed twice: once negated, its speed
			// is negative, so later ticks skip it.
			if(npcMoves[i].speed > 0 && npcScores[i].getCheckpoint() == scene.finishScore) {
				npcMoves[i].speed = -npcMoves[i].speed;
				z = true;
				Logger.log("gold", "npc " + i + " finishing");
			}
		}
		return z;
	}
}
