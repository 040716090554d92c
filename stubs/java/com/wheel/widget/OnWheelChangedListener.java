// 外部滚轮库的替身（stand-in for the outside wheel library）：当前条目变化监听
package com.wheel.widget;

public interface OnWheelChangedListener {

	/** 当前条目已变化，参数为新的当前条目 */
	void onChanged(int current);
}
