/*
 * Dialog button that dismisses the dialog and sends a PK request against the stored challenger,
 * marking the PK start time first.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.DialogInterface;

import org.json.JSONException;

class ChallengeRematchListener implements DialogInterface.OnClickListener {

    private final ChallengerInfo info;
    final ChallengeListShower shower;

    ChallengeRematchListener(ChallengeListShower shower, ChallengerInfo info) {
        this.shower = shower;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        try {
            ChallengeTimeRecorder.markPkStart();
            shower.challengeActivity.requestPk(shower.challengeActivity, shower.currentChallenger, info);
        } catch (JSONException e) {
            // A JSON failure is rethrown as an unchecked exception, so it propagates out of the
            // click callback.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
