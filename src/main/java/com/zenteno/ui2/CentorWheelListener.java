package com.zenteno.ui2;

import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;

final class CentorWheelListener implements
		OnWheelChangedListener {
	final SelfCentorActivity activity;
	final WheelView cityWheel;
	
	CentorWheelListener(final SelfCentorActivity activity,
			WheelView cityWheel) {
		super();
		this.activity = activity;
		this.cityWheel = cityWheel;
	}

	@Override
	public void onChanged(int current) {
		if (!activity.editing)
			this.activity
					.loadCities(this.cityWheel, current);
	}
}
