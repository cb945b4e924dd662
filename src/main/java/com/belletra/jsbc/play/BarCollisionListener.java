/*
 * Copies each collision the engine reports into a shared ComCollision: the first contact point
 * goes to offset, hitWall is set to true, and a vector looked up from the first reported polygon
 * id goes to contactPoint.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.play.components.ComCollision;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

class BarCollisionListener implements CollisionListener {
	private static final long serialVersionUID = 1L;

	private ComCollision mPlayerCollision;
	private Object3D mWho;

	BarCollisionListener(ComCollision playerCollision, Object3D who) {
		mPlayerCollision = playerCollision;
		mWho = who;
	}

	@Override
	public boolean requiresPolygonIDs() {
		// Returning true asks the engine to fill in polygon ids, which collision() reads at index
		// 0.
		return true;
	}

	@Override
	public void collision(CollisionEvent collisionResult) {

		int[] ids = collisionResult.getPolygonIDs(); // 碰撞到的多边形ids

		SimpleVector offset = collisionResult.getFirstContact(); // 碰撞的位置
		mPlayerCollision.offset.set(offset);
		mPlayerCollision.hitWall = true;

		SimpleVector v = mWho.F().b(ids[0]);
		mPlayerCollision.contactPoint.set(v);
	}
}
