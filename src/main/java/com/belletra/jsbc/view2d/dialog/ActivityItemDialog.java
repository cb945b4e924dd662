/*
 * A ThemedDialog whose inflateContent adds nothing; its package-private constructor is used by
 * ActivityDialogBuilder, which supplies the content through setContentView.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

public class ActivityItemDialog extends ThemedDialog {
	ActivityItemDialog(Context paramContext) {
		super(paramContext);
	}

	@Override
	protected void inflateContent(LayoutInflater paramLayoutInflater) {
	}
}
