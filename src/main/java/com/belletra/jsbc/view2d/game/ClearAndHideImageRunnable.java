/*
 * Runnable run on the view's thread that stops any animation on one image and sets it GONE, so it
 * stops drawing and takes no layout space.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

class ClearAndHideImageRunnable implements Runnable {
    private final ImageView imageView;
final DelayedClearStarter parent;

    ClearAndHideImageRunnable(DelayedClearStarter parent, ImageView imageView) {
        this.parent = parent;
        this.imageView = imageView;
    }

    public void run() {
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }
}
