/*
 * Runs when the item's light animation ends and starts the follow-up effect chosen by the static
 * Challenge.pkType. For 0, it shows the PK versus image at once and, 300 ms later, the PK light,
 * whose own end hides the light again. For any other value, it starts the item's light animation
 * again and posts the revenge image 200 ms later.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;

/**
 * 闪光动画结束事件监听器
 */
class LightAnimationEndListener implements Animation.AnimationListener {
	@Override
	public void onAnimationEnd(Animation a) {
		View descripeLightView = (ImageView) item.findViewById(R.id.light_descripe_bg);
		if (Challenge.pkType == 0) {
			Animation goFight = AnimationUtils.loadAnimation(item, R.anim.challenge_light);
			descripeLightView.setBackgroundResource(R.drawable.pk_vs);
			descripeLightView.setVisibility(View.VISIBLE);
			descripeLightView.bringToFront();
			descripeLightView.startAnimation(goFight);

			ImageView light = (ImageView) item.findViewById(R.id.light_bg);
			// A separate animation instance is loaded for the light so that it ends on its own.
			// Only this instance carries the listener that hides the light.
			Animation emptyLight = AnimationUtils.loadAnimation(item, R.anim.challenge_light);
			emptyLight.setAnimationListener(new HideImageOnAnimationEnd(this, light));
			item.uiHandler.postDelayed(new ShowPkLightRunnable(this, light, emptyLight), 300);
		} else {
			item.startLightAnimation();
			Animation goRevenge = AnimationUtils.loadAnimation(item, R.anim.to_revenge);
			item.uiHandler.postDelayed(new ShowFuchouRunnable(this, descripeLightView, goRevenge), 200);
		}
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationStart(Animation a) {
	}

	final RenvengeSelectItem item;

	LightAnimationEndListener(RenvengeSelectItem item) {
		this.item = item;
	}
}
