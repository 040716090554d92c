/*
 * Waits one second on its own thread, then posts a what=8 message holding the member JSON under
 * "json". The owner's handler answers it by opening the member's detail screen.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

final class DelayedOpenTask implements Runnable {
	public String json;
	final MemberListPage owner;

	public DelayedOpenTask(MemberListPage page, String entry) {
		this.owner = page;
		json = entry;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message message = owner.handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("json", json);
		message.setData(b);
		message.what = 8;
		owner.handler.sendMessage(message);
	}
}
