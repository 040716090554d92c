/*
 * Builds the chat list screen and owns the state its helper classes share: the contacts in items,
 * the adapter rows built from them, the avatar cache, the handler and the current dialog.
 * createView inflates the layout and creates the ChatListHandler. It then either starts a login
 * with saved credentials or, when a user is already known, starts ChatListLoader and binds the
 * list. bindViews must run after createView has set rootView, because it looks up the list and the
 * progress bar there.
 */
package com.zenteno.social;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

import com.zenteno.menu.ChatListAdapter;
import com.zenteno.net.LoginTask;
import com.zenteno.data.BaseInfoDao;
import com.zenteno.util.AppConfig;

public final class ChatListPage {
	View rootView = null;
	Activity activity;
	Intent intent;
	Bundle extras;
	Dialog dialog = null;
	ChatListAdapter adapter;
	int count;
	ListView listView;
	ProgressBar loadingBar;
	boolean loading = false;
	String uid;
	/**
	 * Maps uid to a downloaded Drawable; AvatarLoader threads write it, and the handler and the
	 * scroll listener read it.
	 */
	final Map avatarCache = new HashMap();
	/**
	 * One Map per contact from ContactDao, with content replaced by ChatListLoader; list positions
	 * index into it.
	 */
	List items = new ArrayList();
	Handler handler;
	private Button menuButton;
	/**
	 * keys and viewIds are parallel arrays: keys[i] is shown in viewIds[i], e.g. ctime in
	 * datetime. ChatListHandler and DeleteClickListener treat indexes 1 and 2 specially, so
	 * reordering keys changes which field gets formatted.
	 */
	String[] keys = { "nick", "uid", "ctime", "content", "urnum" };
	int[] viewIds = { R.id.nickname, R.id.uid, R.id.datetime, R.id.content,
			R.id.stat };
	private int page = 1;
	/**
	 * The list the adapter renders. It is cleared and refilled in place rather than reassigned,
	 * because the adapter was constructed with this list.
	 */
	ArrayList rows = new ArrayList();

	public ChatListPage(Activity activity) {
		this.activity = activity;
	}

	final void bindViews() {
		loadingBar = (ProgressBar) rootView.findViewById(R.id.load);
		listView = (ListView) rootView.findViewById(R.id.listView);
		adapter = new ChatListAdapter(activity, rows, R.layout.chat_item, keys,
				viewIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatListItemClickListener(this));
		listView.setOnScrollListener(new ChatListScrollListener(this));
		listView.setOnItemLongClickListener(new ChatListLongClickListener(this));
	}

	/**
	 * Get menu button reference
	 */
	public final Button getMenuButton() {
		return this.menuButton;
	}

	public final View createView() {
		try {
			rootView = LayoutInflater.from(activity).inflate(R.layout.hs_main,
					null);
			menuButton = (Button) rootView.findViewById(R.id.menuBtn);
			final TextView titleView = (TextView) rootView
					.findViewById(R.id.topbar_title);
			titleView.setText("聊天列表");
			handler = new ChatListHandler(this);

			// With no cached user, the first saved base-info row supplies the username from memo1
			// and the password from memo2. LoginTask is given this page's handler, and the list is
			// set up only when that handler receives code 5.
			if (AppConfig.userInfo == null) {
				Map credentials = (Map) BaseInfoDao.listBaseInfo().get(0);
				List params = new ArrayList();

				BasicNameValuePair usernameParam = new BasicNameValuePair(
						"userVO.username", (String) credentials.get("memo1"));
				BasicNameValuePair passwordParam = new BasicNameValuePair(
						"userVO.password", (String) credentials.get("memo2"));

				params.add(usernameParam);
				params.add(passwordParam);
				// Kept in dialog so that code 5 can dismiss it.
				dialog = ProgressDialog.show(activity, null, "请求数据中，请稍后...");
				LoginTask task = new LoginTask(activity, params, handler);
				new Thread(task).start();
			} else {
				uid = AppConfig.userInfo.getString("uid");
				new Thread(new ChatListLoader(this)).start();

				bindViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If an exception occurs after inflation, the partly set up rootView is still returned; if
		// inflation itself fails, null is returned.
		return rootView;
	}

}
