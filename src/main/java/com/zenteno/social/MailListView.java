/*
 * Builds the mail list screen and holds its state. createView inflates the layout, creates the
 * handler, starts the first MailFetchTask and wires the adapter, footer and listeners. The helper
 * classes share this object's fields directly: fetch tasks append to mails, buildMailData turns
 * mails into mailData rows, and totalCount, totalMails and pageId drive paging.
 */
package com.zenteno.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenteno.menu.MailListAdapter;
import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MailListView {
	
	Activity activity;
	
	public MailListView(Activity activity) {
		this.activity = activity;
	}

	// Rebuilds the adapter rows from the loaded mails and starts loading their avatars
	static void buildMailData(MailListView owner, ArrayList list) throws JSONException {
		// Rows are rebuilt from scratch on every call, so mailData matches mails in order and
		// length.
		list.clear();
		for (int index = 0; index < owner.mails.size(); index++) {
			JSONObject json = (JSONObject)owner.mails.get(index);
			Map fields = new HashMap();
			// For indexes 2, 3 and 4, the value is derived; every other key is copied from the
			// mail's own field of that name.
			for (int i = 0; i < owner.fieldKeys.length; i++) {
				switch (i) {
				case 2:
					// Index 2 is the default picture chosen by sex: "0" gives nopic2 and anything
					// else nopic1; a missing bundle or Attr throws and stops the whole rebuild.
					if (json.getJSONObject("bundle").getJSONObject("Attr").getString("sex").equals("0")) {
						fields.put(owner.fieldKeys[i], R.drawable.nopic2);
					} else {
						fields.put(owner.fieldKeys[i], R.drawable.nopic1);
					}
					
					break;
				case 3:
					if (json.getString("remark").equals("1")) {
						fields.put(owner.fieldKeys[i], R.drawable.mail1);
					} else {
						fields.put(owner.fieldKeys[i], R.drawable.mail2);
					}
					break;
				case 4:
					String nick = json.getJSONObject("bundle").getJSONObject("Attr").getString("nickname");
					fields.put(owner.fieldKeys[i], nick);
					break;
				default:
					String item = json.getString(owner.fieldKeys[i]);
					fields.put(owner.fieldKeys[i], item);
					break;
				}
			}
			list.add(fields);
			
			// 头像地址
			String avatarLink = "http://cdn.server.example/"
					+ json.getJSONObject("bundle").getJSONObject("Attr")
							.getString("photoPath");
			new Thread(new MailAvatarLoadTask(owner, avatarLink,json.getJSONObject("bundle").getJSONObject("Attr").getString("nickname"))).start();
			
		}
	}

	/**
	 * Makes the footer visible and spins its image with the tip animation at a constant rate;
	 * callers set the footer text themselves.
	 */
	final void showLoadingFooter(){
		footerView.setVisibility(View.VISIBLE);
		ImageView img = (ImageView) footerView.findViewById(R.id.ItemImage);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();  
        animation.setInterpolator(lin);  
        if (animation != null){  
        	img.startAnimation(animation);  
        }
	}

	/**
	 * Shows the footer with a loading text and fetches page pageId for the current user on a new
	 * MailFetchTask, which raises pageId once the server answers.
	 */
	static void loadNextPage(MailListView owner) {
		owner.showLoadingFooter();
		TextView textView = (TextView) owner.footerView
				.findViewById(R.id.txt);
		textView.setText("  玩命加载中...");
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mobileType", owner.userId));
		params.add(new BasicNameValuePair("mailVO.pageid", owner.pageId
				+ ""));
		params.add(new BasicNameValuePair("mailVO.tuid", owner.userId));
		// 读取新数据
		new Thread(new MailFetchTask(owner, params)).start();
	}
	
	View footerView;
	
	String userId;
	boolean loading = false;
	
	private Button menuButton;
	
	public final Button getMenuButton() {
		return menuButton;
	}
	
	final Map avatarUrls = new HashMap();
	
	public final View createView() {
		try {
			rootView = LayoutInflater.from(activity).inflate(R.layout.hs_main, null);
			menuButton = (Button)rootView.findViewById(R.id.menuBtn);
			TextView titleText = (TextView)rootView.findViewById(R.id.topbar_title);
			titleText.setText("邮件列表");
			
			handler = new MailListHandler(this);
			
			userId = AppConfig.userInfo.getString("uid");
			
			List params = new ArrayList();
			params.add(new BasicNameValuePair("mobileType",userId));
			params.add(new BasicNameValuePair("mailVO.tuid",userId));
			// The handler belongs to the thread running createView, so this fetch's message 6 is
			// handled only after this method returns and the adapter exists.
			new Thread(new MailFetchTask(MailListView.this,params)).start();
			loadingBar = (ProgressBar)rootView.findViewById(R.id.load);
			
			mailListView = (ListView)rootView.findViewById(R.id.listView);
			adapter = new MailListAdapter(activity,mailData,fieldKeys,viewIds);
			footerView = activity.getLayoutInflater().inflate(R.layout.list_load, null);
			showLoadingFooter();
			mailListView.addFooterView(footerView);
			footerView.setVisibility(View.GONE); // 初始化隐藏
			mailListView.setAdapter(adapter);
			mailListView.setOnItemClickListener(new MailItemClickListener(this));
			mailListView.setOnScrollListener(new MailListScrollListener(this));
			mailListView.setOnItemLongClickListener(new MailDeleteListener(this));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
		
	}
	
	Dialog dialog = null;
	
	JSONObject mailResponse;
	JSONArray mailList;
	
	int totalMails;
	
	ListView mailListView;
	
	View rootView = null;
	
	/**
	 * These keys are matched by index to viewIds, and buildMailData relies on their order for
	 * indexes 2, 3 and 4.
	 */
	String [] fieldKeys = {"title","curTime","pic","sign","nick"};
	int [] viewIds = {R.id.title,R.id.datetime,R.id.pic,R.id.ItemImage,R.id.nickname};
	ArrayList mailData ;
	
	/**
	 * This is the adapter's row count after the last rebuild, compared with lastVisibleIndex and
	 * totalMails to decide on paging.
	 */
	int totalCount;
	int lastVisibleIndex;
	
	Intent intent;
	Bundle data;
	ProgressBar loadingBar;
	
	List mails = new ArrayList();
	
	/**
	 * This is the page to ask for next; it starts at 1 and is raised by MailFetchTask. The first
	 * request sends no page id.
	 */
	int pageId = 1;
	
	Handler handler;
	
	MailListAdapter adapter;
	
	{
		mailData = new ArrayList();
	}

}
