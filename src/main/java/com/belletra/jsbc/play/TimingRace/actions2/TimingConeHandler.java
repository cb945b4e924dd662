/*
 * Handles a traffic cone, set up like the other obstacle handlers with a listener on its model and
 * an entity holding a ConeAction. A collision never slows or buffs the player. It only counts the
 * cone, plays the barrier sound and swaps this handler for a FlyingObjectHandler whose push grows
 * with the player's progress. onHit makes the same swap with a fixed, far gentler spin.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import android.util.Log;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/**
 * 锥形障碍物
 */
public class TimingConeHandler extends TimingHandler implements CollisionListener {

	private List models = new ArrayList();
	private static final long serialVersionUID = 1L;
	private boolean mIsDead = false;
	private TimeTracker mRaceContext;
	private Entity mThisEntity;
	private TimingRaceData mRaceData;
	private Entity mPlayerCar;
	private TimingObstacleSystem mAiSystem;

	public TimingConeHandler(Object3D model, TimingObstacleSystem aiSystem, NormalRace msManager) {
		models.add(model);
		this.mRaceContext = msManager.getTimeTracker();
		this.mAiSystem = aiSystem;
		mRaceData = (TimingRaceData) msManager.getRaceContext();
		mPlayerCar = mRaceData.mainEntity;
		model.a(1);
		addListener();

		mThisEntity = Entity.create("cone", mAiSystem.getGameContext());
		Model3DComponent com3d = new Model3DComponent();
		com3d.setModel(model);
		mThisEntity.addComponent(com3d);
		mThisEntity.addComponent(new ConeAction(this));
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
		if (!mIsDead) {
			Model3DComponent com3d = (Model3DComponent) mPlayerCar.getComponent(ComponentType.MODEL3D);
			Object3D mPlayerCarModel = com3d.getModel();
			MoveComponent comMove = (MoveComponent) mPlayerCar.getComponent(ComponentType.MOVE);
			// Named speed, but it holds the move component's progress value, read before the cone
			// is sent off.
			float speed = comMove.progress;
			mRaceContext.stats.coneCount++;
			Log.i("cone", "踩到锥形障碍物 数量=" + mRaceContext.stats.coneCount);
			SoundPlayer.getInstance().playOnce(R.raw.collision_barrier_voice);
			FlyingObjectParams flyParams = new FlyingObjectParams();
			flyParams.rotationAxis = mPlayerCarModel.w();
			flyParams.direction = mPlayerCarModel.y();
			// The push argument grows with the player's progress: progress 100 gives 120.
			flyParams.direction.b(speed * 1.2f);
			flyParams.verticalSpeed = 350;
			// Spin 9π gives an extra-spin bound of 3240, an angle from -1620 to 1619 degrees, so a
			// struck cone tumbles hard.
			flyParams.spinSpeed = (float) (Math.PI * 9);
			mAiSystem.removeObstacle(this);
			FlyingObjectHandler handler = new FlyingObjectHandler(models, flyParams);
			mAiSystem.registerObstacle(handler);
		}
	}

	@Override
	public boolean update(long deltaTime) {
		return false;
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
		mIsDead = true;
		removeListener();
	}

	@Override
	public Entity getEntity() {
		return mThisEntity;
	}

	// 模型被击中 重新赋予获得动画效果
	public void onHit() {
		if (!mIsDead) {
			FlyingObjectParams flyParams = new FlyingObjectParams();
			flyParams.rotationAxis = new SimpleVector(1, 0, 0);
			flyParams.direction = new SimpleVector(0, 0, 0);
			flyParams.direction.b(100);
			flyParams.verticalSpeed = 350;
			// Spin 0.12π gives a bound of (int) 43.2 = 43, so the extra spin lies between -21 and
			// 21 degrees. No stats counter is touched on this path.
			flyParams.spinSpeed = (float) (Math.PI * 0.12);
			mAiSystem.removeObstacle(this);
			FlyingObjectHandler handler = new FlyingObjectHandler(models, flyParams);
			mAiSystem.registerObstacle(handler);
		}
	}
}
