/*
 * Builds the about panel's view for a host activity. inflateView inflates the layout, titles its
 * top bar, reads the current user's uid from AppConfig.userInfo, and wires the advice button to an
 * AdviceClickListener that receives this panel. The menu button is exposed through getMenuButton
 * so the caller can attach its own handler.
 */
package com.zenteno.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

 /**
  *	关于云友面板  
  */ 
public final class AboutPanel { 
	Activity activity;
	Bundle savedState;
	Handler handler;
	String uid;
	Intent launchIntent;
	/**控件*/ 
	private  Button menuButton;
	private final Map viewCache=new HashMap();
	/* views */
	boolean clickable = false;
	View rootView = null;
	Dialog dialog = null;
	List items=new ArrayList();
	int count=0;
	public AboutPanel(Activity context) {
		 activity=context; 
	}
	public final Button getMenuButton() { return menuButton;}
	/**
	 * Any failure is only printed, so the returned view may be partly wired, or null if inflation
	 * itself failed. getMenuButton returns null until this method has run.
	 */
	public final View inflateView() {
		try { 
		 rootView = LayoutInflater.from(activity).inflate(R.layout.sys_view_about, null);
		 menuButton = (Button) rootView.findViewById(R.id.menuBtn);
		 TextView titleView =(TextView) rootView.findViewById(R.id.topbar_title);
		 titleView.setText("关于云友");
		 handler = new MailDetailHandler(this);
		 uid = AppConfig.userInfo.getString("uid"); 
		 /*发意见*/
		 Button adviceButton=(Button)rootView .findViewById(R.id.bt1);
		 adviceButton.setOnClickListener(new AdviceClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}  
		return rootView;
	 }	 
}
