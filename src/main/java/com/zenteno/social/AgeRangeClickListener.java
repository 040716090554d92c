package com.zenteno.social;

import android.content.DialogInterface;

import com.wheel.widget.WheelView;

//确定按钮
final class AgeRangeClickListener implements DialogInterface.OnClickListener {
	final MemberListPage owner;
	final String[] items;
	final WheelView firstWheel;
	final WheelView secondWheel;

	AgeRangeClickListener(MemberListPage page, String[] str,
			WheelView first, WheelView second) {
		this.owner = page;
		this.items = str;
		this.firstWheel = first;
		this.secondWheel = second;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			String st = items[firstWheel.getCurrentItem()]
					+ "  -  " + items[secondWheel.getCurrentItem()];
			owner.ageRange = firstWheel.getCurrentItem()+15 + "," + (secondWheel.getCurrentItem()+15);
			owner.hintText.setText(st);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
