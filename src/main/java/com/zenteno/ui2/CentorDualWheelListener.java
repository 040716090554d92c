package com.zenteno.ui2;

import com.wheel.widget.OnWheelScrollListener;
import com.wheel.widget.WheelView;

final class CentorDualWheelListener implements OnWheelScrollListener {

	final SelfCentorActivity activity;
	final WheelView cityWheel;
	final WheelView provinceWheel;
	CentorDualWheelListener(final SelfCentorActivity activity, WheelView cityWheel, WheelView provinceWheel) {
		super();
		this.activity = activity;
		this.cityWheel = cityWheel;
		this.provinceWheel = provinceWheel;
	}

	@Override
	public void onScrollingStarted() {
		activity.editing = true;
	}

	@Override
	public void onScrollingFinished() {
		activity.editing = false;
		activity.loadCities(this.cityWheel, this.provinceWheel.getCurrentItem());
	}

}
