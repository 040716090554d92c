/*
 * Loads one page of mails off the UI thread: it posts the given parameters, reads the "MailList"
 * array and the "count" total from the nested "result" JSON, and appends each mail to the owner's
 * list.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONObject;

final class MailFetchTask implements Runnable {

	final MailListView owner;
	List params = null;

	public MailFetchTask(MailListView owner, List params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public final void run() {
		JSONObject result = null;
		try {
			result = HttpUtil.postForJson(
					"http://www.server.example/mmb_getMails.action", params);
			owner.pageId++;
			owner.mailResponse = new JSONObject(result.getString("result"));
			owner.mailList = owner.mailResponse.getJSONArray("MailList");
			owner.totalMails = owner.mailResponse.getInt("count");
			for (int index = 0; index < owner.mailList.length(); index++) {
				JSONObject json = owner.mailList.getJSONObject(index);
				owner.mails.add(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Message msg = owner.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("json", result != null ? result.toString() : null);
			msg.setData(data);
			msg.what = 6;
			owner.handler.sendMessage(msg);
		}
	}

}
