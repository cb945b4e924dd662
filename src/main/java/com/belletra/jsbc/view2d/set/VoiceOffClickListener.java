/*
 * Click handler that turns sound off, releasing effects and stopping the music.
 */
package com.belletra.jsbc.view2d.set;

import android.view.View;

class VoiceOffClickListener implements View.OnClickListener {
	VoiceOffClickListener(Set set) {
		this.set = set;
	}

	public void onClick(View v) {
		set.setVoiceOff();
	}

	final Set set;
}
