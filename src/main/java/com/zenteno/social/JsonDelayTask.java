/*
 * Waits one second on a worker thread, then forwards the given JSON to the list handler as code 8,
 * which opens FriendInfoActivity. If the sleep is interrupted, the message is still sent.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

final class JsonDelayTask implements Runnable{

	final FriendListView owner;
	
	public String json;

	public JsonDelayTask(FriendListView owner,String json) {
		super();
		this.owner = owner;
		this.json = json;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message m = owner.handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("json", json);
		m.setData(data);
		m.what = 8;
		owner.handler.sendMessage(m);
	}

}
