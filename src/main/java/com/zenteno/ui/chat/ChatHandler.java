/*
 * Runs on the UI thread and applies the results posted by background tasks to ChatActivity's list
 * and database. Code 3 comes with a Bundle holding "signid" and "ok". Code 6 follows a history
 * page load, and code 8 is a recording-timer tick. Other codes are ignored.
 */
package com.zenteno.ui.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenteno.data.ChatDao;
import com.zenteno.menu.ChatMessage;

final class ChatHandler extends Handler {
	final ChatActivity activity;

	ChatHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String signId, status;
		switch (msg.what) {
		// 消息发送结果
		case 3:
			activity.messageData = msg.getData();
			signId = activity.messageData.getString("signid");
			status = activity.messageData.getString("ok");
			if (status != null && signId != null) {
				// A "black" result is shown to the user and then stored as status "3", the same
				// value that makes a message eligible for resend.
				if (status.equals("black")) {
					Toast.makeText(activity, "您已被对方加入黑名单！请尝试发邮件！",
							Toast.LENGTH_LONG).show();
					status = "3";
				}
				ChatDao.markRead(activity.uid, status, signId);
				// Only the first message with a matching signId is updated, after the database row
				// has been updated too.
				for (Object object : activity.messages) {
					ChatMessage chatMessage = (ChatMessage) object;
					if (chatMessage.signId.equals(signId)) {
						chatMessage.status = status;
						break;
					}
				}
				activity.adapter.notifyDataSetChanged();
			}
			break;
		// 历史消息加载完成
		case 6:
			activity.adapter.notifyDataSetChanged();
			activity.loadedCount = activity.adapter.getCount();
			break;
		// 录音计时更新
		case 8:
			activity.timerText.setText(activity.recordSeconds+ "s");
			break;
		}
	}
}
