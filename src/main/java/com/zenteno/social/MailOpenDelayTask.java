/*
 * Waits about one second off the UI thread, then sends the stored mail JSON to the owner's handler
 * as message 8, which opens the detail screen; an interrupted sleep is printed and the message
 * still goes out.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

final class MailOpenDelayTask implements Runnable {
	
	final MailListView owner;
	
	public MailOpenDelayTask(MailListView owner,String json) {
		this.owner = owner;
		this.json = json;
	}
	
	public String json = null;
	
	@Override
	public final void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = owner.handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("json",json);
		msg.setData(data);
		msg.what = 8;
		owner.handler.sendMessage(msg);
	}
	
}
