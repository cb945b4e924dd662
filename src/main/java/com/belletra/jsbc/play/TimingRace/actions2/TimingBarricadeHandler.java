/*
 * Handles a barricade obstacle in the timing race. The constructor listens for collisions on the
 * model and wraps the model in an entity with a BarricadeAction. A player collision bumps the nail
 * counter and plays a sound, then either counts a shielded hit or applies a 1500 speed-limit buff.
 * Listening then pauses for 1000 ms, which update counts down. onHit swaps this handler for a
 * FlyingObjectHandler that animates the same models list.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import android.util.Log;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.buff.LimitSpeedBuff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/*
 * 路障
 */
public class TimingBarricadeHandler extends TimingHandler implements CollisionListener {

	private List models = new ArrayList();
	private static final long serialVersionUID = 1L;
	private boolean mIsDead = false;
	private long mLastTime = 0;
	private TimeTracker mRaceContext;
	private Entity mThisEntity;
	private TimingRaceData mRaceData;
	private Entity mPlayerCar;
	private TimingObstacleSystem mAiSystem;

	public TimingBarricadeHandler(Object3D model, TimingObstacleSystem aiSystem, NormalRace msManager) {
		models.add(model);
		this.mRaceContext = msManager.getTimeTracker();
		this.mAiSystem = aiSystem;
		mRaceData = (TimingRaceData) msManager.getRaceContext();
		mPlayerCar = mRaceData.mainEntity;
		model.a(1);
		addListener();

		mThisEntity = Entity.create("barricade", mAiSystem.getGameContext());
		Model3DComponent com3d = new Model3DComponent();
		com3d.setModel(model);
		mThisEntity.addComponent(com3d);
		mThisEntity.addComponent(new BarricadeAction(this));
	}

	private void removeListener() {
		for (Object3D model : (List<Object3D>) this.models) {
			model.b(this);
		}
	}

	private void addListener() {
		for (Object3D model : (List<Object3D>) this.models) {
			model.a(this);
		}
	}

	@Override
	public void collision(CollisionEvent collisionEvent) {
		Component effComp = mPlayerCar.getComponent(ComponentType.EFFECT);
		EffectComponent com = (EffectComponent) effComp;
		mRaceContext.stats.nailCount++;
		Log.i("nail", "踩到钉子了 数量=" + mRaceContext.stats.nailCount);
		SoundPlayer.getInstance().playOnce(R.raw.collision_nail_voice);
		// The shield branch needs the player's effect component to exist and be ready. Otherwise
		// the player must carry a BUFF component, which receives the speed limit.
		if (com != null && com.ready) {
			mRaceContext.stats.shieldNailCount++;
			Log.i("defensenail", "开启护盾撞到钉刺   数量=" + mRaceContext.stats.shieldNailCount);
		} else {
			// 限速
			Component buffComponent = mPlayerCar.getComponent(ComponentType.BUFF);
			((BuffComponent) buffComponent).applyBuff(new LimitSpeedBuff(1500));
		}
		// Detaching stops the same barricade from counting again while the player is still
		// touching it. update reattaches it once mLastTime runs out.
		removeListener();
		mLastTime = 1000;// 1s后恢复碰撞监听
	}

	@Override
	public boolean update(long deltaTime) {
		// Countdown from 1000: with 16 ms frames it reaches -8 on the 63rd update, and the
		// listener is added back on that update.
		if (mLastTime > 0) {
			mLastTime -= deltaTime;
			if (mLastTime <= 0) {
				addListener();
			}
		}
		return false;// 路障一直不销毁
	}

	@Override
	public List getModels() {
		return this.models;
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}

	@Override
	public void die() {
		// Marks the handler dead so onHit does nothing, and detaches the collision listener.
		mIsDead = true;
		removeListener();
	}

	@Override
	public Entity getEntity() {
		return mThisEntity;
	}

	// 被击中后飞出
	public void onHit() {
		if (!mIsDead) {
			mRaceContext.stats.barricadeHitCount++;
			// 使路障也具备动画效果
			FlyingObjectParams flyParams = new FlyingObjectParams();
			flyParams.rotationAxis = new SimpleVector(1, 0, 0);
			flyParams.direction = new SimpleVector(0, 0, 0);
			flyParams.direction.b(100);
			flyParams.verticalSpeed = 350;
			flyParams.spinSpeed = (float) (Math.PI * 3);
			// Removing this handler before registering the replacement passes the same models list
			// to the fly-off animation. That animation uses axis (1,0,0), rise 350 and spin 3π.
			mAiSystem.removeObstacle(this);
			FlyingObjectHandler handler = new FlyingObjectHandler(models, flyParams);
			mAiSystem.registerObstacle(handler);
		}
	}
}
