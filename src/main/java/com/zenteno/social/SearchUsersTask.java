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
			JSONObject vo = HttpUtil.postForJson(url, params);
			owner.pageId++;
			owner.userInfo = new JSONObject(vo.getString("result"));
			owner.jsonList = owner.userInfo.getJSONArray("UserList");
			owner.lastPosition = owner.userInfo.getInt("count");
			JSONObject v = null;
			for (int i = 0; i < owner.jsonList.length(); i++) {
				v = owner.jsonList.getJSONObject(i);
				owner.pending.add(v);
			}
			Message msg = owner.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("json", vo.toString());
			msg.setData(data);
			msg.what = 6;
			owner.handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(11);
		}

	}
}
