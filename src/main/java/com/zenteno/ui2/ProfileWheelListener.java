package com.zenteno.ui2;

final class ProfileWheelListener implements com.wheel.widget.b {

	final SelfBaseActivity activity;

	ProfileWheelListener(SelfBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(final int oldValue) {

	}

}
