/*
 * Forwards every tap on its view to the challenge screen's setupFreeChargeListener and keeps no
 * state of its own.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;

class ChallengeClickListener implements View.OnClickListener {
    final Challenge challenge;

    ChallengeClickListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        this.challenge.setupFreeChargeListener();
    }
}
