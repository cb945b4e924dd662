/*
 * Routes every message delivered to this handler into the challenge screen's processMessage, so
 * all message handling lives in one method.
 */
package com.belletra.jsbc.view2d.challenge;

import android.os.Handler;
import android.os.Message;

/**
 * 挑战界面的消息处理.
 */
class ChallengeHandler extends Handler {
    final Challenge challenge;

    ChallengeHandler(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void handleMessage(final Message msg) {
        this.challenge.processMessage(msg);
    }
}
