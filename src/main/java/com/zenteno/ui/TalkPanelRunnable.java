/*
 * Posted by ResizeLayout after a size change. It shows or hides the talk_panel inside that layout
 * depending on how far the height shrank.
 */
package com.zenteno.ui;

import android.view.View;

import com.zenteno.ui2.R;

final class TalkPanelRunnable implements Runnable {
    final ResizeLayout layout;
    final int oldHeight;
    final int newHeight;

    TalkPanelRunnable(ResizeLayout resizeLayout, int oldH, int newH) {
        layout = resizeLayout;
        oldHeight = oldH;
        newHeight = newH;
    }

    @Override
    public final void run() {
        // 高度缩小超过50像素时隐藏talk_panel，否则显示
        if (oldHeight - newHeight > 50) {
            // For example, 1200 to 700 shrinks by 500, so the panel is hidden; a growing height
            // gives a negative difference and shows it.
            layout.findViewById(R.id.talk_panel).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.talk_panel).setVisibility(View.VISIBLE);
        }
    }
}
