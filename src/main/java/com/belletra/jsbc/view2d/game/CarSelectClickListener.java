/*
 * Click handler on the challenge finish page that posts message 3404 to
 * CameraHolder.MessageHandler when the current CAR_ID is owned but hasItem reports false for it,
 * and 3405 in every other case.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

class CarSelectClickListener implements View.OnClickListener {
    final FinishChallengePage owner;

    CarSelectClickListener(FinishChallengePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (isWinAndClickCar()) {
            CameraHolder.MessageHandler.sendEmptyMessage(3404);
        } else {
            CameraHolder.MessageHandler.sendEmptyMessage(3405);
        }
    }

	private boolean isWinAndClickCar() {
		// Both checks read the same CAR_ID, so an owned car that hasItem also reports sends 3405,
		// as does any car that isn't owned.
		return Util.isOwned(PlayerInfo.getInfo().CAR_ID)
				&& !Util.hasItem(PlayerInfo.getInfo().CAR_ID);
	}
}
