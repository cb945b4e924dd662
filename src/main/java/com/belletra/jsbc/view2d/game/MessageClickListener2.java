/*
 * Click handler that only posts message 3407 to CameraHolder.MessageHandler; the other two message
 * listeners post 3408.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.CameraHolder;

class MessageClickListener2 implements View.OnClickListener {
    final FinishChallengePage owner;

    MessageClickListener2(FinishChallengePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CameraHolder.MessageHandler.sendEmptyMessage(3407);
    }
}
