/*
 * Handles a car obstacle, set up like the other obstacle handlers: one model, a collision listener
 * on it and an entity holding a CarAction. A player collision adds to the collision stats. Then,
 * shielded or not, this handler is replaced in the obstacle system by a FlyingObjectHandler over
 * the same models, and an unshielded player is also thrown backwards. onHit does the same
 * replacement after counting a hit.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import android.util.Log;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.TimeTracker;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆
 */
public class TimingCarHandler extends TimingHandler implements CollisionListener {

	private List models = new ArrayList();
	private Entity mThisEntity;
	private Entity mPlayerCar;
	private static final long serialVersionUID = 1L;
	private boolean mIsDead = false;
	private TimeTracker mRaceContext;
	private TimingRaceData mRaceData;
	private TimingObstacleSystem mAiSystem;

	public TimingCarHandler(Object3D model, TimingObstacleSystem aiSystem, NormalRace msManager) {

		models.add(model);
		this.mRaceContext = msManager.getTimeTracker();
		this.mAiSystem = aiSystem;
		mRaceData = (TimingRaceData) msManager.getRaceContext();
		mPlayerCar = mRaceData.mainEntity;
		model.a(1);
		addListener();

		mThisEntity = Entity.create("car", mAiSystem.getGameContext());
		Model3DComponent com3d = new Model3DComponent();
		com3d.setModel(model);
		mThisEntity.addComponent(com3d);
		mThisEntity.addComponent(new CarAction(this));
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
		// mIsDead is set only by die(), which also detaches the listener, so a dead car reacts to
		// neither collisions nor hits.
		if (!mIsDead) {
			mRaceContext.stats.carCollisionCount++;
			Log.i("car", "撞击车辆了 次数=" + mRaceContext.stats.carCollisionCount);
			// Shielded: the player keeps its motion. The car flies along vectors read from the
			// player's model, with the player's progress as the argument for the direction, rise
			// 250 and spin 4π (extra spin bound 1440, so within about ±720 degrees).
			if (com != null && com.ready) {
				mRaceContext.stats.shieldCarCollisionCount++;
				Log.i("cardefense", "开启护盾撞击车辆了   次数=" + mRaceContext.stats.shieldCarCollisionCount);
				Model3DComponent com3d = (Model3DComponent) mPlayerCar.getComponent(ComponentType.MODEL3D);
				Object3D mModel = com3d.getModel();
				MoveComponent comMove = (MoveComponent) mPlayerCar.getComponent(ComponentType.MOVE);
				FlyingObjectParams flyParams = new FlyingObjectParams();
				flyParams.rotationAxis = mModel.w();
				flyParams.direction = mModel.y();
				flyParams.direction.b(comMove.progress);
				flyParams.verticalSpeed = 250;
				flyParams.spinSpeed = (float) (Math.PI * 4);
				mAiSystem.removeObstacle(this);
				FlyingObjectHandler handler = new FlyingObjectHandler(models, flyParams);
				mAiSystem.registerObstacle(handler);
			} else {
				Model3DComponent com3d = (Model3DComponent) mPlayerCar.getComponent(ComponentType.MODEL3D);
				Object3D mModel = com3d.getModel();
				MoveComponent comMove = (MoveComponent) mPlayerCar.getComponent(ComponentType.MOVE);
				// Unshielded: progress becomes minus half the speed, so a player at speed 200 is
				// set to -100 and moves backwards. The car gets a fixed -120 in place of the
				// player's progress.
				comMove.progress = -comMove.speed * 0.5f;
				FlyingObjectParams flyParams = new FlyingObjectParams();
				flyParams.rotationAxis = mModel.w();
				flyParams.direction = mModel.y();
				flyParams.direction.b(-120);
				flyParams.verticalSpeed = 250;
				flyParams.spinSpeed = (float) (Math.PI * 4);
				mAiSystem.removeObstacle(this);
				FlyingObjectHandler handler = new FlyingObjectHandler(models, flyParams);
				mAiSystem.registerObstacle(handler);
			}
		}
	}

	/**
	 * Returns false every frame, so a car obstacle never reports itself finished.
	 */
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

	/**
	 * Counts carHitCount and sends the car off with the fixed axis (1,0,0), rise 350 and spin 3π,
	 * whatever the player's motion.
	 */
	public void onHit() {
		if (!mIsDead) {
			mRaceContext.stats.carHitCount++;
			Log.i("hidcar", "击中了车辆====" + mRaceContext.stats.carHitCount);
			FlyingObjectParams flyParams = new FlyingObjectParams();
			flyParams.rotationAxis = new SimpleVector(1, 0, 0);
			flyParams.direction = new SimpleVector(0, 0, 0);
			flyParams.direction.b(100);
			flyParams.verticalSpeed = 350;
			flyParams.spinSpeed = (float) (Math.PI * 3);
			mAiSystem.removeObstacle(this);
			FlyingObjectHandler handler = new FlyingObjectHandler(models, flyParams);
			mAiSystem.registerObstacle(handler);
		}
	}
}
