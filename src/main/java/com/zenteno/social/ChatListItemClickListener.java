/*
 * Handles a tap on a chat list row. It plays the row's animation, saves the row's avatar into
 * AppConfig.chatAvatar, prepares the contact's local directory and SQL script, clears the unread
 * count and opens ChatActivity with the contact's nick and uid. Any exception is printed and the
 * remaining steps are skipped, so a failure before startActivity leaves the chat unopened.
 */
package com.zenteno.social;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.animation.view.ViewAnimationHelper;
import com.zenteno.ui2.R;
import com.zenteno.ui.chat.ChatActivity;

import java.io.File;
import java.util.Map;

import com.zenteno.data.ContactDao;
import com.zenteno.data.SqlHelper;
import com.zenteno.util.AppConfig;

final class ChatListItemClickListener implements AdapterView.OnItemClickListener {
	final ChatListPage owner;

	ChatListItemClickListener(ChatListPage ownerArg) {
		owner = ownerArg;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		try {
			// reset must run before start on the same view.
			ViewAnimationHelper.with(view).reset();
			ViewAnimationHelper.with(view).start();
			final ImageView imageView = (ImageView) view
					.findViewById(R.id.ItemImage);
			// The drawable is read from the tapped view itself, so it is whichever placeholder or
			// downloaded avatar is showing at that moment.
			AppConfig.chatAvatar = imageView.getDrawable();
			// position indexes owner.items directly, which works because the adapter's rows are
			// built from items in the same order.
			final Map contact = (Map) owner.items.get(position);
			final String uid = (String) contact.get("uid");
			// Each contact gets its own directory under rootDir, named by uid.
			final String contactPath = AppConfig.rootDir + "/" + uid;
			final File contactDir = new File(contactPath);

			if (!contactDir.exists()) {
				contactDir.mkdirs();
			}
			// The chat.sql asset stream is passed to SqlHelper with the uid on every tap, not only
			// when the directory is new.
			SqlHelper.executeScriptWithTable(uid, owner.activity.getAssets()
					.open("chat.sql"));
			ContactDao.resetUnread(uid);
			owner.intent = new Intent(owner.activity, ChatActivity.class);
			owner.intent.putExtra("nick", (String) contact.get("nick"));
			owner.intent.putExtra("uid", (String) contact.get("uid"));
			owner.activity.startActivity(owner.intent);
			owner.activity.overridePendingTransition(R.anim.push_in,
					R.anim.push_out);

		} catch (final Exception e) {
			e.printStackTrace();
		}

	}
}
