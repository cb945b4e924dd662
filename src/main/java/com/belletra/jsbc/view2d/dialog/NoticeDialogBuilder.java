/*
 * Builds a non-cancelable PopupDialog for a notice with a title, a time string and a message shown
 * in a WebView. createDialog inflates a fresh layout into contentView and fills the labels. It
 * then either shows the fallback scroll view when the message is empty, or configures the WebView
 * and loads the message. The negative button gets a NoticeDialogClickListener, which reads
 * negativeClickListener at click time. The builder holds at most one WebView, and each fill
 * destroys the previous one before taking the new layout's.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.base.util.ParseUtils;

public class NoticeDialogBuilder {
	Context context;

	DialogInterface.OnClickListener negativeClickListener;

	private View contentView;
	
	private WebView webView;

	public NoticeDialogBuilder(Context paramContext) {
		this.context = paramContext;
	}

	private void fillNoticeDialog(String title, String msg, String time, PopupDialog dialog) {
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = factory.inflate(R.layout.dialog_item_notice, null);
		TextView titleLabel = (TextView) contentView.findViewById(R.id.notice_title);
		titleLabel.setText(title);
		
		TextView timeLabel = (TextView) contentView.findViewById(R.id.notice_time);
		timeLabel.setText(time);
			
		// Destroys the WebView from an earlier createDialog call before the field is replaced;
		// when there is none, this does nothing.
		closeWebView();
		webView = (WebView) contentView.findViewById(R.id.notice_wv);
		// When ParseUtils reports msg as empty, the scroll view is shown instead of the WebView,
		// and the WebView is left unconfigured with nothing loaded.
		if(ParseUtils.isEmpty(msg)) {
			ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.notice_scroll_view);
			scrollView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			showHtml(msg);
		}
		dialog.setContentView(contentView);
	}

	private void configureWebView() {
		// JavaScript is enabled, and wide viewport and zoom are off so the page lays out at the
		// view's own width. The background is made transparent so the dialog's background shows
		// through.
		final WebSettings ws = webView.getSettings();
		webView.setVerticalScrollbarOverlay(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(true);
		//开启JS
		ws.setJavaScriptEnabled(true);
		ws.setUseWideViewPort(false);
		ws.setSupportZoom(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebViewClient(new ItemListener(this));
		webView.setWebChromeClient(new NoticeWebChromeClient(this));
	}
	
	private void setupWebView () {
		//setup webview
		configureWebView();
	}

	public PopupDialog createDialog(String title, String msg, String time) {
		PopupDialog myDialog = new PopupDialog(context, R.style.popup);
		fillNoticeDialog(title, msg, time, myDialog);
		// fillNoticeDialog must run first, because it sets the contentView in which the negative
		// button is looked up.
		contentView.findViewById(R.id.notice_negative).setOnClickListener(new NoticeDialogClickListener(this, myDialog));
		return myDialog;
	}

	public NoticeDialogBuilder setNegativeListener(DialogInterface.OnClickListener paramOnClickListener) {
		this.negativeClickListener = paramOnClickListener;
		return this;
	}
	
	/**
	 * Stops loading, hides the view and removes every child of the WebView's parent, not only the
	 * WebView itself. It then releases the WebView with destroy and clears the field, so later
	 * calls do nothing until a new dialog is filled.
	 */
	public void closeWebView () {
		Log.d("webview", "closeWebView");
		//关闭webView
		if(webView != null) {
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			ViewGroup parentView=(ViewGroup)(webView.getParent());   
		    parentView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}
	
	/**
	 * Configures the WebView, then passes the string to loadContent with type 0, the branch that
	 * calls loadUrl.
	 */
	public void showHtml (String html) {
		setupWebView ();
		loadContent(html, 0);
	}
	
	/**
	 * 加载内容
	 * @param url
	 * @param type 0:地址  1:HTML内容
	 */
	public void loadContent( String url, int type)
	{
		// Type 0 hands the string to loadUrl, type 1 loads it as inline HTML, and any other type
		// loads nothing. Both branches need a webView set by fillNoticeDialog and not yet cleared
		// by closeWebView.
		if(type==0)
		{
			Log.d("webview", "htmlStr=" + url + ";mWebView visible=" + webView.getVisibility());
			webView.loadUrl(url);
		}
		else if(type==1)
		{
			try
			{
				Log.d("webview", "html is" +url);
				// The base URL only gives relative links a root, and the empty last argument is
				// the history URL. Exceptions are caught only in this branch.
				webView.loadDataWithBaseURL("fake://not/needed",
			            url, "text/html", "utf-8", "");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
