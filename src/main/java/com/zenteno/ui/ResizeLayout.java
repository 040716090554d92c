/*
 * A LinearLayout that logs every layout, measure and size-change pass with a running count. On
 * each size change it posts a TalkPanelRunnable with the old and new heights, so the talk_panel
 * child is shown or hidden after the current pass. The counters only feed the log messages.
 */
package com.zenteno.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {
    /**
     * These are post-incremented, so the first log line of each kind shows 0.
     */
    int sizeChangeCount = 0;
    int layoutCount = 0;
    int measureCount = 0;

    /**
     * Bound to the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler();

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.e( "ResizeLayout","onLayout " + (layoutCount++)+ "=>" +"OnLayout called! l=" 
                        + left + ", t=" + top + ",r=" + right + ",b=" + bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e( "ResizeLayout","onMeasure " + (measureCount++)+ "=>" +"onMeasure called! widthMeasureSpec=" 
                + widthMeasureSpec + ", heightMeasureSpec=" + heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("ResizeLayout", "onSizeChanged " + (sizeChangeCount++) + "=>" + "onResize called! w=" + w + ",h=" + h + ",oldw=" + oldw
                + ",oldh=" + oldh);
        // Deferred rather than done inline, so visibility changes happen outside onSizeChanged.
        // For example, a height change from 800 to 500 hides the panel.
        handler.post(new TalkPanelRunnable(this, oldh, h));
    }
}
