package com.zenteno.ui2;

import com.wheel.widget.OnWheelScrollListener;
import com.wheel.widget.WheelView;

final class CentorDualWheelListener implements OnWheelScrollListener {

	final SelfCentorActivity activity;
	final WheelView wheelView1;
	final WheelView wheelView2;
	CentorDualWheelListener(final SelfCentorActivity activity, WheelView wheelView1, WheelView wheelView2) {
		super();
		this.activity = activity;
		this.wheelView1 = wheelView1;
		this.wheelView2 = wheelView2;
	}

	@Override
	public void onScrollingStarted() {
		activity.editing = true;
	}

	@Override
	public void onScrollingFinished() {
		activity.editing = false;
		activity.loadCities(this.wheelView1, this.wheelView2.getCurrentItem());
	}

}
