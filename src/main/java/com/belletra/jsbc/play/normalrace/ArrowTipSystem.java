/*
 * Places one copy of the "jiantou" model per acceleration trigger and bobs all copies up and down
 * together on each update. The first arrow's y sets the direction for all of them: moving up turns
 * down once y passes 65, and moving down turns up once y drops below 35.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.util.ModelUtils;
import com.threed.jpct.Object3D;

public class ArrowTipSystem extends BaseSystem {
	
	private Object3D[] arrows;
	// 箭头方向
	private boolean movingUp = true;

	private Object3D[] triggerObjects;
	
	public ArrowTipSystem(NormalRace race) {
		super(race.getGameContext());
		
		triggerObjects = race.getRaceContext().accTriggers;
		arrows = new Object3D[triggerObjects.length];
		
		createArrows();
	}
	
	private void createArrows() {
		Object3D proto = (Object3D) Res.object3Ds.get("jiantou");
		
		
		for (int i = 0; i < triggerObjects.length; i++) {
			DebugLog.log("create tip " + i);
			Object3D jt = ModelUtils.cloneAligned(proto, true, true);
			// Arrow i gets trigger i's J() value and is stored at the same index.
			jt.a(triggerObjects[i].J());
			jt.a(true);
			getGameContext().getWorld().b(jt);

			jt.a(0f, 10f, 0f);
		    jt.a(-200000f);
			jt.c(false);
			jt.d(3.1415927f);
			jt.d(true);
			jt.e(3.0f);

			arrows[i] = jt;
		}
	}
	
	@Override
	public void update(long elapsedMs) {
		float y = arrows[0].J().y;

		if (movingUp && y > 65) {
			movingUp = false;
		} else if (!movingUp && y < 35) {
			movingUp = true;
		}

		// Each arrow moves elapsedMs/25 per update, so a 50 ms frame shifts every arrow by 2.
		for (int i = 0; i < arrows.length; i++) {
			if (movingUp) {
				arrows[i].a(0, elapsedMs / 25f, 0);
			} else {
				arrows[i].a(0, -elapsedMs / 25f, 0);
			}
		}
	}
	
	@Override
	public void release() {
		for (int i = 0; i < arrows.length; i++) {
			getGameContext().getWorld().a(arrows[i]);
		}
		
		super.release();
	}

}
