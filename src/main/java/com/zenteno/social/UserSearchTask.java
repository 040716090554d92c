/*
 * Searches users by the given uid on a worker thread. It forwards the first entry of the reply's
 * UserList to the activity's handler as code 8, which opens PersonInfoActivity. Any failure,
 * including an empty list with no index 0, sends an empty message with code 11 instead.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenteno.util.HttpUtil;

/**
 * 查找用户
 */
final class UserSearchTask implements Runnable {

	final FriendInfoActivity activity;

	List params;

	public UserSearchTask(FriendInfoActivity activity, List params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public final void run() {
		try {
			JSONObject json = HttpUtil.postForJson("http://www.appserver.example/m1_searchAll.action", params);
			JSONObject resultJson = new JSONObject(json.getString("result"));
			JSONArray users = resultJson.getJSONArray("UserList");
			String firstUser = users.getString(0);
			Message msg = activity.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("json", firstUser);
			msg.setData(data);
			msg.what = 8;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(11);
		}
	}
}
