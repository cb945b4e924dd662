package com.belletra.jsbc.debug;

import android.app.Activity;

/**
 * In-race debug panel that GameViewManager creates and keeps; it adds no view of its own.
 */
public class DebugPanel {
	final Activity activity;

	/**
	 * Only stores the activity; the constructor adds no view.
	 */
	public DebugPanel(Activity activity) {
		this.activity = activity;
	}
}
