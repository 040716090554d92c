package com.zenteno.social;

import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;

final class WheelChangeListener implements OnWheelChangedListener {
	final MemberListPage owner;
	final WheelView wheel;

	WheelChangeListener(MemberListPage owner, WheelView wel) {
		this.owner = owner;
		wheel = wel;
	}

	@Override
	public final void onChanged(int index) {
		if (!owner.searching)
			owner.loadCities(wheel, index);
	}
}
