/*
 * WebChromeClient for the notice WebView that keeps a reference to its builder and passes progress
 * updates straight to the default behaviour.
 */
package com.belletra.jsbc.view2d.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NoticeWebChromeClient extends WebChromeClient {
	
	final NoticeDialogBuilder builder;
			
	NoticeWebChromeClient(NoticeDialogBuilder paramNoticeDialogBuilder) {
		this.builder = paramNoticeDialogBuilder;
	}
	
	@Override 
	public void onProgressChanged(WebView view, int progress) {
	    super.onProgressChanged(view, progress);
	}
}
