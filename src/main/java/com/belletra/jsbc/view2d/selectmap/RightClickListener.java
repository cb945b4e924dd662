/*
 * Click handler that calls changeMap(1) on the SelectMap, the same value MyRelativeLayout reports
 * for a leftward swipe.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.view.View;

class RightClickListener implements View.OnClickListener {
	final SelectMap selectMap;

	RightClickListener(SelectMap selectmap) {
		selectMap = selectmap;
	}

	@Override
	public void onClick(View view) {
		selectMap.changeMap(1);
	}
}
