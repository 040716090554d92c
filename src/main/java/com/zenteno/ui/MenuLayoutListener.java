/*
 * A one-shot global-layout listener that sizes the menu views once the scroll view has been
 * measured. It asks the PositionCallback to measure, removes the hidden views added by initMenu,
 * and re-adds each one visible with the size computed for its index. It records item 0's width in
 * firstChildWidth, then posts a ScrollRunnable.
 */
package com.zenteno.ui;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zenteno.position.PositionCallback;

public final class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private ViewGroup container;
	private View[] menuItems;
	private PositionCallback layoutCallback;
	final MenuHorizontalScrollView menuView;

	public MenuLayoutListener(MenuHorizontalScrollView scrollView,
			ViewGroup container, View[] menuItems, PositionCallback callback) {
		this.menuView = scrollView;
		this.container = container;
		this.menuItems = menuItems;
		layoutCallback = callback;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onGlobalLayout() {
		// Removed before any work, so the layout passes caused by addView below cannot re-enter.
		menuView.scrollView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		layoutCallback.measure();
		container.removeViewsInLayout(0, menuItems.length);
		int parentW = menuView.scrollView.getMeasuredWidth();
		int parentH = menuView.scrollView.getMeasuredHeight();
		// Out-array reused for each item: computePosition writes the width to [0] and the height
		// to [1].
		int[] widthAndHeight = new int[2];
		menuView.firstChildWidth = 0;
		for (int i = 0; i < menuItems.length; i++) {
			layoutCallback.computePosition(i, parentW, parentH, widthAndHeight);
			menuItems[i].setVisibility(View.VISIBLE);
			container.addView(menuItems[i], widthAndHeight[0],
					widthAndHeight[1]);
			if (i == 0)
				menuView.firstChildWidth += widthAndHeight[0];
		}
		// Posting defers the scroll until after this layout pass has finished.
		Handler handler = new Handler();
		handler.post(new ScrollRunnable(this));
	}
}
