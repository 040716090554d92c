package com.zenteno.ui2;

import com.wheel.widget.OnWheelScrollListener;
final class ProfileWheelScrollListener implements OnWheelScrollListener {

	final SelfBaseActivity activity;

	ProfileWheelScrollListener(SelfBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted() {
		activity.scrolling = true;
	}

	@Override
	public void onScrollingFinished() {
		activity.scrolling = false;

	}
}
