package com.zenteno.social;

import com.wheel.widget.WheelView;

final class WheelStateListener implements com.wheel.widget.c {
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
	public final void a() {
		owner.searching = true;
	}

	@Override
	public final void b() {
		owner.searching = false;
		if(firstWheel.d()!=0){
			owner.loadCities(secondWheel, firstWheel.d()-1);
		}
	}
}
