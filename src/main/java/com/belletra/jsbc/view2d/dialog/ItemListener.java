package com.belletra.jsbc.view2d.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the notice page inside the dialog's WebView.
 */
class ItemListener extends WebViewClient {
	final NoticeDialogBuilder builder;

	ItemListener(NoticeDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads every link in this WebView and returns true, so no other app opens it.
		view.loadUrl(url);
		return true;
	}
}
