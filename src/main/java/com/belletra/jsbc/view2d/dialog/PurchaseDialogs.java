/*
 * Shows a one-button AlertDialog with a purchase-success message, and its positive button closes
 * it through DismissClickListener.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class PurchaseDialogs {
	public static void showPurchaseSuccess(Context context) {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setMessage("购买成功！");
		b.setPositiveButton("确定", new DismissClickListener());
		
		AlertDialog dialog = b.create();
		dialog.show();
	}
}
