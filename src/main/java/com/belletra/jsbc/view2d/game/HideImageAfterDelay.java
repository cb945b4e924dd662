/*
 * UI-thread step posted by DelayedHideStarter after its 4000 ms wait; it sets the image GONE
 * without clearing its animation.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

class HideImageAfterDelay implements Runnable {
    private final ImageView imageView;
final DelayedHideStarter parent;

    HideImageAfterDelay(DelayedHideStarter parent, ImageView imageView) {
        this.parent = parent;
        this.imageView = imageView;
    }

    public void run() {
        imageView.setVisibility(View.GONE);
    }
}
