/*
 * Gives cars speed boosts at the race's acceleration triggers. The player is handled through the
 * listener method a(), which passes the first collidee to onPlayerTrigger. NPCs are handled by a
 * check against cached trigger values that update() runs each frame. Each car remembers the last
 * trigger that boosted it, so it is boosted once per trigger until it reaches a different one.
 * While the Guide flag was set at construction, player boosts are counted and reported; onExit
 * reports, then clears the per-race state for another run.
 */
package com.belletra.jsbc.play.normalrace;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.buff.SpeedBuff;
import com.belletra.jsbc.play.components.AIComponent;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.ItemComponent;
import com.belletra.jsbc.play.components.RandomComponent;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceDescriptor.RaceMode;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.util.RandomSource;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.report.EventSender;
import com.belletra.thirdparty.report.Report;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Map;

/**
 * 管理加速触发点碰撞，触发点触发时给对应车子加buff
 */
public class AccTriggerCollisionSystem extends BaseSystem implements CollisionListener {
	
	private static final long serialVersionUID = 1L;
	
	//记录上次是那个trigger触发
	private int mPlayerTrigger = -1;

	private RaceScene mRaceData;
	private TimeTracker mRaceContext;
	private ComCollision mPlayerCollision;
	/**
	 * Parallel per-NPC caches: index i holds components of mRaceData.entities[i].
	 */
	private Model3DComponent[] mNpcModels;
	//每个npc上次触发的trigger序号(从1开始)
	private int[] mNpcTriggers;
	private SimpleVector[] mAccTriggersPos;
	private RaceMode mRaceMode;
	private RandomComponent[] mNpcRandoms;
	private ItemComponent[] mNpcItems;
	/**
	 * Taken from PlayerInfo's Guide flag; while true, player boosts are counted in mCount.
	 */
	private boolean mFirstPlay;
	private int mCount;

	public AccTriggerCollisionSystem(NormalRace race) {
		super(race.getGameContext());
		
		mFirstPlay = PlayerInfo.getInfo().Guide;
		mRaceData = race.getRaceContext();
		mRaceContext = race.getTimeTracker();
		mPlayerCollision = (ComCollision) mRaceData.mainEntity.getComponent(ComponentType.COLLISION);

		// raceIndex serves as the NPC count: entities[0..raceIndex-1] are read as NPCs, while the
		// player is mainEntity.
		mNpcModels = new Model3DComponent[mRaceData.raceIndex];
		mNpcRandoms = new RandomComponent[mRaceData.raceIndex];
		mNpcItems = new ItemComponent[mRaceData.raceIndex];
		for (int i = 0; i < mNpcModels.length; i++) {
			mNpcModels[i] = (Model3DComponent) mRaceData.entities[i].getComponent(ComponentType.MODEL3D);
			mNpcRandoms[i] = (RandomComponent) mRaceData.entities[i].getComponent(ComponentType.RANDOM);
			mNpcItems[i] = (ItemComponent) mRaceData.entities[i].getComponent(ComponentType.ITEM);
		}

		mNpcTriggers = new int[mRaceData.raceIndex];
		mAccTriggersPos = new SimpleVector[mRaceData.accTriggers.length];
		for (int i = 0; i < mRaceData.accTriggers.length; i++) {
			mRaceData.accTriggers[i].a(1);
			mRaceData.accTriggers[i].a(this);
			// 存储trigger的位置，类型是：SimpleVector
			mAccTriggersPos[i] = mRaceData.accTriggers[i].J();
		}

		mRaceMode = GameSession.getInstance().getRaceState().getDescriptor().mode;
	}
	
	/**
	 * Boosts only when a roll of 0..99 is below the NPC's RandomComponent value, so a value of 30
	 * boosts on 30 of 100 rolls. In SINGLE mode the same roll's parity sets the AI target: roll 12
	 * gives target 1, roll 13 gives target 2.
	 */
	private void triggerNpcBoost(int index) {
		Entity npc = mRaceData.entities[index];
		int rand = RandomSource.getInstance().random.nextInt(100);
		float rate = mNpcRandoms[index].value;
		DebugLog.log("trigger rate: " + rate);
		if (rand < rate) {
			DebugLog.log("npc use speed up");
			giveSpeedUpBuff(npc);
			mNpcItems[index].getItemSkills().resetCooldown(randomBoostType());
			
			if (mRaceMode == RaceMode.SINGLE) {
				AIComponent ai = (AIComponent) npc.getComponent(ComponentType.AI);
				if (rand % 2 == 0) {
					ai.setTarget(1);
				} else {
					ai.setTarget(2);
				}
			}
		}
	}

	/**
	 * Every boost, for player or NPC, is a new SpeedBuff built with 2000L and the shared
	 * TimeTracker.
	 */
	private void giveSpeedUpBuff(Entity carEntity) {
		BuffComponent buff = (BuffComponent) carEntity.getComponent(ComponentType.BUFF);
		buff.applyBuff(new SpeedBuff(2000L, mRaceContext));
	}

	/**
	 * Both hit flags are set on every call, and acc is then matched against the triggers by
	 * reference. A repeat hit on the trigger held in mPlayerTrigger is skipped, so the boost,
	 * accCount, sound, message and guide count happen once per trigger.
	 */
	private void onPlayerTrigger(Object3D acc) {
		mPlayerCollision.hitEnemy = true;
		mPlayerCollision.hitTarget = true;

		for (int i = 0; i < mRaceData.accTriggers.length; i++) {
			if (mRaceData.accTriggers[i] == acc) {
				// 上次碰撞的trigger跟当前的不一致，说明是第一次碰撞
				if (mPlayerTrigger != i) {
					mPlayerTrigger = i;
					// 第一次触发
					// add speedup buff
					giveSpeedUpBuff(mRaceData.mainEntity);
					
					mRaceContext.stats.accCount++;
					//play speed up sound
					playSpeedUpSound();
					GameLauncher.sendObjectMessage(
							3600, randomBoostType());
					if (mFirstPlay) {
						mCount++;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * mNpcTriggers keeps the trigger index plus one, so a fresh array's 0 means none. An NPC whose
	 * g() result for trigger 2 is below 30 stores 3 and boosts once. On the next frame 3 equals
	 * 2+1, so the inner loop breaks and that NPC checks no further triggers that frame.
	 */
	private void checkNpcTriggers() {
		for (int npcI = 0; npcI < mRaceData.raceIndex; npcI++) {
			for (int trI = 0; trI < mAccTriggersPos.length; trI++) {
				float dis = mNpcModels[npcI].getBoundsCenter().g(
						mAccTriggersPos[trI]);
				// 与加速触发点的距离小于30将被触发
				if (dis < 30) {
					if (mNpcTriggers[npcI] == trI + 1) {
						break;
					} else {
						mNpcTriggers[npcI] = trI + 1; // 因为数组初始化的值为0，triggers index从1开始
						triggerNpcBoost(npcI);
					}
				}
			}
		}
	}
	
	/**
	 * Roll 0 gives 1, 1 gives 2, 2 keeps the initial 4 and 3 gives 3, so types 1 to 4 are equally
	 * likely.
	 */
	private int randomBoostType() {
		int type = 4;
		
		int rand = RandomSource.getInstance().random.nextInt(4);
		switch (rand) {
		case 0:
			type = 1;
			break;
		case 1:
			type = 2;
			break;
		case 2:
			break;
		case 3:
			type = 3;
			break;
		default:
			throw new RuntimeException("错误的随机类型: " + rand);
		}
		
		return type;
	}
	
	private void playSpeedUpSound() {
		SoundPlayer.getInstance().playOnce(R.raw.speed_up);
	}
	
	private void reportTriggerCount() {
		Map<String, String> map = EventSender.mapOf("次数", String.valueOf(mCount));
		Report.eventSender.send(getGameContext().getContext(), "踩中加速点", map);
	}

	@Override
	public void update(long elapsedMs) {
		checkNpcTriggers();
	}

	@Override
	public void a(com.threed.jpct.d paramCollisionEvent) {
		Object3D[] collidees = paramCollisionEvent.b();
		onPlayerTrigger(collidees[0]);
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}
	
	/**
	 * Reports while the guide flag is still set, then calls b(this) on each trigger after the base
	 * release.
	 */
	@Override
	public void release() {
		if (mFirstPlay) {
			reportTriggerCount();
		}
		
		super.release();
		
		for (int i = 0; i < mRaceData.accTriggers.length; i++) {
			mRaceData.accTriggers[i].b(this);
		}
	}
	
	@Override
	public void onExit() {
		super.onExit();
		
		if (mFirstPlay) {
			reportTriggerCount();
		}
		
		// A zeroed mNpcTriggers lets every NPC boost again at any trigger, and -1 matches no
		// index, so the player's next hit counts. Clearing mFirstPlay keeps later onExit or
		// release calls from reporting again.
		mCount = 0;
		mPlayerTrigger = -1;
		mNpcTriggers = new int[mRaceData.raceIndex];
		
		mFirstPlay = false;
	}
}
