/*
 * Wheel adapter for a numeric range that draws the item at one fixed index in blue, using
 * sans-serif 16-point text. getItem records the index it is building, and configureTextView
 * compares that index with the selection given at construction.
 */
package com.zenteno.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 默认情况下适配器没有提供对字体的样式设置，重写该类，在创建TextView之后对其样式进行修改，达到自定义样式目的。
 */
final class HighlightTextAdapter extends NumericWheelAdapter {
	// 之前选中的条目
	int selectedPosition;
	final SelfCentorActivity activity;
	int currentPosition;
	/**
	 * 构造函数
	 */
	public HighlightTextAdapter(SelfCentorActivity activity,Context context, int minValue, int maxValue,
			int selection) {
		super(context, minValue, maxValue);
		this.activity = activity;
		this.selectedPosition = selection;
		setTextSize(16);
	}

	@Override
	public final View getItem(int index, View cachedView, ViewGroup parent) {
		// The index is stored before the base class builds the view, so configureTextView can tell
		// which item it is styling.
		currentPosition = index;
		return super.getItem(index, cachedView, parent);
	}

	@Override
	protected final void configureTextView(TextView itemTextControl) {
		// 调用父方法
		super.configureTextView(itemTextControl);
		// 被选中的条目设置为蓝色
		if(currentPosition == selectedPosition) {
			// The comparison is by index, not by value: with minValue 1900 and selection 90, the
			// item 1990 is the one drawn in opaque blue.
			itemTextControl.setTextColor(0xff0000f0);
		}

		itemTextControl.setTypeface(Typeface.SANS_SERIF);

	}
}
