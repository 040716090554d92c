/*
 * Counts recording seconds on its own thread while activity.recording is true, posting code 8 to
 * ChatHandler after each increment.
 */
package com.zenteno.ui.chat;

import android.media.MediaRecorder;
import android.os.Message;

final class RecordTimerTask implements Runnable {
	final ChatActivity activity;

	RecordTimerTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The recorder is captured at start; after each sleep the loop stops if recording ended or
		// a newer recorder replaced it. Without this check, a quick release-and-press could let an
		// old timer count into the new recording.
		MediaRecorder recorder = activity.recorder;
		try {
			while (activity.recording) {
				Thread.sleep(1000);
				// 睡眠中录音已停止或已开始下一段，不再计数
				if (!activity.recording || recorder != activity.recorder) {
					break;
				}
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
