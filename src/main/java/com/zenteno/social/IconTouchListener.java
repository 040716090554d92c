/*
 * Plays the tip animation on the icon while a finger is down and clears it on release; the
 * animation is reloaded on every touch event.
 */
package com.zenteno.social;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zenteno.ui2.R;

final class IconTouchListener   implements View.OnTouchListener{
	
	final MemberListPage owner;
	final ImageView icon;
	
    IconTouchListener(MemberListPage page,ImageView iconView)
    {    	
    	owner = page;
    	icon = iconView;

    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Animation animation = AnimationUtils.loadAnimation(owner.activity, R.anim.tip);
		//动画速度
		animation.setInterpolator(new LinearInterpolator());		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
			if (animation != null) {
			icon.startAnimation(animation);
		 }
		}else if (event.getAction() == MotionEvent.ACTION_UP){// 抬手
			icon.clearAnimation();
		}
		// Returning false leaves the event unconsumed, so the click listener on the same view
		// still fires.
		return false;
	}
}
