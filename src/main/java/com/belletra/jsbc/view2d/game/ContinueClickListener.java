/*
 * Continue-button handler for the pause dialog: it posts empty message 3401 to the camera handler,
 * then dismisses the manager's dialog.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.CameraHolder;

class ContinueClickListener implements View.OnClickListener {
	final GameViewManager manager;

	ContinueClickListener(GameViewManager viewMgr) {
		this.manager = viewMgr;
	}

	public void onClick(View v) {
		CameraHolder.MessageHandler.sendEmptyMessage(3401);
		manager.dialog.dismiss();
	}
}
