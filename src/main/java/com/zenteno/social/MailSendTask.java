/*
 * Posts the reply parameters through HttpUtil.postForJson on a background thread and passes the
 * response's "result" string to the activity's handler as message 6 under "json". On any failure,
 * the exception is printed and no message is sent, so the reply fields keep their text.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONObject;

final class MailSendTask implements Runnable {
	
	final MailInfoActivity activity;
	
	List params = null;

	public MailSendTask(MailInfoActivity activity,List params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public final void run() {
		JSONObject result = null;
		try {
			result = HttpUtil.postForJson(
					"http://www.server.example/mmb_sendMail.action", params);
			String info = result.getString("result");
			Message msg = activity.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("json", info);
			msg.setData(data);
			msg.what = 6;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
