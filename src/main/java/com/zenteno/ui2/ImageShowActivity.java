/*
 * Shows one shared drawable without a title bar and closes when the finger lifts; an "img" extra
 * equal to "1" picks the avatar, and any other value, including a missing extra, picks the current
 * photo.
 */
package com.zenteno.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.zenteno.util.AppConfig;

public class ImageShowActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {//配置基本的参数
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.welcome);	
		
		Intent intent = getIntent();
		String flag = intent.getStringExtra("img");		
		ImageView image =(ImageView) findViewById(R.id.image);
		if("1".equals(flag)){
			image.setImageDrawable(AppConfig.avatar);
		}else{
			image.setImageDrawable(AppConfig.currentPhoto);
		}
	}

	// 触摸屏幕抬起时关闭界面
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			finish();
		}
		return super.onTouchEvent(event);
	}

}
