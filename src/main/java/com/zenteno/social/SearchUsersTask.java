/*
 * Fetches one page of members off the UI thread. It posts params to the search action, increments
 * pageId, stores the result's UserList and count on the owner, appends every member to pending,
 * and sends what=6. Any failure sends what=11 instead.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONObject;

final class SearchUsersTask implements Runnable {
	final MemberListPage owner;
	List params;

	public SearchUsersTask(MemberListPage owner, List param) {
		this.owner = owner;
		params = param;
	}

	@Override
	public final void run() {
		try {
			String url = "http://www.app.example/m1_searchAll.action";
			JSONObject response = HttpUtil.postForJson(url, params);
			// pageId advances before the result is parsed, so a reply whose result cannot be read
			// still moves to the next page.
			owner.pageId++;
			owner.userInfo = new JSONObject(response.getString("result"));
			owner.jsonList = owner.userInfo.getJSONArray("UserList");
			owner.serverTotal = owner.userInfo.getInt("count");
			JSONObject member = null;
			for (int i = 0; i < owner.jsonList.length(); i++) {
				member = owner.jsonList.getJSONObject(i);
				owner.pending.add(member);
			}
			Message msg = owner.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("json", response.toString());
			msg.setData(data);
			msg.what = 6;
			owner.handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(11);
		}

	}
}
