/*
 * Click handler in the congratulations dialog. It dismisses the dialog and sets the player's
 * CAR_ID to 7. It then finishes this activity and starts SelectCar.
 */
package com.belletra.jsbc.view2d.luck;

import android.content.Intent;
import android.view.View;

import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;

class SelectCarClickListener implements View.OnClickListener {
	final LuckDrawActivity activity;
	
	SelectCarClickListener(LuckDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.congratsDialog.dismiss();
		PlayerInfo.getInfo().CAR_ID = 7;
		activity.finish();
		Intent intent = new Intent(activity, SelectCar.class);
		activity.startActivity(intent);
	}
}
