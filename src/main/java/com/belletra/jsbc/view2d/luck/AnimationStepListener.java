/*
 * Chains the five draw animations. When a step's animation ends, the listener posts the next step
 * code through the adapter's handler, with a new listener for that step. After step 5 it hides the
 * progress hint and makes the start button clickable and visible again with its continue image. It
 * then sets drawState to 1.
 */
package com.belletra.jsbc.view2d.luck;

import android.view.View;
import android.view.animation.Animation;

import com.lxlx.car.jskb8ol.R;

class AnimationStepListener implements Animation.AnimationListener {
    final LuckDrawActivity activity;
    private int step = 0;

    public AnimationStepListener(LuckDrawActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only steps 1 to 5 do anything. Any other step value ends the chain silently.
        if (step == 1) {
            activity.adapter.postStep(2, new AnimationStepListener(activity, 2));
        } else if (step == 2) {
            activity.adapter.postStep(3, new AnimationStepListener(activity, 3));
        } else if (step == 3) {
            activity.adapter.postStep(4, new AnimationStepListener(activity, 4));
        } else if (step == 4) {
            activity.adapter.postStep(5, new AnimationStepListener(activity, 5));
        } else if (step == 5) {
        	activity.findViewById(R.id.luck_progress_hint).setVisibility(View.INVISIBLE);
            activity.startButton.setClickable(true);
            activity.startButton.setBackgroundResource(R.drawable.luck_draw_jixu_button);
            activity.startButton.setVisibility(View.VISIBLE);
            activity.drawState = 1;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
