/*
 * A missile skill that flies a separate source entity from the caster toward a target. The
 * constructor builds that entity with its own model and move component, init lines it up with the
 * caster, and each addElapsed tick moves it. With no target it flies straight and calls
 * removeFromWorld after more than 2000 elapsed units. With a target it homes on the target model's
 * bounds centre until isNear. On arrival, any defense buff on the target blocks the hit; otherwise
 * finishHit records stats, may grant the caster a speed buff and puts a wait buff on the target,
 * and HUD changes are posted to the context's handler as runnables.
 */
package com.belletra.jsbc.play.item;

import android.util.Log;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.CarSpecialAttrSystem;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.buff.Buff.BuffType;
import com.belletra.jsbc.play.buff.DefenseBuff;
import com.belletra.jsbc.play.buff.SpeedBuff;
import com.belletra.jsbc.play.buff.WaitBuff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.SkillComponent;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.play.shop.Size;
import com.belletra.jsbc.play.pk.ItemUsageData;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.util.ModelUtils;
import com.belletra.jsbc.util.RandomSource;
import com.belletra.jsbc.view2d.skill.values.SkillCostReader;
import com.belletra.jsbc.view2d.skill.levels.WindEntry;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * The Class MeteorMissileSkill.
 */
public class MeteorMissileSkill extends Item {
	/** The move component. */
	protected MoveComponent moveComponent;

	/** The missile model. */
	protected Model3DComponent missileModel;

	/** The elapsed. */
	protected long elapsed;

	/** The finished. */
	protected boolean finished;

	/** The target's model. */
	protected Model3DComponent target2;

	/**
	 * Instantiates a new missile item.
	 * 
	 * @param ctx
	 *            the ctx
	 */
	protected MeteorMissileSkill(GameContext ctx) {
		super(ctx);

		// The entity name comes from item info 1 and the move size from entry 1, the same id that
		// getTypeCode returns.
		source = Entity.create(uniqueName(ItemManager.getInstance().getItemInfo(1).key), ctx);

		final Model3DComponent c = new Model3DComponent();
		c.setModel(ModelUtils.cloneAligned((Object3D) Res.object3Ds.get("missile"), true, true));
		c.getModel().e(2f);
		source.addComponent(c);

		final MoveComponent mc = new MoveComponent();
		// The cast assumes entry 1 is a Size; any other type throws ClassCastException here.
		Size size = (Size) ItemManager.getInstance().getEntry(1);
		mc.init(size.width, size.length, 10f);
		source.addComponent(mc);
		moveComponent = mc;
		missileModel = c;
	}

	/**
	 * Compute offset.
	 * 
	 * @param attackArea
	 *            the attack area type
	 * @param i
	 *            the index of the position within the attack area
	 * @param po
	 *            the location to offset
	 * @param me
	 *            the 3d model whose size gives the offset
	 * @return the new location after compute
	 */
	public static SimpleVector computeOffset(int attackArea, int i, SimpleVector po, Model3DComponent me) {
		// Shifts po in place and returns the same vector, spacing missiles by the model's width or
		// height. Any attackArea other than 2 to 5 leaves po unchanged. An i outside the listed
		// cases throws for areas 3 to 5, while area 2 treats every nonzero i as the plus-x side.
		if (attackArea == 2) {
			if (i == 0) {
				po.x -= me.width;
			} else {
				po.x += me.width;
			}
		} else if (attackArea == 3) {
			switch (i) {
			case 0:
				po.x -= 2 * me.width;
				break;
			case 1:
				po.y += 2 * me.height;
				break;
			case 2:
				po.x += 2 * me.width;
				break;
			default:
				throw new RuntimeException("i is error");
			}

		} else if (attackArea == 4) {
			switch (i) {
			case 0:
				po.x -= 2.5 * me.width;
				break;
			case 1:
				po.x += 2.5 * me.width;
				break;
			case 2:
				// sqrt((5w)^2 - (2.5w)^2) equals 2.5w times sqrt(3), about 4.33w; with width 2
				// this adds about 8.66 to y, and case 3 adds half of that, about 4.33.
				po.y += Math.sqrt(Math.pow(5 * me.width, 2) - Math.pow(2.5 * me.width, 2));
				break;
			case 3:
				po.y += 0.5 * Math.sqrt(Math.pow(5 * me.width, 2) - Math.pow(2.5 * me.width, 2));
				break;
			default:
				throw new RuntimeException("i is error");
			}
		} else if (attackArea == 5) {
			switch (i) {
			case 0:
				po.x -= 2.5 * me.width;
				po.y += me.height;
				break;
			case 1:
				po.x += 2.5 * me.width;
				po.y += me.height;
				break;
			case 2:
				po.y += me.height;
				break;
			case 3:
				po.y += 2.5 * me.width;
				po.y += me.height;
				break;
			case 4:
				po.y -= 2.5 * me.width;
				po.y += me.height;
				break;
			default:
				throw new RuntimeException("i is error");
			}
		}
		return po;
	}

	/** The last defense buff. */
	private DefenseBuff lastDefenseBuff = null;

	/**
	 * Post effect.
	 * 
	 * @param type
	 *            the type
	 */
	private void postEffect(final int type) {
		// The effect runs later through the context's handler, not inline; type picks the
		// MissileEventTask branch: 0 hit, 1 wind, 3 defense met, 4 shield charge used.
		getContext().getHandler().post(new MissileEventTask(this, type));
	}

	/**
	 * Apply buff.
	 * 
	 * @param ent
	 *            the ent
	 */
	private void applyBuff(Entity ent) {
		BuffComponent buffs = (BuffComponent) ent.getComponent(ComponentType.BUFF);
		// The duration is read from the caster's skill tree, not from the hit entity's; if the
		// caster has ANGRY, a duration of 3000 becomes 6000.
		long duration = SkillCostReader.readWindDuration(((SkillComponent) entity.getComponent(ComponentType.SKILL))
				.getSkillTree());
		// 如果处于狂暴状态，则使用双倍持续时间
		if (((BuffComponent) entity.getComponent(ComponentType.BUFF)).hasBuff(BuffType.ANGRY)) {
			duration *= 2;
		}
		buffs.applyBuff(new WaitBuff(duration));
		// Only an active hit entity reports an injury to CarSpecialAttrSystem.
		if (ent.isActive()) {
			CarSpecialAttrSystem.onInjured(1);
		}
	}

	/**
	 * Try defense.
	 * 
	 * @return true, if successful
	 */
	private boolean tryDefense() {
		// Returns true whenever the target holds any DefenseBuff, charged or not, so addElapsed
		// then skips finishHit; effects, stats and charge use happen only for an active target.
		BuffComponent buffs = (BuffComponent) target.getComponent(ComponentType.BUFF);
		DefenseBuff dfb = ((DefenseBuff) buffs.findBuff(BuffType.DEFENSE));

		if (dfb == null) {
			return false;
		}

		if (target.isActive()) {
			postEffect(3);

			TimeTracker tracker = (TimeTracker) getUserData();
			if (tracker != null) {
				tracker.stats.defenseMetCount++;// 遭遇防护次数++
				ItemUsageData listener = tracker.getListener();
				if (listener != null) {
					// lastDefenseBuff makes the listener count a defense meeting once per
					// DefenseBuff instance, while defenseMetCount still rises for every blocked
					// missile.
					if (lastDefenseBuff != dfb) {
						listener.addHits(3, 1);
						lastDefenseBuff = dfb;
					}
				}
			}

			// A charge is consumed only while one remains; a buff with no charges still blocks the
			// hit but posts no type 4 effect.
			if (dfb.hasCharges()) {
				if (tracker != null) {
					tracker.stats.defenseTriggeredCount++;// 防护阵生效次数++
				}
				dfb.consume();
				postEffect(4);
				GameLauncher.sendObjectMessage(3600, Integer.valueOf(1));
			}
		}
		return true;
	}

	/**
	 * Finish hit.
	 */
	protected void finishHit() {
		finished = true;
		if (entity.isActive()) {
			postEffect(0);
		}
		// triggerWind runs whether or not the caster is active; only its HUD post depends on that.
		triggerWind();
		if (entity.isActive()) {
			TimeTracker tracker = (TimeTracker) getUserData();
			if (tracker != null) {
				tracker.stats.perfectHitCount++;// 完美击中次数++
				Log.i("msg", "完美击中  次数=" + tracker.stats.perfectHitCount);

				// Moves lastHitTarget into previousHitTarget before storing this target's name, so
				// the two most recent hit targets are kept.
				tracker.stats.previousHitTarget=tracker.stats.lastHitTarget;
				tracker.stats.lastHitTarget=target.getName();
				// 通知监听者当前命中效果的方式
				ItemUsageData listener = tracker.getListener();
				if (listener != null) {
					// Reports the hit under getTypeCode, which is 1 here, while a blocked hit
					// reports under 3 in tryDefense.
					listener.addHits(getTypeCode(), 1);
				}
			}
		}

		if (target.isActive()) {
			TimeTracker tracker = (TimeTracker) getUserData();
			if (tracker != null) {
				tracker.stats.hitCount++;// 中弹次数
			}
			EffectComponent effect = (EffectComponent) target.getComponent(ComponentType.EFFECT);
			// Hides the target's effect component now; HitEffectTask shows the HUD score later
			// through the handler.
			effect.hidden = true;
			getContext().getHandler().post(new HitEffectTask(this));
		}
		// The wait buff goes on every hit target, active or not, and notifyListener runs last,
		// after all buffs are applied.
		applyBuff(target);
		super.notifyListener();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belletra.jsbc.play.item.Item#addElapsed(long)
	 */
	@Override
	public void addElapsed(long elapsed) {
		super.addElapsed(elapsed);

		// With no target the missile only accelerates and advances. this.elapsed sums every tick,
		// so at 16 per tick it passes 2000 on the 126th tick (2016), not on the 125th (exactly
		// 2000).
		if (target == null) {
			moveComponent.accelerate(elapsed);
			moveComponent.advance(elapsed);
			this.elapsed += elapsed;

			if (this.elapsed > 2000) {
				removeFromWorld();
				finished = true;
			}
			return;
		}

		// target2 is set only by init when given a non-null target, so init must run before the
		// first targeted tick.
		Preconditions.checkNotNull(target2);

		// The aim point is read again on every tick, so the missile follows a target that moves.
		SimpleVector targetPoint = target2.getBoundsCenter();
		moveComponent.update(targetPoint, elapsed);
		missileModel.getModel().d(0.3f);

		// On arrival the missile is marked finished and removed in every case; the hit sound and
		// the offsetX change happen even when a defense blocks the hit.
		if (isNear(missileModel, targetPoint)) {
			finished = true;
			playHitSound();
			((EffectComponent) target.getComponent(ComponentType.EFFECT)).offsetX = 1;
			if (!tryDefense()) {
				finishHit();
			}
			removeFromWorld();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belletra.jsbc.play.item.Item#init(com.belletra.f3d.entity.Entity,
	 * com.belletra.f3d.entity.Entity,
	 * com.belletra.jsbc.play.item.SkillCallback)
	 */
	@Override
	public void init(Entity ent, Entity target, SkillCallback callback) {
		super.init(ent, target, callback);
		SimpleVector p = missileModel.getBoundsCenter();
		Model3DComponent model3d = (Model3DComponent) ent.getComponent(ComponentType.MODEL3D);
		SimpleVector entityC = model3d.getBoundsCenter();
		SimpleVector delta = entityC.f(p);
		missileModel.getModel().g(delta);

		// The missile's move progress copies the caster's, so it starts from the caster's current
		// progress value.
		MoveComponent mc = (MoveComponent) ent.getComponent(ComponentType.MOVE);
		((MoveComponent) source.getComponent(ComponentType.MOVE)).setProgress(mc.progress);

		// The rotation bounds come from the caster's translation and orientation.
		missileModel.setRotationBounds(model3d.getTranslation(), model3d.getOrientation());
		source.getContext().getWorld().b(missileModel.getModel());

		// A null target leaves target2 null and sends addElapsed down the free-flight branch; the
		// HUD is hidden only when the target is active.
		if (target != null) {
			target2 = (Model3DComponent) target.getComponent(ComponentType.MODEL3D);
			if (target.isActive()) {
				getContext().getHandler().post(new HitUpdateTask(this));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belletra.jsbc.play.item.Item#isFinished()
	 */
	@Override
	public boolean isFinished() {
		return finished;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belletra.jsbc.play.item.Item#getTypeCode()
	 */
	@Override
	protected int getTypeCode() {
		return 1;
	}

	/**
	 * Trigger wind.
	 */
	protected void triggerWind() {
		// Rolls only when the caster has no SPEED buff, so a running speed buff is never stacked
		// or refreshed here.
		BuffComponent buffs = (BuffComponent) entity.getComponent(ComponentType.BUFF);
		// 已处于神风状态，不会再触发
		if (buffs.hasBuff(BuffType.SPEED)) {
			return;
		}
		WindEntry we = SkillCostReader.readWindConfig(((SkillComponent) entity.getComponent(ComponentType.SKILL))
				.getSkillTree());
		float maxChance = we.value3;
		// The chance is value3 from the caster's wind config. On success, the speed buff and
		// windCount need a TimeTracker in user data; with none, only the HUD effect is posted.
		if (RandomSource.getInstance().rollChance(maxChance)) {
			if (entity.isActive()) {
				postEffect(1);
			}
			TimeTracker tracker = (TimeTracker) getUserData();
			if (tracker != null) {
				tracker.stats.windCount++;// 神风出现次数++
				buffs.applyBuff(new SpeedBuff(we.duration, tracker));
				Log.i("msg", "触发了神风！counts=" + tracker.stats.windCount);
			}
		}
	}

	/**
	 * Removes the from world.
	 */
	protected void removeFromWorld() {
		getContext().getWorld().a(missileModel.getModel());
	}

	/**
	 * Play hit sound.
	 */
	protected void playHitSound() {
		SoundPlayer.getInstance().playOnce(R.raw.minehitted);
	}
}
