/*
 * Logs each animation callback under the "mylog" tag. When an animation ends, it clears it from
 * the view and sets a freshly loaded task_instruction_flash animation in its place.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.Logger;

class FlashAnimationListener implements AnimationListener {

	final SelectCar car;
	private View view;

	public FlashAnimationListener(SelectCar car, View view) { 
		this.car = car;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation arg0) { 
		Logger.log("mylog", "End");
		view.clearAnimation();
		final Animation instructionFlash = AnimationUtils.loadAnimation(car,
				R.anim.task_instruction_flash);
		// The new animation gets no listener, so this handler does not run again for it.
		view.setAnimation(instructionFlash);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) { 
		Logger.log("mylog", "Repeat");

	}

	@Override
	public void onAnimationStart(Animation arg0) { 
		Logger.log("mylog", "Start");
	}

}
