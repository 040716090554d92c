/*
 * Background job that posts the login form parameters and hands the reply to the activity's
 * handler. The JSON text goes in the bundle under "json" with code 3, and any exception, network
 * or parsing, sends code 1 instead.
 */
package com.zenteno.ui2;

import android.os.Bundle;
import android.os.Message;

import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONObject;

final class LoginTask implements Runnable {

	final ZentenoActivity	activity;
	List									params;

	public LoginTask(ZentenoActivity activity, List params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public final void run() {
		try {
			JSONObject json = HttpUtil
					.postForJson("http://www.travel-site.example/m1_login.action", params);
			Message msg = activity.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("json", json.toString());
			msg.setData(data);
			msg.what = 3;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		}
	}

}
