/*
 * Fetches one page of friends on a worker thread. It appends them to owner.friends, records the
 * server's total count and advances pageIndex. It then always notifies the list handler with code
 * 6, even when the request or parsing failed.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import java.util.List;

import org.json.JSONObject;

import com.zenteno.util.HttpUtil;

/**
 * 加载好友
 */
final class FriendsLoadTask implements Runnable {

	final FriendListView owner;

	List params;

	public FriendsLoadTask(FriendListView owner, List params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public final void run() {
		JSONObject json = null;
		try {
			json = HttpUtil.postForJson("http://www.appserver.example/mmb_getFriends.action", params);
			// pageIndex rises as soon as the post returns, before parsing, so a malformed reply
			// still moves to the next page.
			owner.pageIndex++;
			owner.resultJson = new JSONObject(json.getString("result"));
			owner.friendList = owner.resultJson.getJSONArray("friendList");
			owner.serverTotal = owner.resultJson.getInt("count");
			for (int i = 0; i < owner.friendList.length(); i++) {
				owner.friends.add(owner.friendList.getJSONObject(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sent from finally, so the handler always hides the progress bar. If the post threw,
			// json is null in the bundle.
			Message m = owner.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("json", json != null ? json.toString() : null);
			m.setData(data);
			m.what = 6;
			owner.handler.sendMessage(m);
		}
	}
}
