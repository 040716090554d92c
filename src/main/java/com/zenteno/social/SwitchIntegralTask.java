/*
 * Sends the integral exchange request off the UI thread and reports back to IntegralPanel's
 * handler with what=6. The server's result string, or null on failure, goes under "json".
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONObject;

final class SwitchIntegralTask  implements Runnable{
	List params;
	final IntegralPanel owner;
	public SwitchIntegralTask(IntegralPanel owner,List params){
		this.owner = owner;
		this.params = params;
	}
	@Override
	public final void run(){
		String message = null;
		try {
			String url = "http://www.app.example/mpa_swichIntegral.action";
			JSONObject response = HttpUtil.postForJson(url,params);
			// Only the result field is passed on; IntegralHandler shows it and checks it for 成功.
			message = response.getString("result");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 无论成功与否都通知界面，失败时内容为 null
			Message msg = owner.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("json",message);
			msg.setData(data);
	    	msg.what=6;
	    	owner.handler.sendMessage(msg);
		}
	}
}
