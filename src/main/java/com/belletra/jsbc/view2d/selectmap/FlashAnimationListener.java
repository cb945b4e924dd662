/*
 * Animation listener that logs each phase under the "mylog" tag and, when an animation ends,
 * replaces it on the watched view with a freshly loaded flash animation.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.Logger;

class FlashAnimationListener implements Animation.AnimationListener
{
	final SelectMap selectMap;
	private View view;

	public FlashAnimationListener(SelectMap selectmap, View view)
	{
		selectMap = selectmap;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		Logger.log("mylog", "End");
		view.clearAnimation();
		// A new Animation instance is loaded on every end, with the SelectMap activity as the
		// Context.
		Animation flashAnimation = AnimationUtils.loadAnimation(selectMap,
				R.anim.task_instruction_flash);
		view.setAnimation(flashAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		Logger.log("mylog", "Repeat");
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		Logger.log("mylog", "Start");
	}
}
