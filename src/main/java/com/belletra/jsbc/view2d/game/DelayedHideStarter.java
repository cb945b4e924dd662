/*
 * Task that waits 4000 ms, then posts a HideImageAfterDelay to the image so the view is changed on
 * its own thread.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

import com.belletra.f3d.util.ThreadUtil;

class DelayedHideStarter implements Runnable {
    private final ImageView imageView;
final GameEffectPresenter page;

    DelayedHideStarter(GameEffectPresenter page, ImageView imageView) {
        this.page = page;
        this.imageView = imageView;
    }

    public void run() {
        // The delay is twice DelayedClearStarter's, and the follow-up only hides the image without
        // clearing its animation.
        ThreadUtil.sleep(4000);
        imageView.post(new HideImageAfterDelay(this, imageView));
    }
}
