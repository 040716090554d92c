/*
 * Background loop that posts the logged-in user's uid to the message-check endpoint every 30
 * seconds. It forwards the response's result string to the main activity's handler as message 6,
 * where MainHandler splits it into menu alerts. AppConfig.userInfo must be set before the task
 * starts.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.zenteno.util.AppConfig;
import com.zenteno.util.HttpUtil;

final class MessagePollTask implements Runnable{
	final MainViewActivity activity;
	

	MessagePollTask(MainViewActivity activityArg) {
		this.activity = activityArg;
	}

	@Override
	public final void run() {
		try{
			while (true) {
				List params = new ArrayList();
				String url = "http://www.chatsite.example/msg_msg_new.action?friendVO.isverify=0&mailVO.remark=0";

				params.add(new BasicNameValuePair("friendVO.tuid", AppConfig.userInfo
						.getString("uid")));
				
				params.add(new BasicNameValuePair("mailVO.tuid", AppConfig.userInfo
						.getString("uid")));
				
			
				JSONObject json = null;
				json = HttpUtil.postForJson(url, params);
				Message message = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("json", json.getString("result"));
				message.setData(bundle);
				message.what = 6;
				activity.handler.sendMessage(message);
	
				// The catch sits outside the while, so any exception, including a failed request
				// or a null response, ends polling for good.
				Thread.sleep(30000);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
