/*
 * Shows the feedback screen, which also serves as a report screen. onCreate sets the layout, picks
 * the top-bar title from the launch intent's flags, and sends both top-bar buttons to
 * AdviceSubmitListener, keeping an AdviceHandler in handler.
 */
package com.zenteno.social;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenteno.util.AppConfig;
import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;

import java.util.HashMap;
import java.util.Map;

/**
 *	意见反馈界面
 */
public class AdviceActivity extends MainActivity {
	Bundle savedState;
	Handler handler;
	String uid;
	String title;
	private  Button menuButton;
	private final Map viewCache=new HashMap();
	/* views */
	boolean flag = false;
	View view = null;
	Dialog dialog = null;
	int[] titleIds = {R.id.title
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content view is set, so it comes
		// ahead of super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.sys_view_advice);
			title=this.getIntent().getStringExtra("title");//取出上级关键字 
			uid = AppConfig.userInfo.getString("uid"); 
			/**  top bar   */
			menuButton = (Button) this.findViewById(R.id.menuBtn);
			TextView titleView =(TextView)this.findViewById(R.id.topbar_title);
			// Only flags exactly equal to 1 give the report title; any other value, including 0 or
			// combined flags, gives the feedback title.
			if(this.getIntent().getFlags()==1)
			titleView.setText("用户举报");
			else
			titleView.setText("意见反馈");
			menuButton.setOnClickListener(new AdviceSubmitListener(this));
			Button submitButton=(Button) this.findViewById(R.id.menuBtn2);
			submitButton.setText("提交");
			submitButton.setOnClickListener(new AdviceSubmitListener(this));
			this.handler = new AdviceHandler(this);
			}
			catch (Exception e) {
			e.printStackTrace();
		}
	}
}
