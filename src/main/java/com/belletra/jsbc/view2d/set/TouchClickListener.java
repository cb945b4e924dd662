/*
 * Click handler that switches the settings screen into touch control mode.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

class TouchClickListener implements View.OnClickListener {
	TouchClickListener(Set set) {
		this.set = set;
	}

	public void onClick(View v) {
		set.setTouchMode();
	}

	final Set set;
}
