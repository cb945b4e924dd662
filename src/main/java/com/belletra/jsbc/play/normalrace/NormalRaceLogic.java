/*
 * Runs a race's item system: it takes item-use, purchase and cooldown-reset messages and answers
 * three queries about active items and equip slots. handleItemUse spends a cooldown or a charge,
 * records stats and usage, picks a target, then hands off to useMissile, useMine, useDefenseItem,
 * useSpeedItem or useUltimate. Missiles and mines are kept in activeItems, which update advances
 * each frame before updateBoost reads it. Until onEnter sets itemUsage, no usage is recorded;
 * onExit removes the active items' models from the world and resets the player's cooldowns.
 */
package com.belletra.jsbc.play.normalrace;

import android.util.Log;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.MessageReceiver;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.ResultQueryHandler;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.buff.Buff.BuffType;
import com.belletra.jsbc.play.buff.GreedBuff;
import com.belletra.jsbc.play.components.AIComponent;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.ItemComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.components.SkillComponent;
import com.belletra.jsbc.play.data.EquipItemInfo.EquipItem;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceDescriptor.RaceMode;
import com.belletra.jsbc.play.data.RaceState;
import com.belletra.jsbc.play.item.CooldownManager;
import com.belletra.jsbc.play.item.Item;
import com.belletra.jsbc.play.item.MeteorMissileSkill;
import com.belletra.jsbc.play.item.SkillCallback;
import com.belletra.jsbc.play.item.SkillContext;
import com.belletra.jsbc.play.pk.ItemUsageData;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.play.shop.Size;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.init2d.PlayerInfo.Info;
import com.belletra.jsbc.view2d.skill.values.SkillCostReader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.Random;

/**
 * 普通赛车逻辑
 */
public class NormalRaceLogic extends BaseSystem implements MessageReceiver, ResultQueryHandler
{
	/** 玩家Entity */
	protected Entity playerEntity;

	/** NPC车辆的总数 */
	private int racerCount;

	/**
	 * Holds the stats counters bumped by the use methods and the total time used to stamp item
	 * usage; it is also given to missiles, mines and speed items as user data.
	 */
	protected TimeTracker raceContext;

	/**
	 * Five slots filled lazily by findItemSlot; a slot whose type is 0 is free. Query 141 hands
	 * out this array itself.
	 */
	private EquipItem[] equipItems;

	/**
	 * Scratch list for the indexes finished in one updateActiveItems pass, sized for 256 per pass.
	 */
	private int[] removeIndices;

	/**
	 * 道具容器
	 */
	private ArrayList activeItems;

	/**
	 * NPC车辆模型
	 */
	private Model3DComponent[] racerModels;
	/**
	 * NPC车辆AI
	 */
	private AIComponent[] racerAis;

	protected Model3DComponent playerModel;

	/**
	 * Its offsetY works as a state flag here: useMissile and useMine set it to 1 when their target
	 * is the active entity, and updateBoost sets it to 3 once no tracked item is near.
	 */
	protected EffectComponent playerEffect;

	/** 玩家道具拥有情况 */
	private ItemComponent playerItems;

	/** npc  Items */
	private ItemComponent[] racerItems;
	/**
	 * 道具技能冷却管理器
	 */
	protected CooldownManager buffManager;

	/**
	 * Not reassigned in this class; passed to transformVector to get a shooter's facing vector.
	 */
	protected SimpleVector upVector = new SimpleVector();

	/**车辆加速因数*/
	private float speedFactor;
	/**攻击范围*/
	private float attackRange;
	/**
	 * The player's rank decides whether the target pickers add the player as a candidate or return
	 * null.
	 */
	private ScoreComponent playerScore;

	/**
	 * Its descriptor's mode decides whether NPC cooldowns tick in updateInventory.
	 */
	private RaceState raceSettings;
	/**
	 * Null until onEnter; while null, handleItemUse records no usage, hits or start times.
	 */
	private ItemUsageData itemUsage;

	public NormalRaceLogic(Race race)
	{
		super(race.getGameContext());
		playerEntity = race.getResourceLoader().mainEntity;
		// raceIndex is used as the NPC count, so entities[0] to entities[racerCount-1] must each
		// carry MODEL3D, AI and ITEM components.
		racerCount = race.getResourceLoader().raceIndex;
		raceContext = race.getTimeTracker();
		equipItems = new EquipItem[5];

				
		removeIndices = new int[256];
		activeItems = new ArrayList(64);

		racerModels = new Model3DComponent[racerCount];
		racerAis = new AIComponent[racerCount];
		racerItems = new ItemComponent[racerCount];

		for (int i = 0; i < racerModels.length; i++)
		{
			racerModels[i] = (Model3DComponent) race.getResourceLoader().entities[i]
			        .getComponent(ComponentType.MODEL3D);
			racerAis[i] = (AIComponent) race.getResourceLoader().entities[i]
			        .getComponent(ComponentType.AI);
			racerItems[i] = (ItemComponent) race.getResourceLoader().entities[i]
		        .getComponent(ComponentType.ITEM);
		}

		playerModel = (Model3DComponent) race.getResourceLoader().mainEntity
		        .getComponent(ComponentType.MODEL3D);
	
		
		playerEffect = (EffectComponent) race.getResourceLoader().mainEntity
		        .getComponent(ComponentType.EFFECT);
		playerScore = (ScoreComponent) race.getResourceLoader().mainEntity
		        .getComponent(ComponentType.SCORE);		
		
		this.playerItems = (ItemComponent) race.getResourceLoader().mainEntity
                .getComponent(ComponentType.ITEM);	
		
		
		// The player's own cooldown manager, so the 3600 reset, the COOL buff and onExit act on
		// the player's cooldowns only.
		buffManager = playerItems.getItemSkills();

		// Message types 4000 (use), 3600 (cooldown reset) and 4200 (purchase) reach handleMessage;
		// query ids 131, 130 and 141 reach queryResult.
		race.addListener(4000, this);
		race.addListener(3600, this);
		race.addListener(4200, this);
		race.registerQuery(131, this);
		race.registerQuery(130, this);
		race.registerQuery(141, this);
		
		// speedFactor bounds getNearestItemDistance and scales the boost intensity; attackRange
		// limits NPC victims and when the player can be chosen as a target.
		speedFactor = ((Size)ItemManager.getInstance().getEntry(1)).height;
		attackRange = ((Size)ItemManager.getInstance().getEntry(2)).height;
		
		raceSettings = GameSession.getInstance().getRaceState();
	}

	/**
	 * 取出使用道具的Entity
	 */
	private Entity resolveItemOwner(SkillContext info)
	{
		// A null caster means the player used the item.
		return (info.caster == null) ? playerEntity : info.caster;
	}

	/**
	 * 播放使用道具的声音
	 * 
	 * @param type
	 */
	private void playItemSound(int type)
	{
		// Type 4 plays no sound, and types outside 1 to 5 play nothing.
		switch (type)
		{
		case 1:// 导弹
			SoundPlayer.getInstance().playOnce(R.raw.missible);
			break;

		case 2:// 地雷
			SoundPlayer.getInstance().playOnce(R.raw.mine);
			break;

		case 3:// 保护
			SoundPlayer.getInstance().playOnce(R.raw.item_defense);
			break;

		case 4:// 加速
			break;

		case 5:// 大招
			SoundPlayer.getInstance().playOnce(R.raw.item_big);
			break;
		}
	}

	/**
	 * 累加道具的使用数量
	 * 
	 * @param type
	 */
	private void addItemCount(int type, int delta)
	{
		// Adds delta to the running count of the slot for this type; handleItemUse passes 1 for
		// each use by the active entity.
		findItemSlot(type).num += delta;
	}

	/**
	 * 查找道具对应的槽位，没有时占用一个空槽位
	 * 
	 * @param type
	 * @return 槽位，全部占满时为null
	 */
	private EquipItem findItemSlot(int type)
	{
		EquipItem slot = null;
		// Scans slots in order, creating an empty one (type 0) where null; the first slot already
		// holding the type wins, otherwise the first free slot is claimed. Example: types [1, 2,
		// 0, ...] with type 3 claims index 2, while type 2 returns index 1.
		for (int i = 0; i < equipItems.length; i++)
		{
			if (equipItems[i] == null)
				equipItems[i] = new EquipItem(0, 0, true);
			if (equipItems[i].type == type)
			{
				slot = equipItems[i];
				break;
			}
			if (equipItems[i].type == 0)
			{
				equipItems[i].type = type;
				slot = equipItems[i];
				break;
			}
		}
		return slot;
	}

	/**
	 * 更新道具技能冷却
	 * 
	 * @param deltaTime
	 */
	private void updateInventory(long deltaTime)
	{
		// The player's cooldowns tick every frame with flag true; NPC cooldowns tick only in MULIT
		// mode, with false.
		buffManager.update(deltaTime, true);
		if(raceSettings.getDescriptor().mode == RaceMode.MULIT){
			for (int i = 0; i < racerCount; i++)
			{
				racerItems[i].getItemSkills().update(deltaTime, false);
			}
		}
		
	}

	/**
	 * 使用加速道具
	 * 
	 * @param user
	 */
	private void useSpeedItem(Entity user, SkillCallback callback)
	{
		// The user is both source and target, and the item is not put into activeItems, so
		// updateActiveItems does not advance it.
		Item item = Item.create(4,getGameContext());
		item.setUserData(raceContext);
		item.init(user, user,callback);

		// Stats count only uses by the active entity.
		if (user.isActive())
		{
			raceContext.stats.speedCount++;
			Log.i("msg", "使用了加速  次数=" + raceContext.stats.speedCount);
			raceContext.stats.used = true;
		}
	}

	/**
	 * 处理道具使用
	 * 
	 * @param info
	 */
	private void handleItemUse(SkillContext info)
	{
		final Entity user = resolveItemOwner(info);

		ItemComponent comp = (ItemComponent) user
		        .getComponent(ComponentType.ITEM);
		// A ready cooldown is restarted by the use; otherwise one charge is taken, except for type
		// 5 when the player info has a positive extra-big attribute, which then costs nothing.
		if (comp.getItemSkills().isReady(info.index))
		{
			comp.getItemSkills().resetCooldown(info.index);
		}
		else{
			Info attInfo = PlayerInfo.getInfo();
			if((info.index != 5) 
				|| attInfo.getExtraBigSpecialCarAttribute() <= 0)
				comp.updateItem(info.index, -1);
		}

		Entity target = info.target;

		// The equip slot count goes up before the item type is checked, so an unknown type is
		// counted before the throw below.
		if (user.isActive())
		{
			addItemCount(info.index, 1);
		}

		// GREED grants coins on every use; COOL clears and readies the player's cooldown for the
		// used type unless it is 5.
		if (user.isActive() && itemUsage != null)
		{
			BuffComponent buff = (BuffComponent)user.getComponent(ComponentType.BUFF);
			Logger.log("Buff", "info.type:"+info.index);
			if(buff.hasBuff(BuffType.GREED))
			{
				Logger.log("BuffGreed", "info.type:"+info.index);
				((GreedBuff)buff.findBuff(BuffType.GREED)).grantCoins();
			}
			if(buff.hasBuff(BuffType.COOL))
			{
				Logger.log("BuffCool", "info.type:"+info.index);
				if(info.index != 5)
				{
					buffManager.clearCooldown(info.index);
					buffManager.setReady(info.index);
				}
			}
			itemUsage.addUsage(info.index, 1);
			// Speed and ultimate stamp their start time and count a hit at once; missiles and
			// mines stamp start time only once they have a target.
			switch(info.index)
			{
			case 4:
			case 5:
				itemUsage.setStartTime(info.index, raceContext.getTotalTime());
				itemUsage.addHits(info.index, 1);
				break;
			}
		}

		switch (info.index)
		{
		case 1:// 导弹
			// With no given target and info.active set, a missile picks one via findTarget; the
			// missile is still fired if the target stays null.
			if (target == null && info.active)
			{
				target = findTarget(user);
			}
			if (target != null && itemUsage != null && user.isActive())
			{
				itemUsage.setStartTime(info.index, raceContext.getTotalTime());
			}

			this.useMissile(user, target, info.callback);
			break;

		case 2:// 地雷
			// Mines pick through chooseTarget, which here is findNpcTarget.
			if (target == null && info.active)
			{
				target = this.chooseTarget(user);
			}

			if (target != null && itemUsage != null && user.isActive())
			{
				itemUsage.setStartTime(info.index, raceContext.getTotalTime());
			}

			this.useMine(user, target, info.callback);
			break;

		case 3:// 保护
			// Protection defaults to the user itself.
			if (target == null && info.active)
			{
				target = user;
			}
			useDefenseItem(user, target, info.callback);
			break;

		case 4:// 加速
			useSpeedItem(user, info.callback);
			break;

		case 5:// 大招
			useUltimate(user,info.callback);
			break;

		// Reached after the cooldown or charge and usage were already updated, so those changes
		// stay when this throws.
		default:
			throw new RuntimeException("错误的道具类型：" + info.index);
		}

		// Played only after the item was dispatched without a throw.
		playItemSound(info.index);
	}

	/**
	 * 处理Npc攻击对象选择
	 * 
	 * @param toChoose
	 */
	private Entity findNpcTarget(Entity toChoose)
	{
		// Picks a mine victim for the given shooter. At most one NPC and the player can be
		// candidates.
		int len = 0;
		Model3DComponent ambusher = (Model3DComponent) toChoose
		        .getComponent(ComponentType.MODEL3D);
		SimpleVector ambushCenter = ambusher.getBoundsCenter();

		SimpleVector ambushFacing = ambusher.transformVector(this.upVector);

		Entity[] chooseEntity = new Entity[racerCount];

		for (int i = 0; i < racerCount; i++)
		{
			// Skips the shooter itself and any racer whose AI is enabled.
			if (racerModels[i] == ambusher || racerAis[i].isEnabled())
				continue;

			final Entity candidate = racerModels[i].getOwner();
			final SimpleVector center = racerModels[i].getBoundsCenter();
			SimpleVector relative = center.f(ambushCenter);
			// An NPC qualifies if distance is within attackRange and ambushFacing.i(relative) is
			// at least PI/2; the loop stops at the first one found, so it always lands in slot 0.
			float distance = ambushCenter.g(center);

			// 距离较远的，不设置为攻击目标
			if (distance > attackRange)
				continue;

			// 在前方的，不设置为攻击目标
			if (ambushFacing.i(relative) < (Math.PI / 2))
				continue;

			DebugLog.log("attack npc "+ i);
			chooseEntity[0] = candidate;
			len++;
			break;
		}
		
		// A non-active shooter may add the player as a second candidate when the player's rank is
		// below 6 and the same two tests pass with strict bounds.
		if(!toChoose.isActive() && playerScore.rank < 6)
		{
			SimpleVector center = playerModel.getBoundsCenter();
			SimpleVector relative = center.f(ambushCenter);
			float distance = ambushCenter.g(center);
			if(distance < attackRange && ambushFacing.i(relative) > (Math.PI/2))
			{
				chooseEntity[len++] = playerEntity;
			}
		}

		// nextInt(100) % len picks among the candidates: with len 2, a roll of 37 gives index 1
		// and a roll of 42 gives index 0; len 1 always gives index 0.
		final Entity ans = (len > 0) ? chooseEntity[new Random(System.currentTimeMillis()).nextInt(100) % len]
		        : null;

		// A non-active shooter gets no target at all while the player ranks first, even when an
		// NPC qualified.
		if ((!toChoose.isActive() && playerScore.rank == 1))
			return null;
		else
			return ans;
	}



	/**
	 * 更新当前所有激活的道具
	 * 
	 * @param dt
	 */
	private void updateActiveItems(long dt)
	{
		// Collects finished indexes in ascending order, then removes from the highest down so
		// earlier removals don't shift the indexes still waiting. Example: finished at 1 and 3 in
		// [a, b, c, d] removes d, then b.
		int removed = 0;
		int size = activeItems.size();

		for (int i = 0; i < size; i++)
		{
			final Item item = (Item) activeItems.get(i);
			item.addElapsed(dt);

			if (item.isFinished())
			{
				removeIndices[removed++] = i;
			}
		}

		for (int i = removed - 1; i >= 0; i--)
			activeItems.remove(removeIndices[i]);
	}

	/**
	 * 使用保护道具
	 * 
	 * @param ambushEntity
	 */
	private void useDefenseItem(Entity ambushEntity,Entity target, SkillCallback callback)
	{
		// Protection items are not tracked in activeItems.
		Item.create(3,getGameContext()).init(ambushEntity, target, callback);

		if (ambushEntity.isActive())
		{
			raceContext.stats.defenseCount++;
			Log.i("msg", "使用了防御道具 次数=" + raceContext.stats.defenseCount);
			raceContext.stats.used = true;
		}
	}

	/**
	 * 普通道具寻找攻击对象
	 * 
	 * @param entity
	 */
	private Entity findClosestTarget(final Entity entity)
	{
		Entity chooseTarget = null;

		Model3DComponent ambusher = (Model3DComponent) entity
		        .getComponent(ComponentType.MODEL3D);
		SimpleVector ambushCenter = ambusher.getBoundsCenter();
		SimpleVector ambushFacing = ambusher.transformVector(upVector);

		// NPC shooters accept candidates nearer than 3000; for the player the limit is read from
		// the skill tree, and best also holds the nearest distance found so far.
		float best = 3000;
		boolean isPlayer = false;

		if (ambusher == playerModel)
		{
			isPlayer = true;
			best =  SkillCostReader.readExplosiveCount(PlayerInfo.getInfo().skillTree);
		}
		final int rank = ((ScoreComponent)entity.getComponent(ComponentType.SCORE))
		        .rank;

		for (int i = 0; i < racerCount; i++)
		{
			if (racerModels[i] == ambusher)
				continue;
			if (racerAis[i].isEnabled())
				continue;
			
			// The player may only target the racer ranked directly ahead: at rank 3, only a racer
			// at rank 2 qualifies.
			if (isPlayer
			        && (rank - 1) != ((ScoreComponent)racerModels[i].getComponent(ComponentType.SCORE))
			                .rank)
				continue;

			final Entity candidate = racerModels[i].getOwner();
			

			SimpleVector center = racerModels[i].getBoundsCenter();
			SimpleVector relative = center.f(ambushCenter);
			float distance = ambushCenter.g(center);

			// 距离较远的，不设置为攻击目标
			if (distance > best)
			{
				// Each candidate beyond best makes an active shooter post a HUD refresh, so one
				// call can post several.
				if (entity.isActive())
					postLogicRefresh();
				continue;
			}

			// 位置相差太多的，不设置为攻击目标
			if (ambushFacing.i(relative) > (Math.PI / 2))
				continue;

			// A candidate also needs ambushFacing.i(relative) of at most PI/2, the reverse of
			// findNpcTarget's test; best then shrinks, so later candidates must be nearer still.
			if (distance < best)
			{
				chooseTarget = candidate;
				best = distance;
			}
		}

		
		// For NPC shooters, while the player's rank is below 6, the player replaces the pick when
		// within attackRange, passing the same facing test and nearer than best.
		if(playerModel != ambusher && playerScore.rank < 6)
		{
			SimpleVector center = playerModel.getBoundsCenter();
			SimpleVector relative = center.f(ambushCenter);
			float distance = ambushCenter.g(center);
			
			if(distance < attackRange 
			        && ambushFacing.i(relative) < (Math.PI / 2)
			        && distance < best)
				chooseTarget = playerEntity;
		}
		
		// While the player is first, attacks on the player are cancelled.
		return (playerScore.rank == 1 && chooseTarget != null && chooseTarget.isActive())
		        ? null : chooseTarget;
	}

	/**
	 * 判断道具列表中是否有给定目标的道具
	 * 
	 * @param target
	 * @return
	 */
	private Boolean hasActiveItemOn(Entity target)
	{
		// Boxed so queryResult can return it as its Object result; true on the first item aimed at
		// target.
		Boolean has = false;
		for (int i = 0; i < activeItems.size(); i++)
		{
			if (((Item) activeItems.get(i)).getTarget() == target)
			{
				has = true;
				break;
			}
		}
		return has;
	}

	/**
	 * 探测最近的攻击目标
	 * 
	 * @param target
	 * @return 以该目标为目标且距离最近的道具
	 */
	private Item findNearestItem(Entity target)
	{
		// Among items aimed at target, returns the one whose source model lies nearest the
		// target's model, or null if none.
		Item closest = null;
		float shortest = 10000000;
		for (int i = 0; i < activeItems.size(); i++)
		{
			Item item = (Item) activeItems.get(i);
			if (item.getTarget() == target)
			{
				Object3D itemModel = ((Model3DComponent)item.getSource().getComponent(ComponentType.MODEL3D)).getModel();
				Object3D targetModel = ((Model3DComponent)target.getComponent(ComponentType.MODEL3D)).getModel();
				
				float distance = itemModel.J().g(targetModel.J());
				if (distance < shortest)
				{
					shortest = distance;
				}

				// Checking equality after the update also catches a later item tied with the
				// shortest, so ties go to the last one in the list.
				if (shortest == distance)
					closest = item;
			}
		}

		return closest;
	}

	protected void postLogicRefresh()
	{
		// Queues a PostRefreshTask on the game context's handler instead of showing the HUD
		// indicator inline.
		getGameContext().getHandler().post(new PostRefreshTask(this));
	}

	private EquipItem[] getEquipItems()
	{
		// Returns the slot array itself, so query 141 callers see later changes and can alter the
		// slots.
		return equipItems;
	}

	private void updateBoost()
	{
		// While offsetY is 1, intensity is distance*15/speedFactor + 1: distance 20 with
		// speedFactor 100 gives 4. A result of -1 or a distance of exactly 0 sets offsetY to 3,
		// which stops these updates until a missile or mine sets it back to 1.
		if (playerEffect.offsetY == 1)
		{
			float distance = this.getNearestItemDistance();

			if (distance > 0)
			{
				float oldback = (distance*15/speedFactor)+1;

				playerEffect.intensity = oldback;
			}
			else
			{
				playerEffect.offsetY = 3;
			}

		}
	}

	/**
	 * Overridable hook for mine targeting.
	 */
	protected Entity chooseTarget(Entity entity)
	{
		return findNpcTarget(entity);
		
	}

	@Override
	public final void handleMessage(int messageType, Object[] msgParams)
	{
		switch (messageType)
		{
		case 4000:// 使用道具
			SkillContext info = (SkillContext) msgParams[0];
			Preconditions.checkNotNull(info);

			this.handleItemUse(info);
			break;

		case 4200:// 购买道具
			EquipItem item = (EquipItem) msgParams[0];
			// Adds the bought count to the player's items.
			playerItems.updateItem(item.type, item.num);
			Logger.log("gold", "buy item,  "+item.type + " : " + item.num);
			Logger.log("gold", "item total num: "+playerItems.getItemInfo().getNum(item.type));
			break;

		case 3600:// 重置冷却
			int type = (Integer) msgParams[0];
			// Ignored unless the player holds that item type; message types other than the three
			// listed are ignored too.
			if (playerItems.containsItem(type))
			{
				buffManager.clearCooldown(type);
				buffManager.setReady(type);
			}
			break;
		
		}
	}

	@Override
	public void update(long deltaTime)
	{
		// Finished items are dropped before updateBoost reads the list, so the boost does not
		// follow an item that ended this frame.
		updateInventory(deltaTime);
		updateActiveItems(deltaTime);
		updateBoost();
	
	}

	/**
	 * The second parameter is the mine's target; when it is the active entity the boost effect is
	 * armed.
	 */
	protected void useMine(Entity ambushEntity, Entity source,SkillCallback callback)
	{
		DebugLog.log("mine fire");
		Preconditions.checkNotNull(ambushEntity);

		if (source != null && source.isActive())
		{
			playerEffect.offsetY = 1;
		}
		Item item = Item.create(2,getGameContext());
		item.setUserData(raceContext);
		item.init(ambushEntity, source,callback);
		// Tracked so queries 130 and 131 and updateBoost can find the mine.
		addActiveItem(item);

		if (ambushEntity.isActive())
		{
			raceContext.stats.mineCount++;
			Log.i("msg", "使用了地雷  数量=" + raceContext.stats.mineCount);
			raceContext.stats.used = true;
		}
	}

	protected void useUltimate(Entity ambusher,SkillCallback callback)
	{
		// Hits every racer whose AI is not enabled except the shooter, plus the player when the
		// shooter is not active. Unfilled slots of the array stay null and are passed to initMulti
		// as they are.
		Entity[] chooseEntity = new Entity[racerCount+1];
		int len = 0;
		for (int i = 0; i < racerCount; i++)
		{
			if (racerAis[i].isEnabled())
				continue;
			final Entity candidate = racerAis[i].getOwner();
			if (candidate == ambusher)
				continue;

			chooseEntity[len++] = candidate;
		}
		
		if(ambusher.isActive())
		{
			raceContext.stats.used = true;
			// Set to 1, not incremented, so it marks that the ultimate was used rather than
			// counting uses.
			raceContext.stats.ultimateCount = 1;
			Log.i("msg", "使用了大绝招 次数=" + raceContext.stats.ultimateCount);
		}
		else{
			chooseEntity[len++] = playerEntity;
		}
		Item.create(5,getGameContext()).initMulti(ambusher, chooseEntity,callback);
	}

	/**
	 * 添加当前激活的道具
	 * 
	 * @param item
	 */
	protected void addActiveItem(final Item item)
	{
		activeItems.add(item);
	}

	/**
	 * 添加当前激活的一个道具集合到列表
	 * 
	 * @param item
	 */
	protected void addActiveItems(final Item[] item)
	{
		for (int i = 0; i < item.length; i++)
			addActiveItem(item[i]);
	}

	@Override
	protected boolean isActiveState(Race.State state)
	{
		// Reports START and FINISHING as the states in which this system is active.
		return (state == Race.State.START) || (state == Race.State.FINISHING);
	}

	/**
	 * 寻找玩家可能攻击目标
	 * 
	 * @return 可能的目标Entity
	 */
	protected Entity findTarget(Entity ambushEntity)
	{
		return findClosestTarget(ambushEntity);
	}

	@Override
	public Object queryResult(int type, Object[] params)
	{
		// 130 gives an Item or null, 131 a Boolean, 141 the slot array; other ids throw.
		Object result = null;
		switch (type)
		{
		case 130:// 最近的道具
			Entity target = (Entity) params[0];
			Preconditions.checkNotNull(target);
			result = findNearestItem(target);
			break;

		case 131:// 是否有以该目标为目标的道具
			Entity t = (Entity) params[0];
			Preconditions.checkNotNull(t);
			result = hasActiveItemOn(t);
			break;

		case 141:// 装备道具
			result = this.getEquipItems();
			break;
			
		default:
			throw new RuntimeException("错误的查询id: " + type);
		}
		return result;
	}

	protected void useMissile(Entity ambushEntity, Entity source,SkillCallback callback)
	{
		// The shooter's skill tree gives count, the number of missiles fired together.
		int count = SkillCostReader.readReloadCount(((SkillComponent)ambushEntity.getComponent(ComponentType.SKILL)).getSkillTree());

		if (ambushEntity.isActive())
		{
			raceContext.stats.missileCount++;
			Log.i("msg", "使用了导弹  次数=" + raceContext.stats.missileCount);
			raceContext.stats.used = true;
		}

		if (source != null && source.isActive())
		{
			playerEffect.offsetY = 1;
		}
		// Only the first missile gets raceContext as user data and the callback; the others get a
		// null callback. Each missile's model is moved by an offset computed from count and its
		// index.
		final Item[] item = Item.createArray( 1,getGameContext(), count);
			item[0].setUserData(raceContext);
			for(int i = 0; i < item.length; i++)
			{
				if(i == 0)
				{
					item[i].init(ambushEntity, source,callback);
				}
				else{
					item[i].init(ambushEntity, source,null);
				}
				Model3DComponent model = (Model3DComponent)item[i].getSource().getComponent(ComponentType.MODEL3D);
				SimpleVector offset = MeteorMissileSkill.computeOffset(count, i, model.getModel().v(), model);
				model.getModel().g(offset);
			}

		addActiveItems(item);
	}

	@Override
	public void onEnter()
	{
		// Refreshed on every entry, so usage goes to the tracker's current listener.
		itemUsage = raceContext.getListener();
	}

	@Override
	public void release()
	{
		// Item models are taken out of the world and cooldowns reset before the base release.
		onExit();
		super.release();
	}

	@Override
	public void onExit()
	{
		clearActiveItems();
		buffManager.reset();
	}

	public float getNearestItemDistance()
	{
		// Only items whose target is the active entity count, and only if nearer than
		// speedFactor*2. Example: speedFactor 50 with items at 120 and 80 returns 80; with only
		// the item at 120 it returns -1.
		float range = speedFactor * 2;
		boolean able = false;
		for (Item item : (ArrayList<Item>) activeItems)
		{
			Entity target = item.getTarget();
			if (target == null || !target.isActive())
				continue;
			Model3DComponent model = (Model3DComponent) item.getSource().getComponent(ComponentType.MODEL3D);
			float distance = model.getBoundsCenter().g(playerModel.getBoundsCenter());
			if (distance < range)
			{
				range = distance;
				able = true;
			}
		}
		return !able ? -1 : range;
	}

	protected final float getAttackRange()
	{
		// Gives subclasses read access to the private range.
		return attackRange;
	}

	private void clearActiveItems()
	{
		// Each tracked item's source must have a MODEL3D component, whose model is removed from
		// the world before the list is emptied.
		for(Item item : (ArrayList<Item>) activeItems)
		{
			Model3DComponent model = (Model3DComponent)item.getSource().getComponent(ComponentType.MODEL3D);
			getGameContext().getWorld().removeObject(model.getModel());
		}
		activeItems.clear();
	}
}
