// 外部滚轮库的替身（stand-in for the outside wheel library）：数字适配器，显示 min 到 max
package com.wheel.widget.a;

import android.content.Context;

public class d extends b {

	private int min;
	private int max;

	public d(Context context, int min, int max) {
		super(context);
		this.min = min;
		this.max = max;
	}

	@Override
	public int b() {
		return max - min + 1;
	}

	@Override
	protected CharSequence b(int index) {
		return String.valueOf(min + index);
	}
}
