/*
 * Item type 2: a mine that travels from its owner toward a target. The constructor builds a source
 * entity holding a cloned "mine" model and a MoveComponent. init places the model at the owner,
 * copies the owner's move progress, adds it to the world and records the target's model. Each
 * addElapsed tick either lets an untargeted mine drift until it expires, or moves it toward the
 * target until isNear succeeds. On a hit a DEFENSE buff blocks it; otherwise explode runs. HUD
 * feedback is posted to the context handler, and the stats paths need userData to be a
 * TimeTracker.
 */
package com.belletra.jsbc.play.item;

import android.util.Log;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.DefenseBuff;
import com.belletra.jsbc.play.buff.WaitBuff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.SkillComponent;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.play.pk.ItemUsageData;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.util.ModelUtils;
import com.belletra.jsbc.util.RandomSource;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.values.SkillCooldownReader;
import com.belletra.thirdparty.report.Report;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class MineItem extends Item {
	/**
	 * 状态
	 */
	protected boolean exploded;

	/**
	 * 生命周期
	 */
	protected long elapsed;

	/**
	 * Target's model, set by init only when a target is given; addElapsed needs it in that case.
	 */
	protected Model3DComponent targetModel;

	protected final int stateNone = 0;
	private final int stateFlying = 1;
	private final int stateHit = 2;
	private final int stateDone = 3;
	protected MoveComponent movement;
	protected Model3DComponent mineModel;
	private SimpleVector tmpPos = new SimpleVector();
	private SimpleVector tmpDir = new SimpleVector();
	/**
	 * The last DefenseBuff credited to the listener, so each buff instance counts only once.
	 */
	private DefenseBuff defenseBuff = null;

	protected MineItem(GameContext ctx) {
		super(ctx);
		// Name built from item-info entry 2 plus this item's counter.
		source = Entity.create(uniqueName(ItemManager.getInstance().getItemInfo(2).name), ctx);

		Model3DComponent mineModel = new Model3DComponent();
		mineModel.setModel(ModelUtils.cloneAligned(
				(Object3D) Res.object3Ds.get("mine"), true, true));

		mineModel.getModel().e(3);
		mineModel.getModel().d(true);

		source.addComponent(mineModel);

		MoveComponent movement = new MoveComponent();
		movement.init(600f, 2000f, 10f);
		source.addComponent(movement);

		this.movement = movement;
		this.mineModel = mineModel;
	}

	/**
	 * Puts a WaitBuff on the hit target. Its duration comes from the owner's readBountyDuration
	 * and is doubled while the owner has ANGRY, for example 3000 to 6000.
	 */
	private void applyBuff(Entity target) {
		BuffComponent buffComponent = (BuffComponent) target
				.getComponent(Component.ComponentType.BUFF);
		SkillComponent skillComponent = (SkillComponent) entity
				.getComponent(Component.ComponentType.SKILL);
		long duration = SkillCooldownReader.readBountyDuration(skillComponent
				.getSkillTree());
		if (((BuffComponent) entity.getComponent(Component.ComponentType.BUFF))
				.hasBuff(Buff.BuffType.ANGRY)) {
			duration *= 2;
		}
		WaitBuff waitBuff = new WaitBuff(duration);
		buffComponent.applyBuff(waitBuff);
	}

	/**
	 * Returns true whenever the target holds a DEFENSE buff, even with no charges left or an
	 * inactive target. Only an active target gets HUD feedback, stats and charge use.
	 */
	private boolean tryDefend() {
		BuffComponent buffComponent = (BuffComponent) target
				.getComponent(Component.ComponentType.BUFF);
		DefenseBuff buff = (DefenseBuff) buffComponent
				.findBuff(Buff.BuffType.DEFENSE);

		if (buff == null) {
			return false;
		}

		if (target.isActive()) {
			postEffect(2);
			final TimeTracker tmp = (TimeTracker) getUserData();
			tmp.stats.defenseCount++;
			Log.i("msg", "完美防御了    次数=" + tmp.stats.defenseCount);
			ItemUsageData listener = tmp.getListener();

			if (listener != null) {
				// Stops the same buff from adding hits again on later mines.
				if (defenseBuff != buff) {
					listener.addHits(3, 1);
					defenseBuff = buff;
				}
			}

			// 有东西可防御
			if (buff.hasCharges()) {
				buff.consume();
				postEffect(3);
				GameLauncher.sendObjectMessage(3600, 2);
			}
		}
		return true;
	}

	/**
	 * Listener first; owner stats and money stealing only when the owner is active. The target
	 * always gets the WaitBuff, but gets HUD updates only when active.
	 */
	protected void explode() {
		super.notifyListener();

		if (entity != null && entity.isActive()) {
			final TimeTracker tmp = (TimeTracker) getUserData();
			tmp.stats.mineHitCount++;
			Log.i("msg", "炸中了 次数=" + tmp.stats.mineHitCount);
			ItemUsageData listener = tmp.getListener();
			if (listener != null) {
				listener.addHits(getTypeCode(), 1);
			}

			postEffect(0);
			stealMoney();

		}

		if (target.isActive()) {
			((EffectComponent) target
					.getComponent(Component.ComponentType.EFFECT)).hidden = true;
			getContext().getHandler().post(new MineClearTask(this));
		}

		applyBuff(target);
	}

	protected void postEffect(int effectId) {
		getContext().getHandler().post(new MineActionTask(this, effectId));
	}

	@Override
	public void addElapsed(long elapsed) {
		super.addElapsed(elapsed);

		// An untargeted mine drifts on its own and is removed once its own timer passes 2000 ms,
		// for example after 126 ticks of 16 ms.
		if (target == null) {
			movement.accelerate(elapsed);
			movement.decelerate(elapsed);
			this.elapsed += elapsed;
			if (this.elapsed > 2000) {
				removeFromScene();
				// Marked exploded with no blast, so isFinished lets the caller drop it.
				exploded = true;
			}
		} else {
			Preconditions.checkNotNull(targetModel);
			SimpleVector mineboundsCentre = targetModel.getBoundsCenter();
			// Steers toward the target's current bounds centre every tick, so a moving target is
			// followed.
			movement.update(mineboundsCentre, elapsed);

			mineModel.getModel().d(0.3f);
			if (isNear(mineModel, mineboundsCentre)) {
				exploded = true;
				playHitSound();
				((EffectComponent) target
						.getComponent(Component.ComponentType.EFFECT)).offsetX = 1;

				// A successful defense replaces the explosion.
				if (!tryDefend()) {
					explode();
				}
				// Removed from the scene whether it was defended or exploded.
				removeFromScene();
			}
		}
	}

	@Override
	public void init(Entity owner, Entity target, SkillCallback listener) {

		super.init(owner, target, listener);

		// 对齐地雷
		SimpleVector mineCenter = mineModel.getBoundsCenter();
		Model3DComponent model3d = (Model3DComponent) owner
				.getComponent(Component.ComponentType.MODEL3D);
		SimpleVector p3 = model3d.getBoundsCenter().f(mineCenter);
		mineModel.getModel().g(p3);

		MoveComponent moveComp = (MoveComponent) owner
				.getComponent(Component.ComponentType.MOVE);
		((MoveComponent) source.getComponent(Component.ComponentType.MOVE))
				.setProgress(moveComp.progress);

		mineModel.setRotationBounds((model3d.transformVector(tmpPos)),
				(model3d.transformPoint(tmpDir)));

		source.getContext().getWorld().addObject(mineModel.getModel());

		if (target == null) {

		} else {
			targetModel = (Model3DComponent) target
					.getComponent(Component.ComponentType.MODEL3D);

			// HUD sync is posted only for an active target.
			if (target.isActive()) {
				getContext().getHandler().post(new MineSyncTask(this));
			}
		}
	}

	@Override
	public boolean isFinished() {
		return exploded;
	}

	@Override
	protected int getTypeCode() {
		return 2;
	}

	protected void removeFromScene() {
		getContext().getWorld().removeObject(mineModel.getModel());
	}

	protected void playHitSound() {
		SoundPlayer.getInstance().playOnce(R.raw.minehitted);
	}

	/**
	 * Rolls the owner's bounty chance (value2). On success it adds the config's extra to the
	 * player's money, reports the reward, counts a steal in the TimeTracker userData and plays a
	 * sound.
	 */
	protected void stealMoney() {
		SkillComponent skillComponent = (SkillComponent) entity
				.getComponent(Component.ComponentType.SKILL);
		float chance = SkillCooldownReader.readBountyConfig(skillComponent
				.getSkillTree()).value2;

		if (RandomSource.getInstance().rollChance(chance)) {
			postEffect(1);
			int money = SkillCooldownReader.readBountyConfig(skillComponent
					.getSkillTree()).extra;

			PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() + money);

			Report.orderReporter.onReward(money, "抢钱专家");

			TimeTracker tmp = (TimeTracker) getUserData();
			Log.i("msg", "success!");
			tmp.stats.stealCount++;

			// 播放奖励音效
			SoundPlayer.getInstance().playOnce(R.raw.item_get_prize);
		}
	}

}
