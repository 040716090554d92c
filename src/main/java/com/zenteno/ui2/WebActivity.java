/*
 * Shows one web page. The intent supplies the title and url, and a progress dialog opens before
 * loading starts. The page and chrome clients receive this activity, through which loadingDialog
 * is reachable.
 */
package com.zenteno.ui2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

/**
 * 显示网页, extras: url, title
 */
public class WebActivity extends MainActivity {

	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);

		Intent intent = getIntent();
		TextView title = (TextView) findViewById(R.id.topbar_title);
		title.setText(intent.getStringExtra("title"));
		Button backBtn = (Button) findViewById(R.id.menuBtn);
		backBtn.setOnClickListener(new WebBackClickListener(this));

		// Shown before loadUrl, so it covers the whole page load.
		loadingDialog = ProgressDialog.show(this, null, "页面加载中，请稍后...");
		WebView web = (WebView) findViewById(R.id.web);
		web.setWebViewClient(new WebPageClient(this));
		web.setWebChromeClient(new WebChromeHandler(this));
		web.loadUrl(intent.getStringExtra("url"));
	}
}
