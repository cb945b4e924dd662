/*
 * Checks a race's task records against race statistics on each update, and pays out and records
 * each task that is met. update walks the shared static task array and skips records that
 * Util.isTaskCompleted reports done. It picks a check method by the record's offset, and any
 * offset outside 1 to 23 throws. Each check that passes calls showViewFinish, which adds the
 * task's money prize, updates and saves player info, and writes the task index into a free slot of
 * GameViewManager.taskStates. The active flag, set in onStart and cleared in onExit after stats
 * are reset, limits the gated checks to that span; ungated checks run whenever update runs.
 */
package com.belletra.jsbc.play;

import android.content.Context;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.buff.Buff.BuffType;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.view2d.record.RecordData;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.MapData;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelData;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.util.List;

public class TaskRewardSystem extends BaseSystem {
	private RaceStats stats;
	/**
	 * Static, so all instances share it, and each constructor call replaces it with that race's
	 * effects array.
	 */
	private static RecordData[] tasks;
	private boolean active;
	private Context context;
	private Race race;

	public TaskRewardSystem(Race race) {
		super(race.getGameContext());
		context = race.getGameContext().getContext();
		this.race = race;
		stats = race.getTimeTracker().stats;
		tasks = race.getResourceLoader().effects;
	}

	private void taskFinish(int taskId) {
		// Zero marks a free slot, so taskId goes into the first zero; if no slot is zero, the id
		// is dropped without error.
		int[] loInts = GameViewManager.getInstance().taskStates;
		for (int i = 0; i < loInts.length; i++) {
			if (loInts[i] == 0) {
				loInts[i] = taskId;
				break;
			}
		}
	}

	/**
	 * Finds the map whose id equals limit, then model step-1 and task index-1, since both are
	 * 1-based; e.g. step 2, index 3 reads models.get(1).getTasks()[2]. If no map id matches, money
	 * stays unchanged.
	 */
	private void addPrize(int limit, int step, int index) {
		for (int i = 0; i < GameDataLoader.maps.size(); i++) {
			if (((MapData) GameDataLoader.maps.get(i)).getMapId() == limit) {
				int caijin = PlayerInfo.getInfo().getMoney();
				caijin += ((ModelData) ((MapData) GameDataLoader.maps.get(i)).getModels().get(step - 1)).getTasks()[index - 1].getCount();
				PlayerInfo.getInfo().setMoney(caijin);
				break;
			}
		}
	}

	private void showView(int maxCount, int limit, int step, Context context) {
		Util.addModelValue(maxCount, limit, step);
		// Saving after addModelValue, and after addPrize in showViewFinish, stores the added money
		// and model value together.
		GameDataLoader.savePlayerInfo(this.context);
	}

	/**
	 * Callers pass the record's limit, step and index, so maxCount here holds the limit and step
	 * holds the index, which is what taskFinish stores. The Context argument is unused because
	 * showView reads the field.
	 */
	private void showViewFinish(int maxCount, int limit, int step, Context context) {
		addPrize(maxCount, limit, step);
		showView(maxCount, limit, step, this.context);
		taskFinish(step);
	}

	@Override
	public void update(long deltaTime) {
		for (int i = 0; i < tasks.length; i++) {
			RecordData record = tasks[i];
			if (Util.isTaskCompleted(record.getLimit(), record.getStep(),
					record.getIndex())) {
				continue;
			}
			// Several kinds branch further on minCount as a subtype, and most compare a stat
			// against maxCount.
			switch (tasks[i].getOffset()) {
			case 1:
				checkFirstPlaceTask(record);
				break;
			case 2:
				checkCoinTask2(record);
				break;
			case 3:
				checkTimeLimitTask(record);
				break;
			case 4:
				checkLevelTask(record);
				break;
			case 5:
				checkMultiTask(record);
				break;
			case 6:
				checkStatTask(record);
				break;
			case 7:
				checkPairTask(record);
				break;
			case 8:
				checkPassTask(record);
				break;
			case 9:
				checkSpeedBuffTask(record);
				break;
			case 10:
				checkDistanceTask(record);
				break;
			case 11:
				checkItemCountTask(record);
				break;
			case 12:
				checkItemTypeTask(record);
				break;
			case 13:
				checkTimeTask(record);
				break;
			case 14:
				checkTargetChangedTask(record);
				break;
			case 15:
				checkScoreTask(record);
				break;
			case 16:
				checkCoinTask(record);
				break;
			case 17:
				checkCoolTask(record);
				break;
			case 18:
				checkCountTask(record);
				break;
			case 19:
				checkEnemyKillTask(record);
				break;
			case 20:
				checkNoopTask(record);
				break;
			case 21:
				checkAllModelsTask(record);
				break;
			case 22:
				checkRankTask(record);
				break;
			case 23:
				checkLifeTask(record);
				break;
			default:
				// Throwing ends the whole tick, so no later record in the array is checked.
				throw new RuntimeException(
						"The task type is not has! type="
								+ tasks[i].getOffset());
			}
		}
	}

	private void checkFirstPlaceTask(RecordData record) {
		if (!active) {
			return;
		}
		ScoreComponent sc = (ScoreComponent) race.getResourceLoader()
				.mainEntity.getComponent(ComponentType.SCORE);
		// Checked on every active tick, so holding rank 1 at any moment while active completes it.
		if (sc.rank == 1) {
			showViewFinish(record.getLimit(), record.getStep(), record.getIndex(), context);
		}
	}

	private void checkDistanceTask(RecordData record) {
		// Scales maxBoostDuration by 0.001 before comparing; e.g. 4500 gives 4.5, which fails a
		// maxCount of 5.
		double finishedDistanceInMeter = 0.001 * stats.maxBoostDuration;
		if (finishedDistanceInMeter >= record.getMaxCount()) {
			showViewFinish(record.getLimit(),record.getStep(), record.getIndex(), context);
			GameLauncher.sendObjectMessage(3700, record.getTag());
		}
	}

	private void checkItemTypeTask(RecordData recordData) {
		if (!active) {
			return;
		}
		ScoreComponent sc = (ScoreComponent) race.getResourceLoader()
				.mainEntity.getComponent(ComponentType.SCORE);
		// Rank 0 passes this guard, unlike checkTimeLimitTask, which rejects it.
		if (sc.rank > 3) {
			return;
		}
		boolean finished = false;
		// Subtype 1 needs ultimateCount 0, subtype 2 needs stats.used false, and subtype 3 needs
		// both missileCount and mineCount at 0; any other subtype throws.
		switch (recordData.getMinCount()) {
		case 1:
			finished = stats.ultimateCount == 0;
			break;
		case 2:
			finished = !stats.used;
			break;
		case 3:
			finished = stats.missileCount == 0 && stats.mineCount == 0;
			break;
		default:
			throw new RuntimeException(
					"this is error! don't has the item! subType="
							+ recordData.getMinCount());
		}
		if (finished) {
			showViewFinish(recordData.getLimit(), recordData.getStep(), recordData.getIndex(), context);
		}
	}

	private void checkItemCountTask(RecordData record) {
		if (!active) {
			return;
		}
		ScoreComponent sc = (ScoreComponent) race.getResourceLoader()
				.mainEntity.getComponent(ComponentType.SCORE);
		if (sc.rank > 3) {
			return;
		}
		boolean finished = false;
		switch (record.getMinCount()) {
		case 1:
			// Subtype 1 needs ultimateCount of at least 1 with mineCount, missileCount, speedCount
			// and defenseCount all 0.
			finished = (stats.mineCount == 0 && stats.missileCount == 0
					&& stats.speedCount == 0 && stats.ultimateCount >= 1
					&& stats.defenseCount == 0);
			break;
		case 2:
			// Subtype 2 does not look at defenseCount.
			finished = (stats.mineCount == 0 && stats.missileCount == 0
					&& stats.speedCount >= 1 && stats.ultimateCount == 0);
			break;
		default:
			throw new RuntimeException(
					"this is error! don't has the item! subType="
							+ record.getMinCount());
		}
		if (finished) {
			showViewFinish(record.getLimit(), record.getStep(), record.getIndex(), context);
		}
	}

	private void checkTimeTask(RecordData recordData) {
		if (stats.perfectHitCount >= recordData.getMaxCount()) {
			showViewFinish(recordData.getLimit(), recordData.getStep(),recordData.getIndex(), context);

			GameLauncher.sendObjectMessage(3700,
					recordData.getTag());
		}

	}

	private void checkTargetChangedTask(RecordData recordData) {
		// No comparison happens until both fields are non-null, because equals is then called on
		// previousHitTarget.
		if (stats.previousHitTarget == null || stats.lastHitTarget == null) {
			return;
		}
		if (!stats.previousHitTarget.equals(stats.lastHitTarget)) {
			showViewFinish(recordData.getLimit(), recordData.getStep(), recordData.getIndex(), context);
			GameLauncher.sendObjectMessage(3700,
					recordData.getTag());
		}
	}

	private void checkScoreTask(RecordData record) {
		if (!active) {
			return;
		}
		// countModels counts saved success task ids across all maps, so this threshold is measured
		// on saved progress, not on this race's stats.
		if (countModels() >= record.getMaxCount()) {
			showViewFinish(record.getLimit(), record.getStep(), record.getIndex(), context);
		}
	}

	private void checkCoinTask(RecordData record) {
		// maxCount is scaled by 10000; e.g. maxCount 3 needs at least 30000 money. Prizes paid by
		// other tasks' showViewFinish raise money too, so they can complete this one.
		if (PlayerInfo.getInfo().getMoney() >= record.getMaxCount() * 10000) {
			showViewFinish(record.getLimit(), record.getStep(), record.getIndex(), context);
			GameLauncher.sendObjectMessage(3700,
					record.getTag());
		}
	}

	private void checkCoolTask(RecordData record) {
		if (!active) {
			return;
		}
		ScoreComponent ranks = (ScoreComponent) race.getResourceLoader()
				.mainEntity.getComponent(ComponentType.SCORE);
		if (ranks.rank > 3) {
			return;
		}
		// Past the guard (rank at most 3), it needs at least one speed use and alwaysBoosting
		// still true.
		if (stats.speedCount >= 1 && stats.alwaysBoosting) {
			showViewFinish(record.getLimit(), record.getStep(), record.getIndex(), context);
		}
	}

	private int countModels() {
		int count = 0;
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			List<ModelSave> modelSaves = ((MapSave) PlayerInfo.getInfo().map
					.get(i)).getModelList();
			for (int m = 0; m < modelSaves.size(); m++) {
				int[] ints = modelSaves.get(m).getSuccessTaskId();
				for (int x = 0; x < ints.length; x++) {
					// Each nonzero entry counts once; e.g. ids {4, 0, 7} add 2.
					if (ints[x] != 0) {
						count++;
					}
				}
			}
		}
		return count;
	}

	private void checkCountTask(RecordData record) {
		// Every case assigns this or returns, so the initial true is never what decides.
		boolean finished = true;
		switch (record.getMinCount()) {
		case 1:
			finished = stats.hitCount >= record.getMaxCount();
			if (finished) {
				// Here the message goes out before showViewFinish, the reverse of most checks.
				GameLauncher.sendObjectMessage(3700,
						record.getTag());
			}
			break;
		case 2:
			if (!active) {
				return;
			}
			// Completes while attemptCount minus successCount stays below maxCount; e.g. 5
			// attempts and 3 successes give 2, which passes a maxCount of 3.
			finished = (stats.attemptCount - stats.successCount < record.getMaxCount());
			break;
		case 3:
			// A maxCount of -1 turns subtype 3 from a threshold into a test that every pickup was
			// picked or skipped; this form needs active and sends no message.
			if (record.getMaxCount() == -1) {
				if (!active) {
					return;
				}
				finished = (stats.pickedCount + stats.skippedCount == stats.totalPickups);
				break;
			}
			finished = stats.pickedCount >= record.getMaxCount();
			if (finished) {
				GameLauncher.sendObjectMessage(3700,
						record.getTag());
			}
			break;
		case 4:
			// Same -1 convention: the task completes when passedCount equals opponentCount, needs
			// active, and sends no message.
			if (record.getMaxCount() == -1) {
				if (!active) {
					return;
				}
				finished = stats.opponentCount == stats.passedCount;
				break;
			}
			finished = stats.passedCount >= record.getMaxCount();
			if (finished) {
				GameLauncher.sendObjectMessage(3700,
						record.getTag());
			}
			break;
		case 5:
			if (!active) {
				return;
			}
			// Completes while pickedCount minus lostCount stays below maxCount.
			finished = (stats.pickedCount - stats.lostCount < record.getMaxCount());
			break;
		case 6:
			finished = stats.successCount >= record.getMaxCount();
			if (finished) {
				GameLauncher.sendObjectMessage(3700,
						record.getTag());
			}
			break;
		default:
			throw new RuntimeException(
					"this is error! don't has the item! subType="
							+ record.getMinCount());
		}
		if (finished) {
			showViewFinish(record.getLimit(), record.getStep(),record.getIndex(), context);
		}
	}

	private void checkEnemyKillTask(RecordData record) {
		if (record.getMaxCount() <= stats.killCount) {
			showViewFinish(record.getLimit(), record.getStep(),record.getIndex(), context);

			GameLauncher.sendObjectMessage(3700, record.getTag());
		}
	}

	private boolean allModelsRanked() {
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			List<ModelSave> modelSaves = ((MapSave) PlayerInfo.getInfo().map
					.get(i)).getModelList();
			for (int m = 0; m < modelSaves.size(); m++) {
				// A ranking of 0 or above 3 fails the whole check; with no saved maps or models
				// the method returns true.
				if ((modelSaves.get(m).getRanking() == 0)
						|| (modelSaves.get(m).getRanking() > 3)) {
					return false;
				}
			}
		}
		return true;
	}

	private void checkCoinTask2(RecordData record) {
		// Runs on any tick where stats.used is true, whether active or not, and sends the message
		// before showViewFinish.
		if (stats.used) {
			GameLauncher.sendObjectMessage(3700,
					record.getTag());
			showViewFinish(record.getLimit(), record.getStep(), record.getIndex(), context);
		}
	}

	/**
	 * Offset 20 exists so the dispatch does not throw; such tasks never complete here.
	 */
	private void checkNoopTask(RecordData record) {

	}

	private void checkAllModelsTask(RecordData record) {
		if (!active) {
			return;
		}
		if (allModelsRanked()) {
			showViewFinish(record.getLimit(), record.getStep(), record.getIndex(), context);

		}
	}

	private void checkRankTask(RecordData record) {
		switch (record.getMinCount()) {
			case 1 :
				boolean finished = stats.skippedCount >= record.getMaxCount();
				if (finished) {
					showViewFinish(record.getLimit(), record.getStep(), record.getIndex(), context);
					GameLauncher.sendObjectMessage(3700,
							record.getTag());
				}
				break;
			default :
				// Only subtype 1 is handled; the exception text shows the offset, not the rejected
				// minCount.
				throw new RuntimeException("The task type is not has! type="
						+ record.getOffset());
		}
	}

	private void checkLifeTask(RecordData recordData) {
		if (!active) {
			return;
		}
		// Checked on every active tick, not only after the race, so it completes on the first
		// active tick where lifeLost is at most maxCount.
		if (stats.lifeLost <= recordData.getMaxCount()) {
			showViewFinish(recordData.getLimit(), recordData.getStep(),recordData.getIndex(), context);

			GameLauncher.sendObjectMessage(3700,
					recordData.getTag());
		}
	}

	private void checkTimeLimitTask(RecordData recordData) {
		if (!active) {
			return;
		}
		ScoreComponent sc = (ScoreComponent) race.getResourceLoader()
				.mainEntity.getComponent(ComponentType.SCORE);
		int rank = sc.rank;
		// Rank 0 is excluded here, unlike the rank > 3 guards elsewhere.
		if (rank != 0 && rank <= 3) {
			double finishedTimeInSecond = 0.001 * stats.time;
			// Truncated to whole seconds before a strict compare: time 59999 gives 59, which
			// passes maxCount 60, while 60000 gives 60, which does not.
			if ((int) finishedTimeInSecond < recordData.getMaxCount()) {
				showViewFinish(recordData.getLimit(), recordData.getStep(),recordData.getIndex(), context);
			}
		}
	}

	private void checkLevelTask(RecordData recordData) {
		if (stats.maxContinuousBoosts >= recordData.getMaxCount()) {
			showViewFinish(recordData.getLimit(), recordData.getStep(),recordData.getIndex(), context);

			GameLauncher.sendObjectMessage(3700,
					recordData.getTag());
		}
	}

	private void checkMultiTask(RecordData recordData) {
		boolean finished = true;
		// There is no case 1, so a minCount of 1 or above 5 throws.
		switch (recordData.getMinCount()) {
		case 2:
			// Subtype 2 needs both mineCount and mineHitCount to reach the threshold.
			finished = stats.mineCount >= recordData.getMaxCount() && stats.mineHitCount >= recordData.getMaxCount();
			break;
		case 3:
			finished = (stats.speedCount + stats.hitCount) >= recordData.getMaxCount();
			break;
		case 4:
			finished = stats.ultimateCount >= recordData.getMaxCount();
			break;
		case 5:
			finished = (stats.missileCount + stats.mineCount) >= recordData.getMaxCount();
			break;
		default:
			throw new RuntimeException(
					"this is error! subType=" + recordData.getMinCount());
		}
		if (finished) {
			showViewFinish(recordData.getLimit(), recordData.getStep(),recordData.getIndex(), context);

			GameLauncher.sendObjectMessage(3700,
					recordData.getTag());
		}
	}

	private void checkStatTask(RecordData record) {
		boolean finished = true;
		switch (record.getMinCount()) {
		case 1:
			finished = stats.driftCount >= record.getMaxCount();
			break;
		case 2:
			finished = stats.jumpCount >= record.getMaxCount();
			break;
		case 3:
			finished = stats.accCount >= record.getMaxCount();
			break;
		default:
			throw new RuntimeException("this is error param2 ="
					+ record.getMinCount());
		}
		if (finished) {
			showViewFinish(record.getLimit(), record.getStep(),record.getIndex(), context);
			GameLauncher.sendObjectMessage(3700, record.getTag());
		}
	}

	private void checkPairTask(RecordData recordData) {
		if (!active) {
			return;
		}
		// 任一条件满足即完成
		boolean finished = (stats.missileCount == stats.perfectHitCount);
		// A zero missileCount or mineCount cancels the first condition even when missileCount
		// equals perfectHitCount.
		finished = finished && (stats.missileCount != 0 && stats.mineCount != 0);
		// The second condition is enough on its own; e.g. mineCount 2 and mineHitCount 2 complete
		// the task whatever the missile counts are.
		finished = finished || (stats.mineCount != 0 && stats.mineCount == stats.mineHitCount);

		if (finished) {
			showViewFinish(recordData.getLimit(), recordData.getStep(),recordData.getIndex(), context);
		}
	}

	private void checkPassTask(RecordData recordData) {
		if (stats.passCount >= recordData.getMaxCount()) {
			showViewFinish(recordData.getLimit(), recordData.getStep(),recordData.getIndex(), context);
			GameLauncher.sendObjectMessage(3700,
					recordData.getTag());
		}
	}

	private void checkSpeedBuffTask(RecordData recordData) {
		if (!active) {
			return;
		}
		BuffComponent bc = (BuffComponent) race.getResourceLoader()
				.mainEntity.getComponent(ComponentType.BUFF);
		// Completes if a SPEED buff is present on any active tick.
		if (bc.findBuff(BuffType.SPEED) != null) {
			showViewFinish(recordData.getLimit(), recordData.getStep(),recordData.getIndex(), context);
		}
	}

	@Override
	protected boolean isActiveState(Race.State state) {
		// Reports START and FINISHING as the states in which this system counts as active.
		return state == Race.State.START || state == Race.State.FINISHING;
	}

	@Override
	protected void onStart() {
		super.onStart();
		active = true;
	}

	@Override
	public void onExit() {
		super.onExit();
		// Stats are reset before active is cleared, so checks after the next onStart see reset
		// counters.
		stats.reset();
		active = false;
	}
}
