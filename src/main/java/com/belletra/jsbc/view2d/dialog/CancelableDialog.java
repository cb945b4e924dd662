/*
 * A Dialog built with a theme resource that cannot be cancelled by the back key or by a touch
 * outside, so code must close it with dismiss().
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

public class CancelableDialog extends Dialog {

	public CancelableDialog(Context paramContext, int paramInt) {
		super(paramContext, paramInt);
		//设置不可取消
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}


}
