/*
 * Task that waits 2000 ms through ThreadUtil.sleep on whatever thread runs it.
 */
package com.belletra.jsbc.view2d.game;

import android.widget.ImageView;

import com.belletra.f3d.util.ThreadUtil;

class DelayedClearStarter implements Runnable {
    private final ImageView imageView;
final GameEffectPresenter page;

    DelayedClearStarter(GameEffectPresenter page, ImageView imageView) {
        this.page = page;
        this.imageView = imageView;
    }

    public void run() {
        ThreadUtil.sleep(2000);
        // View.post queues the hide on the thread that owns the view rather than on the thread
        // that slept.
        imageView.post(new ClearAndHideImageRunnable(this, imageView));
    }
}
