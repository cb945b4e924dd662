/*
 * Runnable that, when run, calls flashHitView on its GameEffectPresenter.
 */
package com.belletra.jsbc.view2d.game;

class TitleCycleStarter implements Runnable {
final GameEffectPresenter page;

    TitleCycleStarter(GameEffectPresenter page) {
        this.page = page;
    }

    public void run() {
        page.flashHitView();
    }
}
