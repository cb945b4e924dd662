/*
 * Builds the revenge notice dialog. create fills the layout's revenge text with the lose and
 * revenge counts and attaches click wrappers to the revenge and later buttons. Those wrappers read
 * the DialogInterface listeners from package-visible fields at click time and then dismiss the
 * dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;

public class RevengeDialogBuilder {
	private Context context;
	
    private View contentView;

	DialogInterface.OnClickListener laterListener;
	DialogInterface.OnClickListener revengeListener;

	public RevengeDialogBuilder(Context context) {
		this.context = context;
	}

	private void populateRevengeView(int lose, int revenge, Dialog dialog) {
		dialog.setContentView(R.layout.dialog_notice_revenge);
		this.contentView = dialog.getWindow().getDecorView();
		TextView txRevenge = (TextView) contentView.findViewById(R.id.txtRevengeNum);
		// The layout's own text serves as the format string and takes lose and then revenge as
		// integers; for example, counts 3 and 1 fill its placeholders in that order.
		txRevenge.setText(String.format(txRevenge.getText().toString(), lose, revenge));
    }

	public RevengeDialogBuilder setLaterListener(DialogInterface.OnClickListener listener) {
		this.laterListener = listener;
		return this;
	}


	
	/**
	 * @return a dialog with a button click listener.
	 * */
	public EmptyLayoutDialog create(int lose, int revenge) {
	    EmptyLayoutDialog dialog = new EmptyLayoutDialog(context);
		populateRevengeView(lose, revenge, dialog);
		
		// A button whose listener was never set gets no click handler, so tapping it does nothing.
		if (revengeListener != null) {
			contentView.findViewById(R.id.dialog_revenge).setOnClickListener(new RevengeOkListener(this, dialog));
	    }

		if (laterListener != null) {
		    contentView.findViewById(R.id.dialog_revenge_later).setOnClickListener(new RevengeLaterListener(this, dialog));
		}

		return dialog;

	}

	public RevengeDialogBuilder setRevengeListener(DialogInterface.OnClickListener listener) {
		this.revengeListener = listener;
		return this;
	}
}
