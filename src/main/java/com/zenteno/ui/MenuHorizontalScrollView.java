/*
 * A horizontal scroll view that opens and folds a side menu by scrolling its child container
 * between x = 0 (expanded) and a folded offset. initMenu appends the menu views hidden and
 * registers a MenuLayoutListener, which sizes them after layout and posts a ScrollRunnable that
 * scrolls past the first item and reveals the view. The static isExpend flag is shared with
 * SlidingLinearLayout, which reads it to decide whether to intercept touches. toggleMenu,
 * onScrollChanged and the release path all dereference toggleButton and listView, so
 * setToggleButton and initMenu must run first.
 */
package com.zenteno.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.zenteno.position.PositionCallback;
import com.zenteno.ui2.R;

public class MenuHorizontalScrollView extends HorizontalScrollView {

	MenuHorizontalScrollView scrollView;
	ListView listView;
	/**
	 * Set by MenuLayoutListener to the width of menu item 0; used for the initial scroll and for
	 * the touch filters below.
	 */
	int firstChildWidth;

	private int lastScrollX;
	/**
	 * Raw x of the latest ACTION_DOWN, or -1 before any.
	 */
	private float downX = -1;
	private Button toggleButton;
	/**
	 * 0 means expanded; any other value is the folded offset.
	 */
	private int targetScrollX;
	private final int menuOffset = 80;
	/**
	 * Static, so it is shared by every instance, and each construction resets it to false.
	 */
	public static boolean isExpend;

	public MenuHorizontalScrollView(Context context) {
		super(context);
		init();
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		scrollView = this;
		// Stays hidden until ScrollRunnable has scrolled into place, so the unscrolled layout is
		// never shown.
		scrollView.setVisibility(View.INVISIBLE);
		isExpend = false;
	}

	public final void toggleMenu() {
		if (!isExpend) {
			targetScrollX = 0;
		} else {
			// Folded offset, e.g. list 480, button 60, menuOffset 80 gives 340.
			targetScrollX = listView.getMeasuredWidth() - toggleButton.getMeasuredWidth() - menuOffset;
		}
		updateState();
	}

	private void updateState() {
		// Expanded is defined purely as a target of 0, so toggleMenu flips the state.
		if (targetScrollX == 0) {
			isExpend = true;
		} else {
			isExpend = false;
		}
		scrollView.smoothScrollTo(targetScrollX, 0);
		if (isExpend) {
			toggleButton.setBackgroundResource(R.drawable.menu_fold);
		} else {
			toggleButton.setBackgroundResource(R.drawable.menu_unfold);
		}
	}

	public final void setToggleButton(Button btn) {

		toggleButton = btn;
	}

	public final void initMenu(View[] menuChild, PositionCallback layoutCallback, ListView listView) {
        this.listView = listView;
		// The first child must be a ViewGroup, which acts as the menu container.
		ViewGroup viewGroup = (ViewGroup) this.getChildAt(0);
		int i = 0;
		for (; i < menuChild.length; i++) {
            menuChild[i].setVisibility(View.INVISIBLE);
            viewGroup.addView(menuChild[i]);
		}
		
		MenuLayoutListener listener = new MenuLayoutListener(this,
                viewGroup, menuChild, layoutCallback);
		// The listener unregisters itself on its first callback, so setup runs once.
		getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	@Override
	// 不拦截子视图的触摸事件
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Snaps to the nearer end: with a folded offset of 340, a scroll below 170 targets 0,
		// otherwise the fold.
		if (l < (listView.getMeasuredWidth() - toggleButton.getMeasuredWidth() - menuOffset) / 2) {
			targetScrollX = 0;
		} else {
			targetScrollX = listView.getWidth() - toggleButton.getMeasuredWidth() - menuOffset;
		}
		lastScrollX = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getRawX();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) event.getRawX();
		}
		if (lastScrollX == 0 && x < firstChildWidth) {
			return false; // 滚动到最左端时，忽略落在第一个子视图区域内的触摸
		}
		if (lastScrollX == firstChildWidth * 2 && x > menuOffset) {
			return false; // 滚动到此位置时，忽略横坐标超过menuOffset的触摸
		}
		if (!isExpend && downX > 20)
			return true; // 菜单未展开且按下点不在屏幕左边20个像素内时，消费事件但不滑动
		// On release, snaps to whichever target onScrollChanged last chose.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			updateState();
			return false;
		}
		return super.onTouchEvent(event);
	}
}
