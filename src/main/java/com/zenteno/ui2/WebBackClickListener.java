/*
 * Closes the web screen when the menu button is pressed; clicks on any other view are ignored.
 */
package com.zenteno.ui2;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener {

	final WebActivity activity;
	
	WebBackClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.menuBtn:
				activity.finish(); // 就可以结束当前的Activity了
				break;
		}
	}
}
