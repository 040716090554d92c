/*
 * The deferred last step of menu setup. It scrolls right by the first child's width, pushing item
 * 0 off the left edge, then makes the scroll view and the list view visible.
 */
package com.zenteno.ui;

import android.view.View;

final class ScrollRunnable implements Runnable {
    final MenuLayoutListener owner;

    ScrollRunnable(MenuLayoutListener menuLayoutListener) {
        owner = menuLayoutListener;
    }

    @Override
    public final void run() {
        owner.menuView.scrollView.scrollBy(owner.menuView.firstChildWidth, 0);
        owner.menuView.scrollView.setVisibility(View.VISIBLE);
        owner.menuView.listView.setVisibility(View.VISIBLE);
    }
}
