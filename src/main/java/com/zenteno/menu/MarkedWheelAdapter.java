package com.zenteno.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 字符串滚轮适配器，标记的条目用蓝色显示
 */
public final class MarkedWheelAdapter extends com.wheel.widget.a.c {
	// 标记的条目
	int markedPosition;
	int currentPosition;

	public MarkedWheelAdapter(Context context, String[] items, int marked) {
		super(context, items);
		this.markedPosition = marked;
	}

	@Override
	public final View a(int index, View cachedView, ViewGroup parent) {
		currentPosition = index;
		return super.a(index, cachedView, parent);
	}

	@Override
	protected final void a(TextView itemTextControl) {
		super.a(itemTextControl);
		if (currentPosition == markedPosition) {
			itemTextControl.setTextColor(0xff0000f0);
		}
	}
}
