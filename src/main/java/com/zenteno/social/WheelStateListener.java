/*
 * Sets the owner's searching flag while the province wheel scrolls, so change events don't reload
 * cities mid-scroll. Cities are then loaded once for the final province, skipping index 0 and
 * shifting by one to index provinces.
 */
package com.zenteno.social;

import com.wheel.widget.OnWheelScrollListener;
import com.wheel.widget.WheelView;

final class WheelStateListener implements OnWheelScrollListener {
	final MemberListPage owner;
	final WheelView provinceWheel;
	final WheelView cityWheel;

	WheelStateListener(MemberListPage owner, WheelView province,
			WheelView city) {
		this.owner = owner;
		provinceWheel = province;
		cityWheel = city;
	}

	@Override
	public final void onScrollingStarted() {
		owner.searching = true;
	}

	@Override
	public final void onScrollingFinished() {
		owner.searching = false;
		if(provinceWheel.getCurrentItem()!=0){
			owner.loadCities(cityWheel, provinceWheel.getCurrentItem()-1);
		}
	}
}
