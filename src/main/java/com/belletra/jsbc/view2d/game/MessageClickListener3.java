/*
 * Click handler that only posts message 3408 to CameraHolder.MessageHandler, the same code
 * MessageClickListener sends.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.CameraHolder;

class MessageClickListener3 implements View.OnClickListener {
    final FinishChallengePage owner;

    MessageClickListener3(FinishChallengePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CameraHolder.MessageHandler.sendEmptyMessage(3408);
    }
}
