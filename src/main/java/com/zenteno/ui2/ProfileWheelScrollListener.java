package com.zenteno.ui2;

final class ProfileWheelScrollListener implements com.wheel.widget.c {

	final SelfBaseActivity activity;

	ProfileWheelScrollListener(SelfBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.flag = true;
	}

	@Override
	public void b() {
		activity.flag = false;

	}
}
