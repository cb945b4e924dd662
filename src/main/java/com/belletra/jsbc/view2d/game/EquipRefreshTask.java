/*
 * Runnable posted after a purchase that redraws all equipment counts on the UI thread.
 */
package com.belletra.jsbc.view2d.game;

class EquipRefreshTask implements Runnable {
	final EquipPurchaseCallback callback;

	EquipRefreshTask(EquipPurchaseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.panel.refreshAllCounts();
	}
}
