// 外部动画库的替身（stand-in for the outside animation library）：条目点击时的短暂缩放动画
package com.animation.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewAnimationHelper {

	private View view;

	private ViewAnimationHelper(View view) {
		this.view = view;
	}

	public static ViewAnimationHelper with(View view) {
		return new ViewAnimationHelper(view);
	}

	/** 清掉上一次的动画 */
	public void reset() {
		view.clearAnimation();
	}

	/** 缩小后弹回 */
	public void start() {
		ScaleAnimation anim = new ScaleAnimation(1f, 0.95f, 1f, 0.95f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(100);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		view.startAnimation(anim);
	}
}
