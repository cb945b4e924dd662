/*
 * Click handler that turns sound on, enabling both players and starting background music.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

class VoiceOnClickListener implements View.OnClickListener {
	VoiceOnClickListener(Set set) {
		this.set = set;
	}

	public void onClick(View v) {
		set.setVoiceOn();
	}

	final Set set;
}
