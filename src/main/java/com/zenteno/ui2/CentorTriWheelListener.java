package com.zenteno.ui2;

import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;

final class CentorTriWheelListener implements OnWheelChangedListener {

	final SelfCentorActivity activity;
	final WheelView monthWheel;
	final WheelView yearWheel;
	final WheelView dayWheel;
	
	CentorTriWheelListener(final SelfCentorActivity activity,
			WheelView monthWheel,
			WheelView yearWheel,
			WheelView dayWheel) {
		super();
		this.activity = activity;
		this.monthWheel = monthWheel;
		this.yearWheel = yearWheel;
		this.dayWheel = dayWheel;
	}

	@Override
	public void onChanged(int current) {
		activity.updateDayWheel(this.monthWheel, this.yearWheel, this.dayWheel);
	}

}
