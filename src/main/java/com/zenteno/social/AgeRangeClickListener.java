/*
 * Handles the confirm button of the age dialog: it reads both wheels, puts the chosen labels in
 * the owner's age field, and stores the numeric range in the owner's ageRange as "from,to".
 */
package com.zenteno.social;

import android.content.DialogInterface;

import com.wheel.widget.WheelView;

//确定按钮
final class AgeRangeClickListener implements DialogInterface.OnClickListener {
	final MemberListPage owner;
	final String[] items;
	final WheelView fromWheel;
	final WheelView toWheel;

	AgeRangeClickListener(MemberListPage page, String[] ages,
			WheelView from, WheelView to) {
		this.owner = page;
		this.items = ages;
		this.fromWheel = from;
		this.toWheel = to;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			String rangeText = items[fromWheel.getCurrentItem()]
					+ "  -  " + items[toWheel.getCurrentItem()];
			// Wheel index i is taken as age i+15, so indexes 3 and 43 give "18,58".
			owner.ageRange = fromWheel.getCurrentItem()+15 + "," + (toWheel.getCurrentItem()+15);
			owner.ageText.setText(rangeText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
