/*
 * Click handler that turns vibration on, which also triggers a test buzz.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

class VibOnClickListener implements View.OnClickListener {
	VibOnClickListener(Set set) {
		this.set = set;
	}

	public void onClick(View v) {
		set.setVibOn();
	}

	final Set set;
}
