// 外部滚轮库的替身（stand-in for the outside wheel library）：滚轮选择控件
// 显示当前条目及上下各几条，点上/下方的条目即滚到该条
package com.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout implements View.OnClickListener {

	private com.wheel.widget.a.b adapter;
	private int visibleItems = 5;
	private int current;
	private List<b> changedListeners = new ArrayList<b>();
	private List<c> scrollingListeners = new ArrayList<c>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 设置可见条目数 */
	public void a(int count) {
		visibleItems = count;
		buildItems();
	}

	/** 设置适配器 */
	public void a(com.wheel.widget.a.b adapter) {
		this.adapter = adapter;
		buildItems();
	}

	/** 设置当前条目，变化时通知监听 */
	public void b(int index) {
		if (adapter == null || adapter.b() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, adapter.b() - 1));
		if (index == current) {
			return;
		}
		current = index;
		buildItems();
		for (b listener : changedListeners) {
			listener.a(current);
		}
	}

	/** 当前条目 */
	public int d() {
		return current;
	}

	public void a(b listener) {
		changedListeners.add(listener);
	}

	public void a(c listener) {
		scrollingListeners.add(listener);
	}

	/** 点击某条目：滚到该条 */
	@Override
	public void onClick(View v) {
		for (c listener : scrollingListeners) {
			listener.a();
		}
		b((Integer) v.getTag());
		for (c listener : scrollingListeners) {
			listener.b();
		}
	}

	// 重建可见条目，当前条目之外的半透明
	private void buildItems() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = current - visibleItems / 2; i <= current + visibleItems / 2; i++) {
			if (i < 0 || i >= adapter.b()) {
				continue;
			}
			View item = adapter.a(i, null, this);
			item.setAlpha(i == current ? 1f : 0.4f);
			item.setTag(i);
			item.setOnClickListener(this);
			addView(item);
		}
	}
}
