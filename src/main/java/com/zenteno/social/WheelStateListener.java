package com.zenteno.social;

import com.wheel.widget.OnWheelScrollListener;
import com.wheel.widget.WheelView;

final class WheelStateListener implements OnWheelScrollListener {
	final MemberListPage owner;
	final WheelView firstWheel;
	final WheelView secondWheel;

	WheelStateListener(MemberListPage owner, WheelView first,
			WheelView second) {
		this.owner = owner;
		firstWheel = first;
		secondWheel = second;
	}

	@Override
	public final void onScrollingStarted() {
		owner.searching = true;
	}

	@Override
	public final void onScrollingFinished() {
		owner.searching = false;
		if(firstWheel.getCurrentItem()!=0){
			owner.loadCities(secondWheel, firstWheel.getCurrentItem()-1);
		}
	}
}
