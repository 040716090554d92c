/*
 * Posts the feedback parameters on a background thread and hands the server's "result" string to
 * the owner's handler as message 3 under the key "json", where AdviceHandler shows it and closes
 * the screen.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import com.zenteno.util.HttpUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * 意见反馈线程
 *
 */
final class FeedbackTask implements Runnable {
	final AdviceActivity owner;
	
	List params;

	public FeedbackTask(AdviceActivity owner, List params) {
		this.owner = owner;
		this.params = params;//获取提交的参数
	}

	@Override
	public final void run() {
		try{
			JSONObject json = HttpUtil.postForJson("http://www.appsite.example/wayun_feedback.htm", params);
			String result=json.getString("result");
			//通知界面更新
			final Message msg= owner.handler.obtainMessage();
			Bundle b=new Bundle();
			b.putString("json",result);
			msg.setData(b);
			msg.what=3;
			owner.handler.sendMessage(msg);
		}catch(Exception e){  
			e.printStackTrace();  
		}
	}
}
