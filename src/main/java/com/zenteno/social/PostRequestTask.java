/*
 * Background task that posts the given parameters to a URL through HttpUtil. It hands the
 * response's result field, as a string, to the profile activity's handler as message 3. Any
 * failure, such as a null response or a missing result, is only printed and no message is sent.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import java.util.List;

import org.json.JSONObject;

import com.zenteno.util.HttpUtil;

final class PostRequestTask implements Runnable {
	final PersonInfoActivity activity;
	String url;
	List params;

	public PostRequestTask(PersonInfoActivity activityArg, List paramsArg,
			String urlArg) {
		activity = activityArg;
		params = paramsArg;
		url = urlArg;
	}

	@Override
	public final void run() {
		try {
			final JSONObject json = HttpUtil.postForJson(url, params);
			final Message message = activity.handler.obtainMessage();
			final Bundle bundle = new Bundle();
			bundle.putString("json", json.getString("result"));
			message.setData(bundle);
			message.what = 3;
			activity.handler.sendMessage(message);

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
