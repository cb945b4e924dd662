/*
 * Restart-button handler: it posts message 3402, closes the pause dialog, resets the car's special
 * attributes, posts race index 5, then reports the restart event.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.play.CarSpecialAttrSystem;
import com.belletra.jsbc.util.GameCallbacks;
import com.belletra.thirdparty.report.Report;

class RestartClickListener implements View.OnClickListener {
	final GameViewManager manager;

	RestartClickListener(GameViewManager viewMgr) {
		this.manager = viewMgr;
	}

	public void onClick(View v) {
		CameraHolder.MessageHandler.sendEmptyMessage(3402);
		manager.dialog.dismiss();
		CarSpecialAttrSystem.resetCarAttr();
		GameCallbacks.postRaceIndex(5);
		// The session id is reported first and then set to null, so a later quit or restart
		// reports only to reportId.
		if (manager.reportSessionId != null) {
			Report.eventReporter.reportEvent(manager.reportSessionId, "中途重新开始比赛");
		}
		Report.eventReporter.reportEvent(manager.reportId, "中途重新开始比赛");
		manager.reportSessionId = null;

	}
}
