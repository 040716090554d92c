package com.zenteno.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wheel.widget.adapters.AbstractWheelTextAdapter;

final class ItemWheelAdapter extends AbstractWheelTextAdapter {

	private String items[] = { "加载中..." };

	private int ids[] = {};
	
	final SelfBaseActivity activity;

	protected ItemWheelAdapter(SelfBaseActivity activity, Context context, String[] items) {
		super(context, R.layout.country_layout);
		this.activity = activity;
		this.items = items;
		notifyDataChanged();
	}

	@Override
	public int getItemsCount() {
		return this.items.length;
	}

	@Override
	public View getItem(final int index, final View cachedView,
			final ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}

	@Override
	protected CharSequence getItemText(final int index) {
		return this.items[index];
	}

}
