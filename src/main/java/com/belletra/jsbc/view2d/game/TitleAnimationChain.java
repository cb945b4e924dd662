/*
 * Second stage of the win title sequence, attached by FinishChallengePage to the first left flash
 * animation. When that ends, the title switches to its light background and plays the title
 * animation, while both flash images start their second animations. Each new animation gets its
 * own end listener: WinTitleBgListener restores the normal title background, FlashEndTitleListener
 * hides the left flash and starts title2, and FlashRightEndListener hides the right flash.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;

class TitleAnimationChain implements Animation.AnimationListener {
    private final View titleView;
    private final Animation titleAnimation;
    private final ImageView leftFlashView;
    private final Animation leftFlashAnimation;
    private final ImageView rightFlashView;
    private final Animation rightFlashAnimation;
final FinishChallengePage page;

    TitleAnimationChain(FinishChallengePage page, View titleView, Animation titleAnimation, ImageView leftFlashView, Animation leftFlashAnimation, ImageView rightFlashView, Animation rightFlashAnimation) {
        this.page = page;
        this.titleView = titleView;
        this.titleAnimation = titleAnimation;
        this.leftFlashView = leftFlashView;
        this.leftFlashAnimation = leftFlashAnimation;
        this.rightFlashView = rightFlashView;
        this.rightFlashAnimation = rightFlashAnimation;
    }

    public void onAnimationEnd(Animation animation) {
        // The light background lasts only while titleAnimation runs; WinTitleBgListener switches
        // it back when that animation ends.
        titleView.setBackgroundResource(R.drawable.finish_cha_title_win_light);
        titleView.startAnimation(titleAnimation);
        titleAnimation.setAnimationListener(new WinTitleBgListener(this, titleView));
        leftFlashView.startAnimation(leftFlashAnimation);
        rightFlashView.startAnimation(rightFlashAnimation);
        // The chain continues only through the left flash; the right listener just hides its
        // image.
        leftFlashAnimation.setAnimationListener(new FlashEndTitleListener(this, leftFlashView));
        rightFlashAnimation.setAnimationListener(new FlashRightEndListener(this, rightFlashView));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
