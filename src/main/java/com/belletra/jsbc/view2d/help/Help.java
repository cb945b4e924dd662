/*
 * Shows the help screen with the player's user ID from the payment library. Leaving it, by the
 * back key or a call to back, sets GameDataLoader.isLoaded and then finishes.
 */
package com.belletra.jsbc.view2d.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.snowfish.android.ahelper.APaymentUnity;

public class Help extends BaseGameActivity {

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void back(View view) {
		GameDataLoader.isLoaded = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		// The system back key takes the same path as back, so both exits set the flag. view is
		// never read there, so null is accepted.
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help_activity);

		long mOppenID = APaymentUnity.getUserId(this);
		TextView gameText = (TextView) findViewById(R.id.userid_text);
		gameText.setText("用户ID:" + Long.toString(mOppenID));
	}
}
