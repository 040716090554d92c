// 外部滚轮库的替身（stand-in for the outside wheel library）：滚轮选择控件
// 显示当前条目及上下各几条，点上/下方的条目即滚到该条
package com.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout implements View.OnClickListener {

	private AbstractWheelTextAdapter adapter;
	private int visibleItems = 5;
	private int current;
	private List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 设置可见条目数 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		buildItems();
	}

	/** 设置适配器 */
	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		buildItems();
	}

	/** 设置当前条目，变化时通知监听 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index == current) {
			return;
		}
		current = index;
		buildItems();
		for (OnWheelChangedListener listener : changedListeners) {
			listener.onChanged(current);
		}
	}

	/** 当前条目 */
	public int getCurrentItem() {
		return current;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** 点击某条目：滚到该条 */
	@Override
	public void onClick(View v) {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted();
		}
		setCurrentItem((Integer) v.getTag());
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished();
		}
	}

	// 重建可见条目，当前条目之外的半透明
	private void buildItems() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = current - visibleItems / 2; i <= current + visibleItems / 2; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			View item = adapter.getItem(i, null, this);
			item.setAlpha(i == current ? 1f : 0.4f);
			item.setTag(i);
			item.setOnClickListener(this);
			addView(item);
		}
	}
}
