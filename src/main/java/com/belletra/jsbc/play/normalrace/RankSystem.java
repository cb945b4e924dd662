/*
 * Ranks the player and the NPCs on every update. It reads each car's model bounds center, runs the
 * checkpoint check against the start position and route points, and updates each score. It then
 * sorts all scores from highest to lowest and writes each car's 1-based position into its
 * ScoreComponent's rank. The constructor sets every score's checkpoint count to finishScore and
 * starts the player last; onExit re-enables the system and resets all scores.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.PathPoint;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.threed.jpct.SimpleVector;

public class RankSystem extends BaseSystem {

	private PathPoint[] routes;
	private RaceScene scene;
	private Model3DComponent playerModel;
	private Model3DComponent[] npcModels;
	private ScoreComponent playerScore, npcScores[];
	private SimpleVector playerPosition, npcPositions[];
	private int[] rankOrder;
	private float[] rankValues;
	private int npcCount, totalRankers;

	public RankSystem(NormalRace r) {
		super(r.getGameContext());
		scene = r.getRaceContext();
		Preconditions.checkNotNull(scene);
		npcCount = scene.raceIndex;
		// the npcs plus the player
		totalRankers = npcCount + 1;
		routes = r.getRaceContext().getRoutes();
		playerScore = (ScoreComponent) scene.mainEntity.getComponent(ComponentType.SCORE);
		playerScore.setCheckpointCount(scene.finishScore);
		// The player starts in last place, for example rank 6 with 5 NPCs.
		playerScore.rank = totalRankers;
		playerModel = (Model3DComponent) scene.mainEntity.getComponent(ComponentType.MODEL3D);
		npcModels = new Model3DComponent[npcCount];
		npcScores = new ScoreComponent[npcCount];
		npcPositions = new SimpleVector[npcCount];
		for(int i=0;i<npcCount;++i) {
			npcScores[i] = (ScoreComponent) scene.entities[i].getComponent(ComponentType.SCORE);
			npcModels[i] = (Model3DComponent)scene.entities[i].getComponent(ComponentType.MODEL3D);
			npcScores[i].setCheckpointCount(scene.finishScore);
		}
		rankOrder = new int[totalRankers];
		rankValues = new float[totalRankers];
	}

	private void applyPositions() {
		playerScore.updateScore(playerPosition, routes);
		for(int i=0; i<npcCount; ++i) {
			npcScores[i].updateScore(npcPositions[i], routes);
		}
	}

	private void computeDistances() {
		playerScore.checkCheckpoint(scene.startPosition, routes, playerPosition);
		for(int i=0; i<npcCount; ++i) {
			npcScores[i].checkCheckpoint(scene.startPosition, routes, npcPositions[i]);
		}
	}

	private void fetchPositions() {
		playerPosition = playerModel.getBoundsCenter();
		for(int i=0; i<npcCount; ++i) {
			npcPositions[i] = npcModels[i].getBoundsCenter();
		}
	}

	private void rankRacers() {
		for(int i=0; i<npcCount; ++i) {
			// Ids are 1-based: NPC i gets i + 1, and the player gets totalRankers and is stored
			// last.
			rankOrder[i] = i + 1;
			rankValues[i] = npcScores[i].getScore();
		}
		rankValues[npcCount] = playerScore.getScore();
		rankOrder[npcCount] = totalRankers;

		// sort
		for(int i=0;i<npcCount;++i) {
			// A bubble sort over all totalRankers entries, descending by score. The strict
			// comparison keeps equal scores in their current order, so an NPC tied with the player
			// stays ahead of the player.
			for(int j=0;j<npcCount-i;++j) {
				if(rankValues[j] < rankValues[j+1]) {
					float tempFloat = rankValues[j];
					rankValues[j] = rankValues[j+1];
					rankValues[j+1] = tempFloat;
					int tempInt = rankOrder[j];
					rankOrder[j] = rankOrder[j+1];
					rankOrder[j+1] = tempInt;
				}
			}
		}

		// put into the components
		for(int i=0; i<totalRankers; ++i) {
			// Example: NPC scores 5 and 9 with player score 7 sort to ids 2, 3, 1, so NPC 1 gets
			// rank 1, the player rank 2 and NPC 0 rank 3.
			int index = rankOrder[i] - 1;
			int rank = i + 1;
			if(index == npcCount) {
				playerScore.rank = rank;
			} else {
				npcScores[index].rank = rank;
			}
		}
	}

	@Override
	public void update(long elapsed) {
		if (isEnabled()) {
			// The order matters: positions must be fetched before the checkpoint check and score
			// update use them, and ranks are computed from the updated scores.
			fetchPositions();
			computeDistances();
			applyPositions();
			rankRacers();
		}
	}

	@Override
	public void onExit() {
		enable();
		playerScore.reset();
		for(ScoreComponent sc : npcScores) {
			sc.reset();
		}
	}
}
