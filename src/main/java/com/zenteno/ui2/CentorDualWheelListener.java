package com.zenteno.ui2;

import com.wheel.widget.WheelView;

final class CentorDualWheelListener implements com.wheel.widget.c {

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
	public void a() {
		activity.editing = true;
	}

	@Override
	public void b() {
		activity.editing = false;
		activity.loadCities(this.wheelView1, this.wheelView2.d());
	}

}
