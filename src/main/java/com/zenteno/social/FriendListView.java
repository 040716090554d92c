/*
 * Builds the friend list screen and holds the state shared by its handler, listeners and tasks.
 * createView creates the handler before starting the first FriendsLoadTask, which posts to it, and
 * then wires the adapter, hidden footer and listeners. friends holds the raw friend JSON across
 * pages, while items holds one display map per friend in the same order. totalCount, serverTotal,
 * lastVisible and pageIndex coordinate paging. Worker threads write friends, pageIndex and
 * imageUrls, and all view changes go through the handler.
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

import com.zenteno.menu.ChatListAdapter;
import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 朋友列表视图
 */
public final class FriendListView {
	String uid;

	Bundle msgData;
	Activity activity;
	View rootView = null;
	Dialog dialog = null;
	JSONObject resultJson;
	JSONArray friendList;
	View footerView;
	// adapterview中显示的数据项
	ArrayList<Map<String, Object>> items;
	/**
	 * serverTotal is the server's count, totalCount the number of rows in the adapter, lastVisible
	 * the last on-screen position, and pageIndex the next page to request.
	 */
	int serverTotal, totalCount, lastVisible, pageIndex = 1;
	// 列表项中的字段名
	String[] fromKeys = { "nickname", "age", "stat", "curTime" };
	// 对应页面view的id
	int[] toViewIds = { R.id.nickname, R.id.age, R.id.stat, R.id.datetime };
	private Button menuButton;
	Intent intent;
	Handler handler;
	ListView listView;
	/**
	 * Positions reported by the list index into this list. It grows by page appends and shrinks by
	 * deletion.
	 */
	List friends = new ArrayList();
	ProgressBar loadProgress;
	ChatListAdapter adapter;
	boolean loading = false;

	/**
	 * Maps uid to photo URL. ImageLoadTask fills it on worker threads, and the scroll listener
	 * reads it.
	 */
	final Map imageUrls = new HashMap();

	public FriendListView(Activity activity) {
		super();
		items = new ArrayList<Map<String, Object>>();
		this.activity = activity;
	}

	final void showFooter() {
		footerView.setVisibility(View.VISIBLE);
		ImageView iv = (ImageView) footerView.findViewById(R.id.ItemImage);
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.tip);
		anim.setInterpolator(new LinearInterpolator());
		if (anim != null) {
			iv.startAnimation(anim);
		}
	}

	public final Button getMenuButton() {
		return menuButton;
	}

	/**
	 * 创建根视图
	 */
	public final View createView() {
		try {
			rootView = LayoutInflater.from(activity).inflate(R.layout.hs_main,
					null);
			menuButton = (Button) rootView.findViewById(R.id.menuBtn);
			TextView title = (TextView) rootView.findViewById(R.id.topbar_title);
			title.setText("好友列表");
			// The handler must exist before the load thread starts, because FriendsLoadTask always
			// posts to it.
			handler = new FriendListHandler(this);
			uid = AppConfig.userInfo.getString("uid");
			// The first request carries no page id. The user's uid goes in as both mobileType and
			// friendVO.tuid.
			List params = new ArrayList();
			params.add(new BasicNameValuePair("mobileType", uid));
			params.add(new BasicNameValuePair("friendVO.tuid", uid));
			new Thread(new FriendsLoadTask(this, params)).start();

			loadProgress = (ProgressBar) rootView.findViewById(R.id.load);
			listView = (ListView) rootView.findViewById(R.id.listView);

			// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
			adapter = new ChatListAdapter(activity, items,
					R.layout.friend_item, fromKeys, toViewIds);
			footerView = activity.getLayoutInflater().inflate(
					R.layout.list_load, null);
			// The footer is added before setAdapter and then hidden until scrolling reaches the
			// end.
			showFooter();
			listView.addFooterView(footerView);
			footerView.setVisibility(View.GONE);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new FriendItemClickListener(this));
			listView.setOnScrollListener(new FriendListScrollListener(this));
			listView.setOnItemLongClickListener(new FriendListLongClickListener(this));
		} catch (Exception e) {
			// On failure the trace is printed, and rootView is returned as far as it was built,
			// which may be null.
			e.printStackTrace();
		}

		return rootView;
	}
}
