/*
 * Builds the loading dialog. The constructor inflates the loading layout once, and createDialog
 * sets the progress bar's maximum to 100 and puts that view into a new non-cancelable dialog with
 * the loding style.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lxlx.car.jskb8ol.R;

/**
 * Loading动画层的创建类.
 */
public class LoadingDialogBuilder {
    public View view;
	private Context context;
	
	
	public LoadingDialogBuilder(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated view is kept so that getView can return it. A second createDialog call
		// would give this same view two parents, which Android rejects.
		view = (RelativeLayout) inflater.inflate(R.layout.loading, null);
	}

	private void setupLoadingView(Dialog dialog) {		
		((ProgressBar)view.findViewById(R.id.progressBar)).setMax(100);
		dialog.setContentView(view);
	}

	/**
	 * @return a loading dialog.
	 * */
	public NonCancelableDialog createDialog() {
		// A NonCancelableDialog ignores back and outside-touch cancelling, so only code can close
		// the loading layer.
		NonCancelableDialog dialog = new NonCancelableDialog(context, R.style.loding);
		setupLoadingView(dialog);
		return dialog;
	}

	public View getView() {
		return view;
	}
	

}
