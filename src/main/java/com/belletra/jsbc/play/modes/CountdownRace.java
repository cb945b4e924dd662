/*
 * Elimination-mode report system. Besides the inherited rank reporting, it keeps the player's and
 * each NPC's last posted rank so that progress bars are sent only on change, and it checks the
 * race timer at most every 200 ms. In the last six seconds of a round it counts the NPCs still
 * racing, whose AI components are not enabled, and switches the effect to show whether the player
 * is last. When the timer goes back above six seconds, it clears that warning.
 */
package com.belletra.jsbc.play.modes;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.components.AIComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.RaceScene;
import com.belletra.jsbc.play.normalrace.RaceReporter;
import com.belletra.jsbc.util.GameCallbacks;

/**
 * Reports ranks to the HUD and as progress bars and, in the last six seconds, shows whether the
 * player is last and so about to be eliminated.
 */
public class CountdownRace extends RaceReporter {

	private EffectComponent effectComponent;
	private long lastCheck = 0;
	private int lastSecond = -1;
	/**
	 * Last rank posted per NPC; -1 until the first report.
	 */
	private int[] positions;
	private int lastRank2;
	private boolean warningShown = false;
	private boolean wasLastPlace;
	private AIComponent[] aiComponents;
	/**
	 * NPCs still racing, counted once per final-six-seconds window; 0 means not yet counted.
	 */
	private int countedAhead = 0;

	CountdownRace(NormalRace race) {
		super(race);

		RaceScene state = (RaceScene) race.getRaceContext();

		this.effectComponent = (EffectComponent) state.mainEntity
				.getComponent(ComponentType.EFFECT);

		this.aiComponents = new AIComponent[state.raceIndex];

		Entity[] entities = state.entities;

		this.lastRank2 = -1;
		this.positions = new int[state.raceIndex];

		for (int i = 0; i < state.raceIndex; i++) {
			this.aiComponents[i] = ((AIComponent) entities[i]
					.getComponent(ComponentType.AI));

			this.positions[i] = -1;
		}
	}

	@Override
	public void onExit() {
		super.onExit();

		this.lastCheck = 0;
		this.lastSecond = -1;
		this.warningShown = false;
		this.countedAhead = 0;

		// Restarts in grid order: NPC i in place i+1, and the player behind all racers.
		this.lastRank2 = (this.racerCount + 1);
		for (int i = 0; i < this.racerCount; i++) {
			this.positions[i] = (i + 1);
		}
		initProgress();
	}

	@Override
	protected void reportScores() {
		// The ranks go to the HUD and the result page as in the other races, then as progress.
		super.reportScores();
		// Bars use (max - rank) / max with max = racerCount + 2, so even last place stays above 0;
		// with 3 racers, rank 1 gives 0.8 and rank 4 gives 0.2. Index -1 is the player's bar.
		float max = this.racerCount + 2;

		if (this.lastRank2 != this.scoreComponent.rank) {
			GameCallbacks.postFloatInt((max - this.scoreComponent.rank) / max, -1);

			this.lastRank2 = this.scoreComponent.rank;
		}
		for (int i = 0; i < this.racerCount; i++) {
			if (this.positions[i] != this.npcScores[i].rank) {
				GameCallbacks.postFloatInt((max - this.npcScores[i].rank) / max, i);

				this.positions[i] = this.npcScores[i].rank;
			}
		}
	}

	private void initProgress() {
		float max = this.racerCount + 2;
		float progress = (max - this.lastRank2) / max;
		GameCallbacks.postIntInt(-1, this.lastRank2);
		GameCallbacks.postFloatInt(progress, -1);
		for (int i = 0; i < this.racerCount; i++) {
			// Posts false for every NPC, on the same callback that RankingRace posts true on when
			// it eliminates that NPC.
			GameCallbacks.postIntBool(i, false);
			GameCallbacks.postIntInt(i, this.positions[i]);
			progress = (max - this.positions[i]) / max;
			GameCallbacks.postFloatInt(progress, i);
		}
	}

	private void checkRemainingTime() {
		long timeRemain = this.rankSource.getStartTime();
		// A negative remaining time posts nothing.
		if (timeRemain < 0) {
			return;
		}

		if (timeRemain < 6000) {
			GameCallbacks.postLongInt(timeRemain, 1);

			if (this.countedAhead == 0) {
				for (int i = 0; i < this.aiComponents.length; i++) {
					if (this.aiComponents[i].isEnabled()) {
						continue;
					}

					this.countedAhead += 1;
				}
			}

			// The player is last when ranked just behind all active NPCs, so the one to be
			// eliminated; mode 2 (red) when last, 3 (yellow) otherwise, set again only when this changes.
			boolean lastPlace = this.scoreComponent.rank == this.countedAhead + 1;
			if (!this.warningShown || this.wasLastPlace != lastPlace) {
				this.effectComponent.effectType = lastPlace ? 2 : 3;
				this.wasLastPlace = lastPlace;
				this.warningShown = true;
			}
		} else {
			// After the timer restarts for a new round, the warning is cleared and the NPCs are
			// counted again in the next window.
			if (this.warningShown) {
				GameCallbacks.postBoolBool(false, false);
				this.effectComponent.effectType=1;
				this.countedAhead = 0;
				this.warningShown = false;
			}
			GameCallbacks.postLongInt(timeRemain, 0);
		}

		if (timeRemain < 6000) {
			// Each whole second is posted once; 4999 ms gives 4.
			int sec = (int) (timeRemain / 1000);
			if (sec != this.lastSecond) {
				GameCallbacks.postInt(sec);
				this.lastSecond = sec;
			}
		}
	}

	@Override
	protected void reportTimerValue() {
		// The first call checks at once; later calls check only after more than 200 ms of
		// wall-clock time.
		if (this.lastCheck == 0) {
			this.lastCheck = System.currentTimeMillis();
			checkRemainingTime();
			return;
		}

		if (System.currentTimeMillis() - this.lastCheck > 200) {
			this.lastCheck = System.currentTimeMillis();
			checkRemainingTime();
		}
	}
}
