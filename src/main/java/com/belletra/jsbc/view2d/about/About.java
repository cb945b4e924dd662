/*
 * Shows the about screen from the about layout. Leaving it, by the system back button or a view's
 * back handler, sets GameDataLoader.isLoaded to true before finishing.
 */
package com.belletra.jsbc.view2d.about;

import android.os.Bundle;
import android.view.View;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;

public class About extends BaseGameActivity {

	public void back(View view) {
		GameDataLoader.isLoaded = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
