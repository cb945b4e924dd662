/*
 * Selects position 3. When the clicked view's id matches the tab selected before the click, it
 * advances by calling next(null).
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;

class TabThreeClickListener implements View.OnClickListener {
	final SelectMap selectMap;

	TabThreeClickListener(SelectMap selectmap) {
		selectMap = selectmap;
	}

	@Override
	public void onClick(View view) {
		// -1 stands for no selection before this click.
		int i = -1;
		if (selectMap.selectedView != null) {
			i = selectMap.selectedView.getId();
		}

		selectMap.selectPosition(3);

		if (selectMap.selectedView != null && view.getId() == i) {
			selectMap.next(null);
		}
	}
}
