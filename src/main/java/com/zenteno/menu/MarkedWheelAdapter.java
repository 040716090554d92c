/*
 * Wheel adapter over a string array that recolours one entry. getItem records the index it is
 * building, and configureTextView compares that index with the marked position. The colour
 * therefore applies only when configuration happens during that getItem call.
 */
package com.zenteno.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 字符串滚轮适配器，标记的条目用蓝色显示
 */
public final class MarkedWheelAdapter extends ArrayWheelAdapter {
	// 标记的条目
	int markedPosition;
	/**
	 * Index of the item last requested through getItem.
	 */
	int currentPosition;

	public MarkedWheelAdapter(Context context, String[] items, int marked) {
		super(context, items);
		this.markedPosition = marked;
	}

	@Override
	public final View getItem(int index, View cachedView, ViewGroup parent) {
		currentPosition = index;
		return super.getItem(index, cachedView, parent);
	}

	@Override
	protected final void configureTextView(TextView itemTextControl) {
		super.configureTextView(itemTextControl);
		if (currentPosition == markedPosition) {
			itemTextControl.setTextColor(0xff0000f0);
		}
	}
}
