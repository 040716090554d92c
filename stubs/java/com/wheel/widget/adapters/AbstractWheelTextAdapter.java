// 外部滚轮库的替身（stand-in for the outside wheel library）：文字条目适配器基类
package com.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

	protected Context context;
	// 条目布局，0 表示直接用 TextView
	private int itemResource;
	private int textSize = 24;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this.context = context;
		this.itemResource = itemResource;
	}

	/** 设置字号（sp） */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/** 通知数据已变化（滚轮每次变动都会重建条目，这里无需处理） */
	public void notifyDataChanged() {
	}

	/** 条目数 */
	public abstract int getItemsCount();

	/** 条目文字 */
	protected abstract CharSequence getItemText(int index);

	/** 生成第 index 个条目的视图 */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = cachedView;
		if (view == null) {
			view = itemResource == 0 ? new TextView(context)
					: LayoutInflater.from(context).inflate(itemResource, parent, false);
		}
		TextView text = (TextView) (view instanceof TextView ? view
				: ((ViewGroup) view).getChildAt(0));
		text.setText(getItemText(index));
		configureTextView(text);
		return view;
	}

	/** 条目文字样式，子类可重写 */
	protected void configureTextView(TextView view) {
		view.setTextColor(0xFF101010);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
	}
}
