/*
 * Deferred step after an enhance: refreshes the selected tool's views and detail panel, and in
 * instruction mode disables the buttons and advances the guide.
 */
package com.belletra.jsbc.view2d.skill;

class ToolsEnhanceRunnable implements Runnable {
	final ToolsClickListener listener;

	ToolsEnhanceRunnable(ToolsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.enhance.refreshToolViews(listener.enhance.selectedView);
		listener.enhance.updateDetail(listener.enhance.selectedView);
		if (listener.enhance.instructionMode) {
			listener.enhance.setButtonsEnabled(false);

			listener.enhance.advanceGuide();
		}
	}
}
