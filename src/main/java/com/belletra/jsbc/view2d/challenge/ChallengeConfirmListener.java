/*
 * Dialog button handler that sets Challenge.pkType to 1, then has the challenge screen show its
 * list and load its data.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.DialogInterface;

/**
 * 确认提示
 */
class ChallengeConfirmListener implements android.content.DialogInterface.OnClickListener {
    final Challenge challenge;

    ChallengeConfirmListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Challenge.pkType = 1;
        challenge.showChallengeList();
        challenge.loadChallengeData();
    }
}
