/*
 * Negative-button handler for notice PopupDialogs: it reports BUTTON_NEGATIVE (-2) to the
 * builder's listener when one is set, then always dismisses the dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.view.View;

class NoticeDialogClickListener implements View.OnClickListener {

	final NoticeDialogBuilder builder;

	private final PopupDialog dialog;

	NoticeDialogClickListener(NoticeDialogBuilder paramNoticeDialogBuilder, PopupDialog paramPopupDialog) {
		this.builder = paramNoticeDialogBuilder;
		this.dialog = paramPopupDialog;
	}

	@Override
	public void onClick(View paramView) {
		if (builder.negativeClickListener != null) {
			builder.negativeClickListener.onClick(this.dialog, -2);
		}
		dialog.dismiss();
	}
}
