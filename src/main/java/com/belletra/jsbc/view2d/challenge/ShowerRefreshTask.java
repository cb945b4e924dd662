/*
 * Runnable that, when run, calls shower.hideCannotPkTip to remove the cannot-PK tip.
 */
package com.belletra.jsbc.view2d.challenge;

class ShowerRefreshTask implements Runnable {

    final ChallengeListShower shower;

    ShowerRefreshTask(ChallengeListShower shower) {
        this.shower = shower;
    }

    @Override
    public void run() {
        shower.hideCannotPkTip();
    }

}
