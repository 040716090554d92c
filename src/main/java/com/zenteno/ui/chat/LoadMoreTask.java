/*
 * Loads the next history page on a worker thread, then always posts code 6 so ChatHandler
 * refreshes the list, even if loading threw.
 */
package com.zenteno.ui.chat;

import android.os.Message;

final class LoadMoreTask implements Runnable {
	final ChatActivity activity;

	LoadMoreTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.loadHistory();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 通知主线程刷新列表
			Message msg = new Message();
			msg.what = 6;
			activity.handler.sendMessage(msg);
		}
	}
}
