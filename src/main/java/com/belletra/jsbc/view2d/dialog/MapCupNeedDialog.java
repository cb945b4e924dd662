/*
 * A MyDialog3Button subclass whose inflateContent sets the dialog_map_cup_need layout as the
 * dialog's content view.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.lxlx.car.jskb8ol.R;

public class MapCupNeedDialog extends MyDialog3Button {

	public MapCupNeedDialog(Context context) {
		super(context);
	}

	@Override
	protected void inflateContent(LayoutInflater layoutInflater) {
		setContentView(R.layout.dialog_map_cup_need);

	}
}
