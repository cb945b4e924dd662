/*
 * Reports the dialog's current code as used, off the UI thread.
 */
package com.belletra.jsbc.exchange;

class ReportRunnable implements Runnable {
	final RedeemDialog dialog;

	ReportRunnable(RedeemDialog D) {
		dialog = D;
	}

	public void run() {
		new ExchangeRequester().reportExchange(dialog.appName,
				dialog.exchangeCode);
	}
}
