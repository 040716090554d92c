// 外部滚轮库的替身（stand-in for the outside wheel library）：字符串数组适配器
package com.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter extends AbstractWheelTextAdapter {

	private String[] items;

	public ArrayWheelAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index];
	}
}
