/*
 * A LinearLayout that takes touches away from its children while the menu is expanded, or when the
 * gesture began within 20 raw pixels of the screen's left edge.
 */
package com.zenteno.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlidingLinearLayout extends LinearLayout {

	/**
	 * -1 until the first ACTION_DOWN, which passes the below-20 test.
	 */
	private float downX = -1;

	public SlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) e.getRawX();
		}

		if (downX < 20 || MenuHorizontalScrollView.isExpend) {
			 return true; // 菜单展开时，或者按下点处于屏幕左边20个像素区域时，拦截触摸事件
		}
		return super.onInterceptTouchEvent(e);
	}

}
