/*
 * Chrome client that only stores its activity and an optional saved bundle, keeping the default
 * WebChromeClient behaviour.
 */
package com.zenteno.ui2;

import android.os.Bundle;
import android.webkit.WebChromeClient;

final class WebChromeHandler extends WebChromeClient {

	final WebActivity	activity;
	Bundle				state;
	
	WebChromeHandler(WebActivity activity) {
		this.activity = activity;
	}
	
	WebChromeHandler(WebActivity activity, Bundle state) {
		this.activity = activity;
		this.state = state;
	}
}
