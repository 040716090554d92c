/*
 * Runs the login post on a background thread and reports to the activity's handler. It sends
 * message 1 after storing the returned profile in activity.userInfo, and message 2 otherwise,
 * network and JSON errors included.
 */
package com.zenteno.ui2;

import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 保存资料后重新登录, 取回最新资料
 */
final class LoginRequest implements Runnable {

	final SelfCentorActivity	activity;
	List						params;

	LoginRequest(SelfCentorActivity activity, List params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public final void run() {
		try {
			JSONObject json = HttpUtil
					.postForJson("http://www.travel-site.example/m1_login.action", params);
			String result = json.getString("result");
			// The result field is itself JSON text, and it is parsed only when it contains the
			// marker string.
			if (result.contains("matgree")) {
				activity.userInfo = new JSONObject(result);
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}

}
