package com.zenteno.ui2;

import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;

final class CentorTriWheelListener implements OnWheelChangedListener {

	final SelfCentorActivity activity;
	final WheelView wheelView1;
	final WheelView wheelView2;
	final WheelView wheelView3;
	
	CentorTriWheelListener(final SelfCentorActivity activity,
			WheelView wheelView1,
			WheelView wheelView2,
			WheelView wheelView3) {
		super();
		this.activity = activity;
		this.wheelView1 = wheelView1;
		this.wheelView2 = wheelView2;
		this.wheelView3 = wheelView3;
	}

	@Override
	public void onChanged(int oldValue) {
		activity.updateDayWheel(this.wheelView1, this.wheelView2, this.wheelView3);
	}

}
