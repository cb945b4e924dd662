/*
 * Handles the panel's next button, which is wired only for an owned car: removes the current view
 * through GameViewManager, then posts 3406 to CameraHolder.MessageHandler.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.CameraHolder;

class GoldFinishNextClickListener implements View.OnClickListener {
    final GoldFinishPanel owner;

    GoldFinishNextClickListener(GoldFinishPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GameViewManager.getInstance().removeCurrentView();
        CameraHolder.MessageHandler.sendEmptyMessage(3406);
    }
}
