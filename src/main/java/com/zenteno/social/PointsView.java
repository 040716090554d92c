/*
 * Builds the points screen: inflates the layout, sets the title, creates a PointsHandler and reads
 * the uid. Both buttons then get their own PointsClickListener, which tells them apart by view id.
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

public final class PointsView
{
   Activity activity;
   String uid;
   Bundle bundle;
   Intent intent;
   private final Map cache = new HashMap();
   boolean refreshing = false;
   View rootView = null;
   Dialog dialog = null;
   List dataList = new ArrayList();
   int pageIndex = 0;
   Handler handler;

   public PointsView(Activity activity)
   {
      this.activity = activity;
   }

   /**
    * Null until createView has run.
    */
   private Button menuButton;

public final Button getMenuButton() {
      return this.menuButton;
   }

   public final View createView() {
	   // Any exception, such as JSONException when AppConfig.userInfo lacks "uid", is printed, and
	   // the partly wired rootView is still returned; it is null if inflating fails.
	   try
	      {
	    	 rootView = LayoutInflater.from(activity).inflate(R.layout.sys_view_incinteral, null);
	         this.menuButton = (Button)this.rootView.findViewById(R.id.menuBtn);

	         TextView titleBar = (TextView)rootView.findViewById(R.id.topbar_title);
	         titleBar.setText("积分获取");
	         
	         this.handler = new PointsHandler(this);
	         
	         this.uid = AppConfig.userInfo.getString("uid");
	         
	         Button bt = (Button)rootView.findViewById(R.id.bt1);
	         bt.setOnClickListener(new PointsClickListener(this));
	         
	         bt = (Button)rootView.findViewById(R.id.bt2);
	         bt.setOnClickListener(new PointsClickListener(this));
	  
	      }
	      catch (Exception e)
	      {
	         e.printStackTrace();
	      }

	return this.rootView;
   }
   
}
