/*
 * Records the player's driving in a PK race into a MulitPlayerData and, on a first-place finish,
 * hands it to AIRaceSettings. The constructor registers a fresh ItemUsageData as the time
 * tracker's listener and keeps that same instance. It also copies the equipped car, items and
 * skill tree from the session and records the special attribute at once. Each update samples wall
 * hits and turns pending item start times into timestamps. onStart then writes the fault points,
 * the acceleration count and the per-item stats.
 */
package com.belletra.jsbc.play.pk;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.RaceSceneHost;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.ai.AIRaceSettings;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.MulitPlayerData;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

public class PkRecordSystem extends BaseSystem {

	private RaceSceneHost raceInfo;
	private TimeTracker timer;

	/* 记录道具使用次数、命中次数、使用时间戳信息 */
	private ItemUsageData itemUsage;
	private MulitPlayerData playerData;
	private ComCollision collision;

	/* 撞墙时间戳采样，间隔至少1秒，最多96个。 */
	private long[] tpSamples;
	/* 已采样个数 */
	private int sampleCount;

	/**
	 * Enabled item types of the equipped items; both update and onStart loop over them.
	 */
	private int[] itemIds;
	private ScoreComponent scoreComponent;

	public PkRecordSystem(Race race) {
		super(race.getGameContext());
		raceInfo = race.getResourceLoader().map;
		timer = race.getTimeTracker();
		// Calling setListener and then getListener ties itemUsage to the object the timer holds,
		// so whatever the timer writes there is what recordItem reads.
		timer.setListener(new ItemUsageData());
		itemUsage = timer.getListener();
		playerData = new MulitPlayerData();
		playerData.setEquipCarInfo(GameSession.getInstance().getPlayerData()
				.getEquipCarInfo());
		playerData.setEquipItemInfo(GameSession.getInstance().getPlayerData()
				.getEquipItemInfo());
		playerData.setSkillTree(GameSession.getInstance().getPlayerData()
				.getSkillTree());

		Entity entity = race.getResourceLoader().mainEntity;
		collision = (ComCollision) entity
				.getComponent(ComponentType.COLLISION);
		tpSamples = new long[96];

		itemIds = playerData.getEquipItemInfo().getEnabledTypes();
		scoreComponent = (ScoreComponent) entity.getComponent(ComponentType.SCORE);
		recordSpecialAttr();
	}

	/**
	 * Copies usage, hits and the timestamp array into the AI attribute, then logs the fire times
	 * read back from it.
	 */
	private void recordItem(int itemId) {
		int itemUsage0 = itemUsage.getUsage(itemId);
		int itemhit = itemUsage.getHits(itemId);
		playerData.getAiAttribute().setItemUsage(itemId, itemUsage0);
		playerData.getAiAttribute().setItemHits(itemId, itemhit);
		playerData.getAiAttribute().setItemFireTimes(itemId,
				itemUsage.getTimestamps(itemId));
		String key = ItemManager.getItemKey(itemId);
		Logger.info("PKRecordSystem", key + "usage: " + itemUsage0);
		Logger.info("PKRecordSystem", key + "hit: " + itemhit);
		long[] timestamps = playerData.getAiAttribute().getItemFireTimes(itemId);
		for (int i = 0; i < timestamps.length; i++) {
			Logger.info("PKRecordSystem", key + "TP: " + timestamps[i]);
		}
	}

	/**
	 * A nonzero start time marks a pending use. It is closed by appending the current total time
	 * and setting the start back to 0, so each pending start produces exactly one timestamp.
	 */
	private void resetItem(int itemId) {
		if (itemUsage.getStartTime(itemId) != 0) {
			itemUsage
					.addTimestamp(itemId, timer.getTotalTime());
			itemUsage.setStartTime(itemId, 0);
		}
	}

	private void recordSpecialAttr() {
		int s = PlayerInfo.getInfo().spacialattr;
		Logger.info("PKRecordSystem", "specialAttr: " + s);
		playerData.getAiAttribute().setSpecialAttr(s);
	}

	private void recordAccNum() {
		// Integer division per lap: for example, 7 triggers over 3 laps gives 2. A circleCount of
		// 0 would throw ArithmeticException.
		int accNum = timer.stats.accCount / raceInfo.circleCount;
		playerData.getAiAttribute().setAccTriggerNum(accNum);
		Logger.info("PKRecordSystem", "accNum: " + accNum);
	}

	/**
	 * Uses the same {-1} marker as ItemUsageData when no wall hit was sampled; otherwise it trims
	 * the buffer to sampleCount entries.
	 */
	private void recordFaultTp() {
		long[] faultTp;
		if (sampleCount <= 0) {
			faultTp = new long[] { -1 };
		} else {
			faultTp = new long[sampleCount];
			System.arraycopy(tpSamples, 0, faultTp, 0, sampleCount);
		}
		playerData.getAiAttribute().setFaultTimePoints(faultTp);
		for (int i = 0; i < faultTp.length; i++) {
			Logger.info("PKRecordSystem", "faultTp: " + faultTp[i]);
		}
	}

	/**
	 * Stops once all 96 slots are used. While hitWall is set, a sample is taken if it is the first
	 * one or at least 1000 after the previous one; hits at 500, 900 and 1600 keep 500 and 1600.
	 */
	private void sampleTp() {
		if (sampleCount == tpSamples.length) {
			return;
		}
		if (collision.hitWall) {
			long now = timer.getTotalTime();
			if (sampleCount <= 0 || now - tpSamples[sampleCount - 1] >= 1000) {
				tpSamples[sampleCount++] = timer.getTotalTime();
			}
		}
	}

	@Override
	public void update(long dt) {
		sampleTp();
		for (int i = 0; i < itemIds.length; i++) {
			resetItem(itemIds[i]);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.info("PKRecordSystem", "pk onFinishing");
		if(scoreComponent.rank == 1){
			Logger.info("PKRecordSystem", "--------------------------------------------------");
			Logger.info("PKRecordSystem", "pk record");
			recordFaultTp();
			recordAccNum();
			for (int i = 0; i < itemIds.length; i++) {
				recordItem(itemIds[i]);
			}
			AIRaceSettings.setData(playerData);
		}
	}

}
