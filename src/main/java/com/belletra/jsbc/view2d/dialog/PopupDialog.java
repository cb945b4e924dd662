/*
 * A Dialog built with a theme resource and made non-cancelable by the back key and outside
 * touches; its dismiss() just delegates to Dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

public class PopupDialog extends Dialog {

	public PopupDialog(Context paramContext, int paramInt) {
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
