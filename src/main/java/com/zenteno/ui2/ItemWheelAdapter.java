package com.zenteno.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

final class ItemWheelAdapter extends com.wheel.widget.a.b {

	private String items[] = { "加载中..." };

	private int ids[] = {};
	
	final SelfBaseActivity activity;

	protected ItemWheelAdapter(SelfBaseActivity activity, Context context, String[] items) {
		super(context, R.layout.country_layout);
		this.activity = activity;
		this.items = items;
		a();
	}

	@Override
	public int b() {
		return this.items.length;
	}

	@Override
	public View a(final int index, final View cachedView,
			final ViewGroup parent) {
		View view = super.a(index, cachedView, parent);
		return view;
	}

	@Override
	protected CharSequence b(final int index) {
		return this.items[index];
	}

}
