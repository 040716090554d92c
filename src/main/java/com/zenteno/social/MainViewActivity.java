/*
 * Hosts the app's main screen: a horizontal scroll view with a side menu over the main page. If
 * AppConfig.userInfo is already set, onCreate builds the menu at once; otherwise it logs in on a
 * background thread with the stored credentials and leaves setUpMenu to MainHandler. setUpMenu
 * also starts MessagePollTask. onKeyDown turns the back key into close-menu or
 * press-twice-to-exit.
 */
package com.zenteno.social;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteno.menu.MenuAdapter;
import com.zenteno.data.BaseInfoDao;
import com.zenteno.position.ButtonPositioner;
import com.zenteno.net.LoginTask;
import com.zenteno.ui.MenuHorizontalScrollView;
import com.zenteno.util.AppConfig;
import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 *	界面切换
 */
public class MainViewActivity extends MainActivity {

	MenuHorizontalScrollView menuScrollView;
	private ListView menuList;
	Handler  handler;
	private View mainPage;
	private  Button menuButton;
	MenuAdapter menuAdapter;
	private View [] pages;
	View rootView;
	boolean exitPending = false;
	Dialog dialog=null;
	private View.OnClickListener clickListener = new MainClickListener(this);
	/**  Set up menu    */
	final void setUpMenu() {
		//菜单、一级页按钮和窗口的布局
		rootView = LayoutInflater.from(this).inflate(R.layout.menu_scroll_view, null);
		// setUpMenu needs AppConfig.userInfo to be set. The content view is installed first
		// because findViewById searches only the current content. The intent's flags go to
		// MenuAdapter, for example 3 when FriendInfoActivity returns here.
		setContentView(rootView); 
		menuScrollView = (MenuHorizontalScrollView) findViewById(R.id.mScrollView);
		//  菜单内部列表的适配器   
		menuAdapter = new MenuAdapter(this,this.getIntent().getFlags());	
		menuList = (ListView) findViewById(R.id.menuList);
		menuList.setAdapter(menuAdapter);
		try {
			TextView menuText = (TextView)rootView.findViewById(R.id.menuText);
			TextView idText = (TextView)rootView.findViewById(R.id.menuText1);
			menuText.setText(AppConfig.userInfo.getString("nickname"));//显示MainMenu中的昵称
			idText.setText("(ID:"+AppConfig.userInfo.getString("uid")+")");
			String vipLevel=AppConfig.userInfo.getString("vipLevel");
            String sex=AppConfig.userInfo.getString("sex");
            Drawable drawable=getResources().getDrawable(com.zenteno.util.GenderUtil.getAvatarResId(vipLevel, com.zenteno.util.GenderUtil.getGenderText(sex)));
	    	  // The menu avatar is enlarged by 20 pixels each way, against 2 pixels on the profile
	    	  // screens.
	    	  drawable.setBounds(0, 0, drawable.getIntrinsicWidth()+20, drawable.getIntrinsicHeight()+20);
	    	  menuText.setCompoundDrawables(drawable, null, null, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 创建主页布局, 并获取主页中的按钮 
		PageLoader pageLoader = new PageLoader(this);
		mainPage = pageLoader.loadView();  //加载主页布局	
		menuButton = pageLoader.getButton();
		menuButton.setOnClickListener(clickListener);
		View backView = new View(this);
		backView.setBackgroundColor(Color.TRANSPARENT);
		// Index 0 is a transparent back view and index 1 is the main page. They are passed to
		// initMenu with a ButtonPositioner for menuButton and the menu list, and menuButton is
		// also set as the toggle.
		pages =  new View []{backView/*back*/, mainPage/*front*/	}; 
		menuScrollView.initMenu(pages, new ButtonPositioner(menuButton), menuList);
		menuScrollView.setToggleButton(menuButton);
		// A new polling thread starts every time setUpMenu runs.
		new Thread(new MessagePollTask(this)).start(); 
	}
	public final MenuHorizontalScrollView getMenuScrollView() {
		return menuScrollView ;
  	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化handler 
		this.handler = new MainHandler(this);
		if(AppConfig.userInfo== null){
			// Credentials come from the first stored base-info row, memo1 as username and memo2 as
			// password. An empty list makes get(0) throw here.
			Map dbinfo=(Map)BaseInfoDao.listBaseInfo().get(0);
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			BasicNameValuePair usernameParam = new BasicNameValuePair("userVO.username",(String)dbinfo.get("memo1"));
			BasicNameValuePair passwordParam = new BasicNameValuePair("userVO.password",(String)dbinfo.get("memo2"));
			  
			params.add(usernameParam);
			params.add(passwordParam);
			new Thread(new LoginTask(this,params,handler)).start();// 用户登录	
			// The menu needs the user: MainHandler's message 5 sets it up after the login.
		} else {
			// 菜單滑動任務
			setUpMenu();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
    if (keyCode == KeyEvent.KEYCODE_BACK) { //  监控是不是按键
     // Back closes the menu while the static isExpend flag says it is open. Otherwise the first
     // press shows a toast, sets exitPending and starts ExitPromptTimer. A second press while
     // exitPending is still true reaches super.onKeyDown and the default back behavior. Other keys
     // always go to super.
     if (MenuHorizontalScrollView.isExpend) {  //  根据  菜单开状态
    	 menuScrollView.toggleMenu();
      return true;
     } else if (!exitPending) {    // 退出提示

      Toast.makeText(getApplicationContext(), "再按一次退出程序",
        Toast.LENGTH_SHORT).show(); 
      exitPending = true;
      //  取消退出的待提示状态.
      new Thread(new ExitPromptTimer(this)).start();
      return true;
     }
    }
    return super.onKeyDown(keyCode, event);   }
	 
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	 
}
