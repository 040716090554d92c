/*
 * Posts the login parameters and parses the server's "result" string as JSON into the shared
 * AppConfig.userInfo. It then tells the Handler with message 5, whether the login succeeded or
 * failed.
 */
package com.zenteno.net;

import android.content.Context;
import android.os.Handler;

import com.zenteno.ui2.R;
import com.zenteno.util.AppConfig;
import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONObject;

public final class LoginTask implements Runnable {
	Context	context;
	List	params;
	Handler	handler;

	public LoginTask(Context c, List params, Handler handler) {
		context = c;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			JSONObject json = HttpUtil.postForJson("http://www.server.example/m1_login.action", params);
			String loginResult = json.getString("result");
			AppConfig.userInfo = new JSONObject(loginResult);
			// Only the first login sets an avatar. A bundled default chosen by sex ("0" gives
			// nopic2, anything else nopic1) shows at once, and an AvatarLoadTask thread swaps in
			// the downloaded photo if the download succeeds.
			if (AppConfig.avatar == null) {
				AppConfig.avatar = AppConfig.userInfo.getString("sex").equals("0") ? context.getResources().getDrawable(R.drawable.nopic2) : context.getResources().getDrawable(R.drawable.nopic1);
				Thread t = new Thread(new AvatarLoadTask(this, "http://static.server.example/" + AppConfig.userInfo.getString("photoPath")));
				t.start();
			}
			handler.sendEmptyMessage(5);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed login also answers; AppConfig.userInfo is then left unset.
			handler.sendEmptyMessage(5);
		}
	}
}
