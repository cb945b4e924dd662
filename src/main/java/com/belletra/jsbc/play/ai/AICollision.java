/*
 * Attaches a collision listener to the model of each AI entity, keyed by its index in the entities
 * array, and keeps the main entity's model, move and collision components. update does nothing, so
 * all work happens inside the listener callbacks. A callback computes a dot product from vectors
 * taken from the colliding AI model and the main entity's model, logs it with the index, and
 * returns.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.buff.ExtraSpeedBuff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.ComCollision;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class AICollision{
	
	

	Entity[] entities;
	
	Model3DComponent model3D;
	MoveComponent move;
	ComCollision collision;
	
	public AICollision(Entity[] entities,Entity entity){
		this.entities=entities;
		// Listeners are attached before the component fields below are set; they read those fields
		// only when a collision arrives.
		registerListeners();
		model3D = (Model3DComponent) entity.getComponent(ComponentType.MODEL3D);
		move = (MoveComponent) entity.getComponent(ComponentType.MOVE);
		collision = (ComCollision) entity.getComponent(ComponentType.COLLISION);
	}

	private void registerListeners() {
		// With a null array no listeners are attached.
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				Model3DComponent model3D = (Model3DComponent) entities[i]
						.getComponent(ComponentType.MODEL3D);
				
				model3D.getModel().a(new AICollisionListener(i));	
			}
		}
	}

	public void update(long nanos) {
		
	}

	/**
	 * Scratch vectors shared by every listener, so each callback overwrites the values left by the
	 * previous one.
	 */
	SimpleVector ownPosition = SimpleVector.create();
	SimpleVector tempVector = SimpleVector.create();
	SimpleVector otherPosition = SimpleVector.create();
	class AICollisionListener implements CollisionListener {

		private static final long serialVersionUID = 1L;

		/**
		 * Index into entities, so each listener looks up its own AI car's components at event
		 * time.
		 */
		private int index;

		AICollisionListener(int i) {
			index = i;
		}

		@Override
		public void collision(CollisionEvent collisionEvent) {

			Model3DComponent model3D = (Model3DComponent) entities[index]
					.getComponent(ComponentType.MODEL3D);
			Object3D ownModel = model3D.getModel();
			ownModel.e(ownPosition);
			AICollision.this.model3D.getModel().e(otherPosition);
			
			// Difference of the two vectors filled above; the dot product on the next lines pairs
			// it with tempVector.
			SimpleVector subVector = otherPosition.f(ownPosition);
			ownModel.d(tempVector);
			float dotProduct = tempVector.e(subVector);
			Logger.i("wyl", "MyCollisionListener " + index+" "+dotProduct);
			// 以下的碰撞处理目前总是被跳过
			if(1.0f>0.0f){
			
				return;
			}
			collision.hitGround=true;
			// 根据left方向与差异向量的点积，判断两车横向是否重叠
			ownModel.b(tempVector);
			float dotProduct1 = subVector.e(tempVector);
			float width=(model3D.width/2.0f+AICollision.this.model3D.width/2.0f);
			if(Math.abs(dotProduct1)<=width){
				MoveComponent otherMove = (MoveComponent) entities[index].getComponent(ComponentType.MOVE);
				BuffComponent buffComp = (BuffComponent) otherMove.getComponent(ComponentType.BUFF);
				
				//如果对方的进度小于自己，则给对方一个加速buff,并降低自己的进度
				if(otherMove.progress<move.progress){
					buffComp.applyBuff(new ExtraSpeedBuff(1500, move.getTotalSpeed()-otherMove.getTotalSpeed()));
					move.progress=move.progress*0.75f;
				}
			}
		}

		@Override
		public boolean requiresPolygonIDs() {
			// The handler never reads the event, so polygon IDs are not requested.
			return false;
		}
	}
}
