/*
 * Runnable for GameEffectPresenter that sets one image GONE; it changes the view directly, so it
 * must run on the view's thread.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

class HideImageRunnable implements Runnable {
    private final ImageView imageView;
final GameEffectPresenter page;

    HideImageRunnable(GameEffectPresenter page, ImageView imageView) {
        this.page = page;
        this.imageView = imageView;
    }

    public void run() {
        imageView.setVisibility(View.GONE);
    }
}
