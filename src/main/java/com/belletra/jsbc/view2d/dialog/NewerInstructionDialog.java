/*
 * A MessageDialog preset so that only its center button is visible, with a custom title background
 * image.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button.Button;

public class NewerInstructionDialog extends MessageDialog {
	public NewerInstructionDialog(Context paramContext) {
		super(paramContext);
		// 8 is View.GONE and 0 is View.VISIBLE, so the left and right buttons take no space while
		// the center one shows.
		setButtonVisibility(Button.LEFT, 8);
		setButtonVisibility(Button.RIGHT, 8);
		setButtonVisibility(Button.CENTER, 0);
		setTitleBackground(R.drawable.newer_instruction_title);
	}
}
