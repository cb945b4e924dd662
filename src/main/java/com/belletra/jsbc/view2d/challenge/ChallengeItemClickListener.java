/*
 * Click handler for one row of the shower's challengers list that decides whether a tap opens the
 * revenge dialog, sends a PK request or shows a refusal tip. It reads the static Challenge.pkType
 * and the player's revengedate and oil, and stores the tapped view in shower.anchorView before a
 * request or a tip.
 */
package com.belletra.jsbc.view2d.challenge;

import android.view.View;
import android.widget.Toast;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.Date;

import org.json.JSONException;

class ChallengeItemClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; the challenger is looked up at click time, so the list must still
     * hold this index.
     */
    private final int position;
    final ChallengeListShower shower;
    private ChallengerInfo info;

    ChallengeItemClickListener(ChallengeListShower shower, int position) {
        this.shower = shower;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        info = (ChallengerInfo) shower.challengers.get(position);
        // In pkType 1, a revengedate still in the future makes every tap return silently.
        if (Challenge.pkType == 1 && PlayerInfo.getInfo().revengedate - new Date().getTime() > 0)
            return;

        // pkType 1 with ispk 0 opens the revenge dialog; otherwise mState 0 with ispk 1 proceeds
        // to a PK request, and anything else shows the cannot-PK tip.
        if (Challenge.pkType == 1 && info.ispk == 0) {
            shower.showRevengeDialog(info);
        }
        else if (((ChallengerInfo) shower.challengers.get(position)).mState == 0 && ((ChallengerInfo) shower.challengers.get(position)).ispk == 1) {
            // Only pkType 0 needs oil; zero or negative oil opens the buy dialog instead of a
            // request.
            if (Challenge.pkType == 0 && PlayerInfo.getInfo().getOil() <= 0) {
                shower.showBuyOilDialog();
                return;
            }
            info = (ChallengerInfo) shower.challengers.get(position);
            try {
                shower.anchorView = view;
                // Marked just before the request, so a later recordPkWait measures from this
                // point.
                ChallengeTimeRecorder.markPkStart();
                shower.challengeActivity.requestPk(shower.challengeActivity, shower.currentChallenger, info);
            } catch (JSONException e) {
                // A JSON build failure shows a server-error toast and abandons the tap.
                Toast.makeText(shower.challengeActivity, "服务器错误，不可挑战", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }
        } else {
            shower.anchorView = view;
            shower.showCannotPkTip(ChallengeListShower.RefusePK.CANT_PK);
        }
    }
}
