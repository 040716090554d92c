package com.zenteno.ui2;

import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;

final class CentorWheelListener implements
		OnWheelChangedListener {
	final SelfCentorActivity activity;
	final WheelView wheelView;
	
	CentorWheelListener(final SelfCentorActivity activity,
			WheelView wheelView) {
		super();
		this.activity = activity;
		this.wheelView = wheelView;
	}

	@Override
	public void onChanged(int oldValue) {
		if (!activity.editing)
			this.activity
					.loadCities(this.wheelView, oldValue);
	}
}
