/*
 * Applies the effects of pickups collected in a gold race. Each 4000 message carries a
 * SkillContext; applyItem counts the pickup in the equip-item table, queues a big gold with the
 * spawner and then, by index 7 to 10, sends a 4105 time bonus, starts the timed gold-collection
 * effect, applies a speed buff or raises GoldRace.goldMultiplier. While the collection effect
 * runs, update hands coins near the player from both spawner regions to the collision system and
 * counts the effect time down. The spawner and collision system come from queries 122 and 121 in
 * onEnter, so pickups handled before onEnter would find them null; query 140 returns the pickup
 * counts.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.MessageReceiver;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.ResultQueryHandler;
import com.belletra.jsbc.play.buff.SpeedBuff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.data.EquipItemInfo.EquipItem;
import com.belletra.jsbc.play.item.SkillContext;
import com.belletra.jsbc.play.shop.BoostItem;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.play.shop.TimedItem;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.util.ModelUtils;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;

/**
 * 处理金币赛中拾取道具的效果：加时、自动吸取附近金币、加速、提高金币奖励倍数
 */
public class GoldBonusSystem extends BaseSystem implements MessageReceiver, ResultQueryHandler {
    private Object3D effectBall;
    /**
     * Milliseconds left of the collection effect; each item 8 pickup adds its duration, so a
     * pickup taken while the effect runs extends it rather than restarting it.
     */
    private long effectRemaining = 0;
    private boolean bonusActive;
    private GoldSegmentSpawner spawner;
    private GoldCollisionSystem collisionSystem;
    private Race race;
    private Entity entity;
    private Model3DComponent modelComponent;
    /**
     * Pickup counts per item type, held in five slots that findItem fills lazily; a slot whose
     * type is 0 is free.
     */
    private EquipItem[] equipItems;

    public GoldBonusSystem(Race race) {
        super(race.getGameContext());
        this.race = race;
        this.entity = race.getResourceLoader().mainEntity;
        this.modelComponent = (Model3DComponent) entity.getComponent(ComponentType.MODEL3D);

        race.addListener(4000, this);
        equipItems = new EquipItem[5];
        race.registerQuery(140, this);
    }

    /**
     * Scans slots in order, creating empty ones on the way, and returns the slot already holding
     * type index or else claims the first free one. Example: with an empty table, index 9 creates
     * slot 0, sets its type to 9 and returns it; a later 9 finds it at once. Returns null when all
     * five slots hold other types, which would make addItemNum throw.
     */
    private EquipItem findItem(int index) {
        for (int i = 0; i < equipItems.length; i++) {
            if (equipItems[i] == null) {
                equipItems[i] = new EquipItem(0, 0, true);
            }
            if (equipItems[i].type == index) {
                return equipItems[i];
            }
            if (equipItems[i].type == 0) {
                equipItems[i].type = index;
                return equipItems[i];
            }
        }
        return null;
    }

    private void addItemNum(int index, int add) {
        findItem(index).num += add;
    }

    /**
     * The pickup is counted before the switch runs. Item 10 passes true to addBigGold, which also
     * counts a huge gold for the spawner; items 7 to 9 queue an ordinary one.
     */
    private void applyItem(SkillContext context) {
        addItemNum(context.index, 1);

        switch (context.index) {
            case 7:
                spawner.addBigGold(false);
                grantTimeBonus();
                break;
            case 8:
                spawner.addBigGold(false);
                activateEffect();
                break;
            case 9:
                spawner.addBigGold(false);
                applyBuff(entity);
                break;
            case 10:
                spawner.addBigGold(true);
                boostMultiplier();
                break;
            default:
                throw new RuntimeException("错误的道具类型: " + context.index);
        }
    }

    /**
     * Checks the coins of the region's line, its loose gold pieces and its active gold, if any;
     * each whose model passes g() and lies less than 300 from the player's bounds center, measured
     * along z alone, goes to onGoldCollected, which also sends the 4104 prize message.
     */
    private void collectNearbyGold(GoldRegion region) {
        GoldCoin[] goldList = region.getLine().getCoins();
        SimpleVector boundsCenter = modelComponent.getBoundsCenter();

        for (GoldCoin coin : goldList) {
            Object3D model = coin.getModel();
            if (model.g()) {
                float zDist = Math.abs(model.J().z - boundsCenter.z);
                // Only z is compared, so lateral offset is ignored. Example: a player at z 1000
                // collects a coin at 1250 (distance 250) but not one at 1300.
                if (zDist < 300.0F) {
                    collisionSystem.onGoldCollected(model);
                }
            }
        }

        goldList = region.getGoldPieces();
        for (GoldCoin coin : goldList) {
            Object3D model = coin.getModel();
            if (model.g()) {
                float zDist = Math.abs(model.J().z - boundsCenter.z);
                if (zDist < 300.0F) {
                    collisionSystem.onGoldCollected(model);
                }
            }
        }

        if (region.getActiveGold() != null) {
            Object3D model = region.getActiveGold().getModel();
            if (model.g()) {
                float zDist = Math.abs(model.J().z - boundsCenter.z);
                if (zDist < 300.0F) {
                    collisionSystem.onGoldCollected(model);
                }
            }
        }
    }

    /**
     * The ball is built, added to the world and tied to the player model only on the first call;
     * later calls just pass the flag to the existing ball. Its position is taken from the player's
     * bounds center with the model's offset briefly cleared.
     */
    private void showEffectBall(boolean visible) {
        DebugLog.log("show effect ball:  " + visible);
        if (effectBall != null) {
            effectBall.a(visible);
        } else {
            DebugLog.log("create effect ball");

            // 创建特效球
            effectBall = Primitives.a(20.0F);
            effectBall.b(125);
            getGameContext().getWorld().b(effectBall);

            effectBall.e(modelComponent.getModel());

            // 临时复位模型以取得包围中心作为特效球位置，随后恢复原偏移
            SimpleVector offset = modelComponent.getModel().u();
            modelComponent.resetPosition();

            effectBall.a(modelComponent.getBoundsCenter());
            modelComponent.translate(offset);

            effectBall.a(visible);
        }
    }

    private void collectGoldFromRegions() {
        collectNearbyGold(spawner.getFirstRegion());
        collectNearbyGold(spawner.getSecondRegion());
    }

    /**
     * Sends item 7's duration in a 4105 message; TimeBonusSystem subtracts it from its elapsed
     * time and PrizeLimitSystem doubles its prize limit on the same message.
     */
    private void grantTimeBonus() {
        GameLauncher.sendObjectMessage(4105, Long.valueOf(((TimedItem) ItemManager.getInstance().getEntry(7)).duration));
        ModelUtils.showToast(getGameContext().getContext(), "比赛时间增加40秒！");
    }

    /**
     * The ball is shown before the flag is set, so update, which uses effectBall without a null
     * check, never sees bonusActive true with no ball.
     */
    private void activateEffect() {
        showEffectBall(true);
        TimedItem entry = (TimedItem) ItemManager.getInstance().getEntry(8);
        bonusActive = true;
        effectRemaining += entry.duration;
    }

    /**
     * goldMultiplier is static and shared; GoldRace resets it to 1 in its constructor and in
     * finish.
     */
    private void boostMultiplier() {
        ++GoldRace.goldMultiplier;
        ModelUtils.showToast(getGameContext().getContext(), "当前金币奖励" + GoldRace.goldMultiplier + "倍！");
    }

    /**
     * Returns the live array, so callers of query 140 see later pickups, and unused slots may
     * still be null.
     */
    private EquipItem[] getEquipItems() {
        return equipItems;
    }

    @Override
    public void handleMessage(int messageId, Object[] params) {
        switch (messageId) {
            case 4000:
                SkillContext context = (SkillContext) params[0];
                Preconditions.checkNotNull(context);
                applyItem(context);
                break;
            default:
                throw new RuntimeException("错误的消息id: " + messageId);
        }
    }

    @Override
    public void update(long elapsedMills) {
        // Nothing runs while disabled or without an active effect, the countdown included, so time
        // spent disabled does not use up the effect.
        if (isEnabled() && bonusActive) {
            collectGoldFromRegions();

            // The value read by t() rises by elapsedMills × 0.1 / 40 each frame, 0.04 for a 16 ms
            // frame, so starting from 0 it passes 4 after about 1600 ms; from then on C() is
            // called each frame instead.
            if (effectBall.t() > 4.0f) {
                effectBall.C();
            } else {
                effectBall.f(effectBall.t() + (elapsedMills * 0.1f / 40));
            }

            // The countdown is clamped at 0 so the next item 8 pickup starts from its full
            // duration, and the ball is hidden once time runs out.
            effectRemaining -= elapsedMills;
            if (effectRemaining <= 0) {
                effectRemaining = 0;
                bonusActive = false;
                showEffectBall(false);
            }
        }
    }

    /**
     * The buff lasts item 9's duration and is timed by the race's time tracker; the entity must
     * carry a BUFF component.
     */
    void applyBuff(Entity entity) {
        BuffComponent component = (BuffComponent) entity.getComponent(ComponentType.BUFF);
        BoostItem entry = (BoostItem) ItemManager.getInstance().getEntry(9);
        component.applyBuff(new SpeedBuff(entry.duration, race.getTimeTracker()));
    }

    @Override
    public Object queryResult(int id, Object[] param) {
        switch (id) {
            case 140:
                return getEquipItems();

            default:
                throw new RuntimeException("错误的查询id: " + id);
        }
    }

    /**
     * Queries 121 and 122 are registered in the constructors of GoldCollisionSystem and
     * GoldSegmentSpawner, so both must be built before this runs; if either is missing, the null
     * check fails.
     */
    @Override
    public void onEnter() {
        super.onEnter();
        collisionSystem = (GoldCollisionSystem) race.queryValue(121,
                null);
        Preconditions.checkNotNull(collisionSystem);
        spawner = (GoldSegmentSpawner) race.queryValue(122, null);
        Preconditions.checkNotNull(spawner);
    }

    @Override
    public void release() {
        onExit();
        super.release();
    }

    /**
     * Calls enable() after the base exit, so the system is left enabled; release runs this before
     * the base release.
     */
    @Override
    public void onExit() {
        super.onExit();
        enable();
    }
}
