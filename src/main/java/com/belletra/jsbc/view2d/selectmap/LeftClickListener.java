/*
 * Click handler that calls changeMap(0) on the SelectMap; RightClickListener passes 1 instead.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
	final SelectMap selectMap;

	LeftClickListener(SelectMap selectmap) {
		selectMap = selectmap;
	}

	@Override
	public void onClick(View view) {
		selectMap.changeMap(0);
	}
}
