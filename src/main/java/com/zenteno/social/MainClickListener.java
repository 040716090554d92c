/*
 * Click listener that toggles the main activity's sliding menu through menuScrollView each time
 * the bound view is clicked.
 */
package com.zenteno.social;

import android.view.View;

final class MainClickListener implements View.OnClickListener {
	final MainViewActivity activity;

	MainClickListener(MainViewActivity activityArg) {
		activity = activityArg;
	}

	@Override
	public final void onClick(final View v) {

		activity.menuScrollView.toggleMenu();

	}
}
