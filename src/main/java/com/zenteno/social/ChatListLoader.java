/*
 * Background task that loads all contacts, stores a one-line preview of each contact's latest chat
 * message under content, and then sends message 6 so that ChatListHandler rebuilds the list on the
 * handler's thread.
 */
package com.zenteno.social;

import java.util.Map;

import com.zenteno.data.ChatDao;
import com.zenteno.data.ContactDao;

final class ChatListLoader implements Runnable {
	final ChatListPage owner;

	ChatListLoader(ChatListPage ownerArg) {
		owner = ownerArg;
	}

	@Override
	public final void run() {
		owner.items = ContactDao.listContacts();
		final int len = owner.items.size();
		for (int i = 0; i < len; i++) {
			final Map item = (Map) owner.items.get(i);
			final Map latest = ChatDao.latestMessage((String) item.get("uid"));
			String preview = "";
			if (latest != null)
				preview = "2".equals((String) latest.get("chatType")) ? "[语音]"
						: (String) latest.get("content");

			item.put("content", preview);

		}
		owner.handler.sendEmptyMessage(6);
	}
}
