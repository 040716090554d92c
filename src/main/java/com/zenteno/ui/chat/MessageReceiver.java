/*
 * Shows chat messages that arrive by broadcast while the chat is open. The "msg" extra is split on
 * commas. Index 0 is the signId, 2 the content, 3 the time, 4 the sender uid, 5 the chat type and
 * 6 the file path of a voice message. A message from another user, or one that is malformed, is
 * dropped without notice. Accepted messages are only added to the in-memory list.
 */
package com.zenteno.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenteno.menu.ChatMessage;

final class MessageReceiver extends BroadcastReceiver {
	final ChatActivity activity;

	MessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("msg");
		if (message == null) {
			return;
		}

		// At least 6 fields are required; a voice message (type "2") also needs a seventh field
		// for its file path.
		String[] note = message.split(",");
		if (note.length < 6) {
			return;
		}
		// 只显示当前聊天对象发来的消息
		if (activity.uid.equals(note[4])) {
			ChatMessage chatMessage = new ChatMessage(0, note[2], "2", note[0],
					note[3], note[5]);
			if ("2".equals(note[5])) {
				if (note.length < 7) {
					return;
				}
				String padding = "&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;";
				int seconds;
				try {
					seconds = Integer.parseInt(note[2].trim());
				} catch (NumberFormatException e) {
					return;
				}
				if (seconds < 0) {
					return;
				}
				// The same padding rule as loadHistory applies: 7 seconds gives 2 extra groups,
				// after which the duration and "s" are appended.
				for (int i = 0; i < seconds / 3; i++) {
					padding = padding + "&nbsp&nbsp&nbsp;";
				}
				chatMessage.setContent(padding + note[2] + "s");
				chatMessage.filePath = note[6];
			}

			activity.messages.add(chatMessage);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
