/*
 * Shows the owner's prize views one per run, 150 ms apart, starting with the gold box; once all
 * are visible it reveals the confirm button.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.lxlx.car.jskb8ol.R;

class PrizeRevealTask implements Runnable {

    final ChallengeResultView owner;

    PrizeRevealTask(ChallengeResultView challengeResultView) {
		owner = challengeResultView;
    }

    @Override
    public void run() {
		if (owner.revealedIndex < owner.prizeViews.length) {
			owner.prizeViews[owner.revealedIndex].setVisibility(View.VISIBLE);
			owner.revealedIndex += 1;
			owner.scheduleRevealNext();
		} else {
			owner.rootView.findViewById(R.id.queding).setVisibility(
					View.VISIBLE);
		}
    }
}
