package com.zenteno.ui2;

import com.wheel.widget.OnWheelChangedListener;
final class ProfileWheelListener implements OnWheelChangedListener {

	final SelfBaseActivity activity;

	ProfileWheelListener(SelfBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged(final int current) {

	}

}
