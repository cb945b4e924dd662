/*
 * Click handler that switches the settings screen into poster mode when tapped.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

class PosterClickListener implements View.OnClickListener {
	PosterClickListener(Set set) {
		this.set = set;
	}

	public void onClick(View v) {
		set.setPosterMode();
	}

	final Set set;
}
