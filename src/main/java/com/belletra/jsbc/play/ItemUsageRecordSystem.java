/*
 * Writes race results and item usage to persistence once, when onStart runs. It builds a result id
 * from race type and mode, uses the player's rank to count a victory or reset it, always counts
 * the race, and stores the item usage string.
 */
package com.belletra.jsbc.play;

import com.belletra.base.util.ParseUtils;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.data.EquipItemInfo.EquipItem;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceState;
import com.belletra.jsbc.save.PersisitenceHelper;

public class ItemUsageRecordSystem extends BaseSystem {

	private Race race;

	public ItemUsageRecordSystem(Race race) {
		super(race.getGameContext());

		this.race = race;
	}

	private void recordItemUsage() {

		String item_count = "";

		RaceState state = GameSession.getInstance().getRaceState();

		// Query 140 is used for GOLD races and 141 for every other type. The result is cast to
		// EquipItem[] and may be null or empty.
		EquipItem[] item_num = null;
		if (state.getRaceType() == Race.RaceType.GOLD) {
			item_num = (EquipItem[]) race.queryValue(140, null);
		} else {
			item_num = (EquipItem[]) race.queryValue(141, null);
		}

		ScoreComponent score = (ScoreComponent) race.getResourceLoader().mainEntity
				.getComponent(ComponentType.SCORE);

		int rank = score.rank;

		// Single-mode ids are race type ordinals. Multiplayer ids sit just past them: length for
		// mulitType 0 and length plus 1 otherwise, so the two ranges never collide.
		int originalid = state.getRaceType().ordinal();

		if (state.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
			if (state.getDescriptor().mulitType == 0) {
				originalid = Race.RaceType.values().length;
			} else {
				originalid = Race.RaceType.values().length + 1;
			}
		}

		// Builds entries such as ;1-2;3-1 for type 1 with count 2 and type 3 with count 1,
		// skipping null slots.
		if (item_num != null && item_num.length > 0) {
			for (int i = 0; i < item_num.length; i++) {

				if(item_num[i] != null)
				item_count += ";" + item_num[i].type + "-"
						+ item_num[i].num;
			}
		}
		Logger.log("ItemUsageRecordSystem", "handleItemUsageRecord total = " + item_count);

		// Single-mode results win for ranks 1 to 3, and rank 0 never wins. For example, rank 3 in
		// a NORMAL race records a victory, while rank 2 in multiplayer resets it.
		if ((originalid >= Race.RaceType.values().length && rank == 1)
				|| (originalid < Race.RaceType.values().length && rank != 0
						&& rank <= 3)) {// 如果是对战模式，则冠军才会记录
			PersisitenceHelper
					.getInstance()
					.updateVictory(
							(int) PersisitenceHelper.getInstance().getCycleId(),
							originalid);

			PersisitenceHelper
					.getInstance()
					.updateVictoryAll(
							(int) PersisitenceHelper.getInstance().getCycleId(),
							originalid);

		} else {
			PersisitenceHelper
					.getInstance()
					.resetVictory(
							(int) PersisitenceHelper.getInstance().getCycleId(),
							originalid);
		}

		// 更新比赛数量
		PersisitenceHelper.getInstance().updateRace(
				(int) PersisitenceHelper.getInstance().getCycleId(), originalid);

		PersisitenceHelper.getInstance().saveUserBehaviorSingle(originalid,
				item_count, rank + "", 0l);

		// Item usage is stored only when at least one entry was built.
		if (!ParseUtils.isEmpty(item_count)) {
			PersisitenceHelper.getInstance().updateUseProp(
					(int) PersisitenceHelper.getInstance().getCycleId(),
					item_count);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		recordItemUsage();
	}

	@Override
	public void update(long elapsedTimeMillis) {

	}

}
