/*
 * Runnable posted after a purchase that uses the newly bought item through GoldPanel.useItem on
 * the UI thread.
 */
package com.belletra.jsbc.view2d.game;

class GoldUseTask implements Runnable {
	final GoldPurchaseCallback callback;

	private final int itemType;

	GoldUseTask(GoldPurchaseCallback callback, int itemType) {
		this.callback = callback;
		this.itemType = itemType;
	}

	@Override
	public void run() {
		callback.panel.useItem(itemType);
	}
}
