/*
 * Click handler for the success screen's confirm button, which is shown after all prizes are
 * revealed; it sends 3408 for mode 0, otherwise 3409.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.CameraHolder;

class ConfirmClickListener implements View.OnClickListener {

    final ChallengeResultView owner;

    ConfirmClickListener(ChallengeResultView challengeResultView) {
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
