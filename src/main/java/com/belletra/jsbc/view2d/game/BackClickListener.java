/*
 * Click handler for the fail screen's back button; it sends message 3408 through
 * CameraHolder.MessageHandler when the owner's mode is 0, otherwise 3409.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.CameraHolder;

class BackClickListener implements View.OnClickListener {

    final ChallengeResultView owner;

    BackClickListener(ChallengeResultView challengeResultView) {
		owner = challengeResultView;
    }

    @Override
    public void onClick(View view) {
		if (owner.mode == 0) {
			CameraHolder.MessageHandler.sendEmptyMessage(3408);
		} else {
			CameraHolder.MessageHandler.sendEmptyMessage(3409);
		}
    }
}
