package com.zenteno.ui.chat;

import android.os.Message;

final class RecordTimerTask implements Runnable {
	final ChatActivity activity;

	RecordTimerTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			while (activity.recording) {
				Thread.sleep(1000);
				activity.recordSeconds++;
				// 通知主线程更新UI
				Message message = new Message();
				message.what = 8;
				activity.handler.sendMessage(message);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
