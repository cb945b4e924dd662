/*
 * Drives a short fly-off animation for an obstacle's models after it has been struck. Each frame
 * it turns and moves every model by amounts taken from a FlyingObjectParams, then reports whether
 * the animation has run its course. The obstacle handlers build the params and register this
 * handler in their own place, passing their models list.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.jsbc.util.RandomSource;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.List;

// 碰撞物 爆炸样式
public class FlyingObjectHandler extends TimingHandler implements CollisionListener {
	private List models;
	private FlyingObjectParams params;
	private static final long serialVersionUID = 1L;
	/**
	 * Animation length in deltaTime units: with 16 ms frames, mHitAniTime reaches 2000 after 125
	 * updates, and the 126th update returns true.
	 */
	private final long ANI_TIME = 2000;
	private long mHitAniTime = 0;
	private float zAngle = 0;

	public FlyingObjectHandler(List models, FlyingObjectParams params) {
		this.models = models;
		this.params = params;

		// Random extra spin, picked once. value is 360 * spinSpeed / PI degrees and the draw lands
		// in [-value/2, value/2): spinSpeed 3π gives 1080 and an angle from -540 to 539 degrees,
		// stored in radians.
		int value = (int) (180 * (params.spinSpeed / Math.PI) * 2);
		this.zAngle = (float) Math.toRadians(RandomSource.getInstance().random.nextInt(value) - value / 2);
	}

	@Override
	public void collision(CollisionEvent collisionEvent) {
	}

	// 爆炸样式动画
	@Override
	public boolean update(long deltaTime) {
		if (mHitAniTime < ANI_TIME) {
			for (Object3D model : (List<Object3D>) models) {
				model.a(params.rotationAxis, params.spinSpeed * deltaTime * 0.001f);
				model.d(zAngle * deltaTime * 0.001f);

				SimpleVector direction = new SimpleVector(params.direction);
				direction.b(deltaTime * 0.001f);
				SimpleVector vVector = new SimpleVector(0f, params.verticalSpeed * deltaTime * 0.001f, 0f);
				// Decay runs after this frame's rise has been computed and changes the params
				// object itself. From 350, 2000 ms of frames on one model lower it by 0.1 * 2000 =
				// 200, to 150.
				params.verticalSpeed -= 0.1f * deltaTime;

				model.a(direction);
				model.a(vVector);
			}
			mHitAniTime += deltaTime;
			return false;
		} else {
			return true;// 动画结束
		}
	}

	@Override
	public List getModels() {
		return this.models;
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}

}
