/*
 * Caps taps on the double button at 20 per GoldPanel, counted in the panel's shared itemUseCount.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

class DoubleItemClickListener implements View.OnClickListener {
	final GoldPanel panel;

	DoubleItemClickListener(GoldPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.itemUseCount < 20) {
			panel.useDoubleItem();
			// Counted even when stock was empty and the tap only started a purchase.
			panel.itemUseCount = panel.itemUseCount + 1;
		} else {
			panel.showLimitMessage();
		}

	}
}
