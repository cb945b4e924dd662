/*
 * Click handler that turns vibration off through the settings screen's setter.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

class VibOffClickListener implements View.OnClickListener {
	VibOffClickListener(Set set) {
		this.set = set;
	}

	public void onClick(View v) {
		set.setVibOff();
	}

	final Set set;
}
