/*
 * Reloads the city wheel when the province wheel changes, but only while no scroll is in progress.
 * Scrolls are handled by WheelStateListener when they finish.
 */
package com.zenteno.social;

import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;

final class WheelChangeListener implements OnWheelChangedListener {
	final MemberListPage owner;
	final WheelView cityWheel;

	WheelChangeListener(MemberListPage owner, WheelView city) {
		this.owner = owner;
		cityWheel = city;
	}

	@Override
	public final void onChanged(int current) {
		if (!owner.searching)
			owner.loadCities(cityWheel, current);
	}
}
