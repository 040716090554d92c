package com.zenteno.ui2;

import com.wheel.widget.WheelView;

final class CentorWheelListener implements
		com.wheel.widget.b {
	final SelfCentorActivity activity;
	final WheelView wheelView;
	
	CentorWheelListener(final SelfCentorActivity activity,
			WheelView wheelView) {
		super();
		this.activity = activity;
		this.wheelView = wheelView;
	}

	@Override
	public void a(int oldValue) {
		if (!activity.editing)
			this.activity
					.loadCities(this.wheelView, oldValue);
	}
}
