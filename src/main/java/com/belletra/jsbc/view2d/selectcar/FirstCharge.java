/*
 * Themed dialog for the first-charge package that sets its layout in the constructor.
 * inflateContent adds nothing, so all content comes from that layout.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Context;
import android.view.LayoutInflater;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.view2d.dialog.ThemedDialog;

public class FirstCharge extends ThemedDialog{
	
	public FirstCharge(Context context) {
		super(context);
		setContentView(R.layout.first_charge_package);
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		
	}
}
