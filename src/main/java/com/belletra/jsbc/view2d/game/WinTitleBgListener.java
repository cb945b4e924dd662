/*
 * Listener on the win title animation that ends its light phase: the view's background goes from
 * finish_cha_title_win_light back to finish_cha_title_win.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

import com.lxlx.car.jskb8ol.R;

class WinTitleBgListener implements Animation.AnimationListener {
    private final View view;
final TitleAnimationChain chain;

    WinTitleBgListener(TitleAnimationChain chain, View view) {
        this.chain = chain;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        // The finished animation is dropped first, so the restored background is drawn without the
        // animation's last transform.
        view.clearAnimation();
        view.setBackgroundResource(R.drawable.finish_cha_title_win);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
