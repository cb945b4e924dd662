/*
 * Forwards a tap on one equipment icon to EquipPanel.useItem, with the item type fixed when
 * bindClicks created the listener.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

class EquipClickListener implements View.OnClickListener {
	private final int itemType;
	final EquipPanel panel;

	EquipClickListener(EquipPanel panel, int itemType) {
		this.panel = panel;
		this.itemType = itemType;
	}

	@Override
	public void onClick(View v) {
		panel.useItem(itemType);
	}
}
