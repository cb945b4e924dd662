/*
 * Runnable that hides an ImageView as INVISIBLE, keeping its space; RaceHud posts it delayed after
 * showing the eliminated image.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.widget.ImageView;

class HideImageTask implements Runnable {
	private final ImageView view;
	final RaceHud owner;
	
	HideImageTask(RaceHud owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void run() {
		view.setVisibility(View.INVISIBLE);
	}
}
