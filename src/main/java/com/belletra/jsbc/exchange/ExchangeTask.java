/*
 * Runs one redeem request as an AsyncTask: onPreExecute on the UI thread sets the requesting flag
 * and shows a wait dialog, doInBackground calls the server with the app name and code passed to
 * execute, and onPostExecute closes the wait dialog and hands the result code to
 * RedeemDialog.handleResult.
 */
package com.belletra.jsbc.exchange;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class ExchangeTask extends AsyncTask<String, Integer, Integer> {
	final RedeemDialog dialog;

	public ExchangeTask(RedeemDialog D) {
		dialog = D;
	}

	protected Integer requestExchange(String... params) {
		return new ExchangeRequester().exchange(params[0], params[1]);
	}

	protected void handleExchangeResult(Integer result) {
		System.out.println("result:" + result);
		dialog.waitDialog.dismiss();
		dialog.handleResult(result);
		// requesting stays true until here, so ConfirmClickListener ignores presses while a
		// request is in flight.
		dialog.requesting = false;
		super.onPostExecute(result);
	}

	@Override
	protected Integer doInBackground(String... params) {
		return requestExchange(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleExchangeResult(result);
	}

	@Override
	protected void onPreExecute() {
		dialog.requesting = true;
		dialog.waitDialog = new ProgressDialog(dialog.activity);
		dialog.waitDialog.setTitle("请稍候…");
		dialog.waitDialog.setMessage("正在获取兑换信息……");
		dialog.waitDialog.setCanceledOnTouchOutside(false);
		dialog.waitDialog.show();
		super.onPreExecute();
	}
}
