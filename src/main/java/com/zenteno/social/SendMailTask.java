/*
 * Posts the mail parameters on a worker thread and sends the reply's "result" string to the
 * activity's handler as code 3, where it is shown as a toast. On any failure only the trace is
 * printed and no message is sent, so the mail dialog stays open.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import java.util.List;

import org.json.JSONObject;

import com.zenteno.util.HttpUtil;

/**
 * 发送邮件
 */
final class SendMailTask implements Runnable {

	final FriendInfoActivity activity;

	List params;

	public SendMailTask(FriendInfoActivity activity, List params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		try {
			JSONObject json = HttpUtil.postForJson("http://www.appserver.example/mmb_sendMail.action", params);
			String result = json.getString("result");
			Message msg = activity.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("json", result);
			msg.setData(data);
			msg.what = 3;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
