/*
 * Handles a tap on a menu row by moving the single selection to that row. If the row is the
 * current screen, it toggles the menu through MainViewActivity instead of navigating. Otherwise
 * rows 5 and 6 open LoveWallActivity and SelfCentorActivity with the user info JSON, and rows 11
 * and 12 ask for confirmation in a dialog. Every other row restarts MainViewActivity with the
 * row's target as intent flags and finishes the current activity.
 */
package com.zenteno.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;
import com.zenteno.ui2.SelfCentorActivity;
import com.zenteno.social.LoveWallActivity;
import com.zenteno.social.MainViewActivity;

import org.json.JSONException;

final class MenuItemClickListener implements View.OnClickListener {
	final MenuAdapter adapter;
	 final int position;
	 MenuItemClickListener(MenuAdapter adapter,int position){
		 this.adapter = adapter;
		 this.position = position;
	 }
	@Override
	public final void onClick(View v) {
		// All flags are cleared before one is set, so at most one row is highlighted.
		for(int i=0;i<adapter.count;i++){
			adapter.selected[i] = false;
		}
		adapter.selected[position] = true; 
		// The toggle branch casts the activity to MainViewActivity, so any other host activity
		// throws ClassCastException here.
		if(adapter.selectedIndex == position){
			((MainViewActivity)adapter.activity).getMenuScrollView().toggleMenu();
		}else{
			switch(position){
			
			case 5:
				Intent loveWallIntent = new Intent(adapter.activity,LoveWallActivity.class);
				//获取用户基本信息，将vo对象中的全部属性传到该 activity
				loveWallIntent.putExtra("vo",AppConfig.userInfo.toString());
				adapter.startMenuActivity(loveWallIntent);
				break;
			case 6:
				try {
					Intent profileIntent = new Intent(adapter.activity,SelfCentorActivity.class);
					//获取用户基本信息，将vo对象中的全部属性传到该 activity
					profileIntent.putExtra("vo",AppConfig.userInfo.toString());
					// getString throws JSONException when provinceList is missing, and the catch
					// then skips starting the screen.
					profileIntent.putExtra("provinceList",AppConfig.userInfo.getString("provinceList"));
					adapter.startMenuActivity(profileIntent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 11:
				new AlertDialog.Builder(adapter.activity).setTitle("提示")
											.setMessage("确定注销用户？")
											.setPositiveButton("确定",new SwitchUserListener(adapter))
											.setNegativeButton("取消", new LogoutCancelListener(adapter))
											.create()
											.show();
				break;
			case 12:
				new AlertDialog.Builder(adapter.activity).setTitle("提示")
											.setMessage("退出云友平台？\n不能收到及时消息!\n不能增长云积分！")
											.setPositiveButton("确定",new ExitConfirmListener(adapter))
											.setNegativeButton("取消", new ExitCancelListener(adapter))
											.create()
											.show();
				break;
			default:
				int target = adapter.menuTargets[position];
		    	Intent intent = new Intent(); 
		        intent.setClass(adapter.activity, MainViewActivity.class); 
		        // The row's target is passed as the intent's flags value; for example, row 3 sets
		        // flags to 3.
		        intent.setFlags(target);
		        adapter.activity.startActivity(intent);
		        adapter.activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
		        adapter.activity.finish();
				break;
			}
	     }
		// Invalidating makes every row redraw with the new highlight.
		adapter.notifyDataSetInvalidated();
		Handler handler = new Handler();
		// The Handler is bound to the current thread's looper, so the runnable runs on a later
		// pass of that loop.
		handler.post(new MenuItemClickRunnable(this));
		
	}
	
}
