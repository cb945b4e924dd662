/*
 * Handles the gold finish panel's menu button: posts 3403 to CameraHolder.MessageHandler when the
 * current CAR_ID is owned, otherwise 3405.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

class GoldFinishMenuClickListener implements View.OnClickListener {
    final GoldFinishPanel owner;

    GoldFinishMenuClickListener(GoldFinishPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (Util.isOwned(PlayerInfo.getInfo().CAR_ID)) {
            CameraHolder.MessageHandler.sendEmptyMessage(3403);
        } else {
            CameraHolder.MessageHandler.sendEmptyMessage(3405);
        }
    }
}
