/*
 * A public ThemedDialog whose inflateContent adds no views, leaving the caller to set any content
 * itself.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

public class EmptyLayoutDialog extends ThemedDialog {

	public EmptyLayoutDialog(Context paramContext) {
		super(paramContext);
	}

	@Override
	protected void inflateContent(LayoutInflater paramLayoutInflater) {
	}
}
