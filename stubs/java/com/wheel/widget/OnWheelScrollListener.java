// 外部滚轮库的替身（stand-in for the outside wheel library）：滚动开始/结束监听
package com.wheel.widget;

public interface OnWheelScrollListener {

	/** 用户开始滚动 */
	void onScrollingStarted();

	/** 用户滚动结束 */
	void onScrollingFinished();
}
