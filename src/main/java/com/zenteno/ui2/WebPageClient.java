/*
 * Web view client that keeps link navigation inside the same view and closes the activity's
 * loading dialog when a page finishes.
 */
package com.zenteno.ui2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {

	final WebActivity activity;
	
	WebPageClient(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingDialog.dismiss();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 当点击链接时,希望覆盖而不是打开新窗口
		view.loadUrl(url);
		// Returning true tells the WebView that this load was handled here.
		return true;
	}
}
