/*
 * Forwards a page index from a swipe, 0 or 1 as MyRelativeLayout reports it, straight to
 * SelectMap.changeMap.
 */
package com.belletra.jsbc.view2d.selectmap;

import com.belletra.jsbc.view2d.selectcar.OnPageSelectedListener;

class SelectMapListener implements OnPageSelectedListener {
	final SelectMap selectMap;

	SelectMapListener(SelectMap selectmap) {
		selectMap = selectmap;
	}

	@Override
	public void onPageSelected(int changeMap) {
		selectMap.changeMap(changeMap);
	}
}
