// 外部滚轮库的替身（stand-in for the outside wheel library）：字符串数组适配器
package com.wheel.widget.a;

import android.content.Context;

public class c extends b {

	private String[] items;

	public c(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int b() {
		return items.length;
	}

	@Override
	protected CharSequence b(int index) {
		return items[index];
	}
}
