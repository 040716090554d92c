/*
 * Computes a position from a button's width. measure caches the width plus 80 as an offset.
 * computePosition passes the given size through and shifts x left by the offset unless position is
 * 1. measure must run first, or the offset stays 0.
 */
package com.zenteno.position;

import android.widget.Button;

public final class ButtonPositioner implements PositionCallback {
	private int offset;
	private Button button;

	public ButtonPositioner(Button button) {
		this.button = button;
	}

	@Override
	public final void measure() {
		offset = button.getMeasuredWidth() + 80;
	}

	@Override
	public final void computePosition(int position, int measuredWidth,
			int measuredHeight, int pos[]) {
		pos[0] = measuredWidth;

		pos[1] = measuredHeight;
		// Example: a button width of 100 gives an offset of 180, so a measuredWidth of 400 with
		// position 0 yields x = 220.
		if (position != 1) {
			pos[0] = measuredWidth - offset;
		}
	}
}
