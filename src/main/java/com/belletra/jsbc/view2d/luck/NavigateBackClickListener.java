/*
 * Click handler that opens the store through NavigatorUtil for the given activity.
 */
package com.belletra.jsbc.view2d.luck;

import android.view.View;

import com.belletra.jsbc.view2d.util.NavigatorUtil;

class NavigateBackClickListener implements View.OnClickListener {
	final LuckDrawActivity act;
	NavigateBackClickListener(LuckDrawActivity act) {
		this.act = act;
	}
	@Override
	public void onClick(View v) {
		NavigatorUtil.openStore(act);
	}
}
