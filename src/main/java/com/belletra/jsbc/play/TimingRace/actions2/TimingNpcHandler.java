/*
 * Drives an NPC car around the race route and handles its collisions. The constructor takes the
 * NPC's model and move components, listens on the model and builds an entity holding those
 * components and an NpcAction. Each update aims at the current waypoint and moves at maxSpeed.
 * Once close enough, it steps to the previous waypoint, wrapping from 0 to the last. A player
 * collision or onHit replaces this handler with a FlyingObjectHandler, as for the other car
 * obstacles.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import android.util.Log;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.play.PathPoint;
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
 * npc 车辆
 */
public class TimingNpcHandler extends TimingHandler implements CollisionListener {

	private List models;
	private static final long serialVersionUID = 1L;
	private boolean mIsDead = false;
	private boolean mNeedTurn = true;
	private TimeTracker mRaceContext;
	private Entity mThisEntity;
	private TimingObstacleSystem mAiSystem;
	private int currWayPoint = 0;
	private Model3DComponent mCom3D;
	private MoveComponent mComMove;
	private Entity mNpc;
	private Entity mPlayer;
	private TimingRaceData mRaceData;
	PathPoint[] wayPoints;

	public TimingNpcHandler(Entity npcCar, TimingObstacleSystem aiSystem, NormalRace msManager, int currWayPoint) {
		this.mNpc = npcCar;
		mPlayer = msManager.getRaceContext().mainEntity;
		this.mRaceContext = msManager.getTimeTracker();
		this.mAiSystem = aiSystem;
		mRaceData = (TimingRaceData) msManager.getRaceContext();
		wayPoints = mRaceData.routes;
		// Starting index into routes. It must be valid for wayPoints, and update only moves it
		// downward, with wraparound.
		this.currWayPoint = currWayPoint;
		// Looked up once here and reused by update on every frame.
		mCom3D = (Model3DComponent) this.mNpc.getComponent(ComponentType.MODEL3D);
		mComMove = (MoveComponent) this.mNpc.getComponent(ComponentType.MOVE);
		models = new ArrayList();
		models.add(mCom3D.getModel());
		addListener();

		mThisEntity = Entity.create(this.mNpc.getName(), mAiSystem.getGameContext());
		mThisEntity.addComponent(mCom3D);
		mThisEntity.addComponent(mComMove);
		mThisEntity.addComponent(new NpcAction(this));
	}

	private void removeListener() {
		mCom3D.getModel().b(this);
	}

	private void addListener() {
		mCom3D.getModel().a(this);
	}

	@Override
	public void collision(CollisionEvent collisionEvent) {
		if (!mIsDead) {// 撞击动画不响应撞击
			EffectComponent com = (EffectComponent) mPlayer.getComponent(ComponentType.EFFECT);
			Logger.debug("devlog", "npc collision " + com.ready);
			mRaceContext.stats.carCollisionCount++;
			Log.i("car", "碰撞了车辆   次数=" + mRaceContext.stats.carCollisionCount);
			if (com != null && com.ready) {// 开启防护罩
				Model3DComponent com3d = (Model3DComponent) mPlayer.getComponent(ComponentType.MODEL3D);
				Object3D mPlayerModel = com3d.getModel();
				MoveComponent comMove = (MoveComponent) mPlayer.getComponent(ComponentType.MOVE);
				FlyingObjectParams flyParams = new FlyingObjectParams();
				flyParams.rotationAxis = mPlayerModel.w();
				flyParams.direction = mPlayerModel.y();
				flyParams.direction.b(comMove.progress);// 速度作为撞击方向
				flyParams.verticalSpeed = 250;
				flyParams.spinSpeed = (float) (Math.PI * 3);
				mAiSystem.removeObstacle(this);
				FlyingObjectHandler handler = new FlyingObjectHandler(models, flyParams);
				mAiSystem.registerObstacle(handler);
			} else {// 未开启防护罩
				Model3DComponent com3d = (Model3DComponent) mPlayer.getComponent(ComponentType.MODEL3D);
				Object3D mPlayerModel = com3d.getModel();
				MoveComponent comMove = (MoveComponent) mPlayer.getComponent(ComponentType.MOVE);
				comMove.progress = -comMove.speed * 0.5f;// 撞击后反向减速
				FlyingObjectParams flyParams = new FlyingObjectParams();
				flyParams.rotationAxis = mPlayerModel.w();
				flyParams.direction = mPlayerModel.y();
				flyParams.direction.b(-120);
				// Tamer than the shielded fly-off: rise 150 and spin 2π (extra spin within ±360
				// degrees), against 250 and 3π.
				flyParams.verticalSpeed = 150;
				flyParams.spinSpeed = (float) (Math.PI * 2);
				mAiSystem.removeObstacle(this);
				FlyingObjectHandler handler = new FlyingObjectHandler(models, flyParams);
				mAiSystem.registerObstacle(handler);
			}
		}
	}

	@Override
	public boolean update(long deltaTime) {
		SimpleVector npcCenter = mCom3D.getBoundsCenter();
		SimpleVector dst = wayPoints[currWayPoint].getPosition();
		// Setting the waypoint's height to the NPC's centre height keeps both the aim and the
		// distance check level with the car.
		dst.y = npcCenter.y;
		SimpleVector npc2toMe = dst.f(npcCenter);
		// Reset to maxSpeed each frame, so the NPC runs at full speed whatever changed progress in
		// between.
		mComMove.progress = mComMove.maxSpeed;
		// The heading is set only on the first update after a waypoint change, not every frame.
		if (mNeedTurn) {
			mCom3D.setRotationBounds(npc2toMe, new SimpleVector(0, 1, 0));
			mNeedTurn = false;
		}
		// Distance covered this frame: maxSpeed 300 over 20 ms gives 6. The offset was measured
		// before advance moves the car.
		float dis = mComMove.maxSpeed * deltaTime * 0.001f;
		mComMove.advance(deltaTime);
		// The waypoint counts as reached once 2 * dis exceeds the value npc2toMe.c() returns; with
		// dis 6 the threshold is 12.
		if (dis * 2 > npc2toMe.c()) {
			mNeedTurn = true;// 下次需要赋值角度
			// Waypoints are visited in descending index order, and from index 0 the next target is
			// the last waypoint, so the route loops.
			if (currWayPoint > 0) {
				currWayPoint--;
			} else {
				currWayPoint = wayPoints.length - 1;
			}
		}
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
	 * Counts carHitCount and flings the NPC with the fixed axis (1,0,0), rise 350 and spin 2π.
	 * mIsDead, set only in die(), blocks this path after death.
	 */
	public void onHit() {
		Logger.debug("devlog", "gotHit " + mIsDead);
		if (!mIsDead) {
			mRaceContext.stats.carHitCount++;
			Log.i("hidcar", "击中了车辆====" + mRaceContext.stats.carHitCount);
			FlyingObjectParams flyParams = new FlyingObjectParams();
			flyParams.rotationAxis = new SimpleVector(1, 0, 0);
			flyParams.direction = new SimpleVector(0, 0, 0);
			flyParams.direction.b(100);
			flyParams.verticalSpeed = 350;
			flyParams.spinSpeed = (float) (Math.PI * 2);
			mAiSystem.removeObstacle(this);
			FlyingObjectHandler handler = new FlyingObjectHandler(models, flyParams);
			mAiSystem.registerObstacle(handler);// 重新注册为物体受到击中之后的行为
		}
	}
}
