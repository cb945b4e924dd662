/*
 * Builds an ActivityItemDialog that shows a title and an HTML-formatted message with a single
 * negative button. createDialog fills the layout, then wires that button to an
 * ActivityDialogClickListener. That listener reads negativeClickListener only when the button is
 * clicked, so setNegativeListener may be called before or after createDialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;

public class ActivityDialogBuilder {
	private Context context;

	DialogInterface.OnClickListener negativeClickListener;

	private View contentView;

	public ActivityDialogBuilder(Context paramContext) {
		this.context = paramContext;
	}

	private void fillDialog(String title, String msg, Dialog dialog) {
		dialog.setContentView(R.layout.dialog_item_activity);
		// The decor view is kept in contentView so that createDialog can find the negative button
		// in the same layout after fillDialog returns.
		contentView = dialog.getWindow().getDecorView();
		TextView titleLabel = (TextView) contentView.findViewById(R.id.hd_title);
		titleLabel.setText(title);
		TextView msgLabel = (TextView) contentView.findViewById(R.id.hd_msg);
		// Html.fromHtml turns markup in msg into styled text, so tags render as formatting instead
		// of showing literally.
		msgLabel.setText(Html.fromHtml(msg));
	}

	public ActivityItemDialog createDialog(String title, String msg) {
		ActivityItemDialog myDialog = new ActivityItemDialog(this.context);
		fillDialog(title, msg, myDialog);
		contentView.findViewById(R.id.hd_negative).setOnClickListener(new ActivityDialogClickListener(this, myDialog));
		return myDialog;
	}

	public ActivityDialogBuilder setNegativeListener(DialogInterface.OnClickListener paramOnClickListener) {
		this.negativeClickListener = paramOnClickListener;
		return this;
	}
}
