/*
 * Moves AI cars whose AIComponent is disabled toward their current waypoint: accelerate, turn the
 * model partway toward the waypoint, then translate it by a distance from total speed, elapsed
 * time and a per-car speedScale. speedScale eases toward the target set by setSpeedTarget for
 * every car, steered here or not. Scratch vectors and quaternions are shared, so cars are handled
 * one at a time. reset restores waypoints, models, moves and scales.
 */
package com.belletra.jsbc.play.ai;

import com.a.a.a.y;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.PathPoint;
import com.belletra.jsbc.play.components.AIComponent;
import com.belletra.jsbc.play.components.WayPoint;
import com.threed.jpct.SimpleVector;

import raft.jpct.bones.Quaternion;

public class AIWaypointSteer {
	private SimpleVector scratch = SimpleVector.create();
	private SimpleVector heading = SimpleVector.create();
	private SimpleVector velocity = new SimpleVector();
	private Quaternion startRotation = new Quaternion(), endRotation = new Quaternion(), blendedRotation = new Quaternion();
	private SimpleVector targetDirection = SimpleVector.create(), upAxis = SimpleVector.create(0, 1, 0);

	private int count;
	private Model3DComponent[] models;
	private MoveComponent[] moves;
	private WayPoint[] waypoints;
	private boolean[] finished;
	private AIComponent[] aiComponents;

	/**
	 * Per-car multiplier on travel distance, moved toward speedTargets in update rather than set
	 * directly; both start and reset at 1.0.
	 */
	private float[] speedScale;
	private float[] speedTargets;

	public AIWaypointSteer(PathPoint[] pathPoints,Entity[] ais){
		count = ais.length;

		models = new Model3DComponent[count];
		moves = new MoveComponent[count];
		waypoints = new WayPoint[count];
		finished = new boolean[count];
		aiComponents=new AIComponent[count];

		speedScale = new float[count];
		speedTargets = new float[count];

		for(int i=0;i<count;++i){
			models[i] = (Model3DComponent) ais[i].getComponent(ComponentType.MODEL3D);
			moves[i] = (MoveComponent) ais[i].getComponent(ComponentType.MOVE);
			waypoints[i] = (WayPoint) ais[i].getComponent(ComponentType.WAYPOINT);
			finished[i] = false;
			aiComponents[i] = (AIComponent) ais[i].getComponent(ComponentType.AI);
			speedScale[i] = 1.0f;
			speedTargets[i] = 1.0f;
		}
	}

	private void applyTilt(int index){
		// Uses heading and targetDirection as left by blendOrientation for this car, so it must
		// run right after that call.
		float angle = heading.d(targetDirection).y > 0.0f ? 1 : -1;
		angle *= targetDirection.j(heading);
		models[index].rotation.y += angle;
	}

	private void updateCar(long nanos,int carIndex){
		MoveComponent mover = moves[carIndex];
		Model3DComponent model = models[carIndex];
		WayPoint point = waypoints[carIndex];

		if(mover.isEnabled()){
			mover.accelerate(nanos);
			// Progress at or below zero would break the division by progress in blendOrientation,
			// so negatives are lifted to a small positive value.
			if(mover.progress<0.0f){
				mover.progress=0.00001f;
			}
			blendOrientation(nanos,model,mover,point);

			model.transformVector(velocity);
			float pixels=mover.getTotalSpeed()*nanos;
			// Distance is totalSpeed × nanos × 0.001 × speedScale, capped at 648; e.g. speed 300,
			// nanos 16 and scale 1 give 4.8.
			float dt=0.001f*pixels*speedScale[carIndex];
			//这个一个值也就是最大速度.
			if(dt>648.0f){
				dt=648.0f;
			}
			velocity.b(dt);
			model.translate(velocity);
			moves[carIndex].setVelocity(velocity);
			if(Console.getInstance().isUseNpcCameraView()){
				applyTilt(carIndex);
			}
		}
	}

	/** 计算一个正确的方向 */
	private void blendOrientation(long nanos,Model3DComponent model3D,MoveComponent mover,WayPoint point){
		float blend;
		SimpleVector nextPos = point.getCurrentWayPoint().getPosition();
		SimpleVector center = model3D.getBoundsCenter();
		SimpleVector mouduanNode = scratch;
		// The waypoint takes the car centre's height so the height difference is dropped from the
		// direction.
		mouduanNode.set(nextPos.x, center.y, nextPos.z);
		mouduanNode.l(center);

		SimpleVector nextFaceDir = mouduanNode.b();
		model3D.getModel().d(heading);

		// Both directions go into quaternions with w set to 0 so slerp blends the two vectors; the
		// blended x, y, z become the new facing.
		startRotation.set(heading.x, heading.y, heading.z, 0.0f);
		endRotation.set(nextFaceDir.x, nextFaceDir.y, nextFaceDir.z, 0.0f);

		// blend = nanos × progress / 200000 before the bound call, so more progress turns the car
		// faster; e.g. progress 500 and nanos 16 give 0.04.
		blend = 200000.0f / mover.progress;
		blend = nanos / blend;
		blend = y.a(blend, 0.0f, 1.0f);

		blendedRotation.slerp(startRotation, endRotation, blend);
		targetDirection.set(blendedRotation.x, blendedRotation.y, blendedRotation.z);
		model3D.getModel().a(targetDirection, upAxis);
	}

	public void reset(){
		for(int i=0;i<count;++i){
			waypoints[i].reset();
			models[i].reset();
			moves[i].reset();
			finished[i] = false;

			speedScale[i] = 1.0f;
			speedTargets[i] = 1.0f;
		}
	}

	public void setSpeedTarget(int index,float target){
		speedTargets[index] = target;
	}

	public void update(long nanos){
		for(int i=0;i<count;++i){
			// Only cars whose AIComponent is disabled are moved here.
			if(!aiComponents[i].isEnabled()){
			
				updateCar(nanos,i);
			}
			
			// The scale moves by 0.0003 per unit of nanos without overshooting; e.g. from 1.0
			// toward 1.3 with nanos 16 it steps 0.0048.
			if(speedTargets[i] > speedScale[i]){
				speedScale[i] = Math.min(speedTargets[i] , speedScale[i] + nanos * 0.0003f);
			}else if(speedTargets[i] < speedScale[i]){
				speedScale[i] = Math.max(speedTargets[i] , speedScale[i] - nanos * 0.0003f);
			}
		}
	}
}
