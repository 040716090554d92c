/*
 * Background task that fetches one contact's avatar, stores it in the page's avatarCache under the
 * contact's uid, then posts message 7 to the page handler so ChatListHandler can put it on the
 * matching visible row.
 */
package com.zenteno.social;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;

import com.zenteno.util.DrawableLoader;

final class AvatarLoader implements Runnable {
	final ChatListPage owner;
	String uid;
	String imageUrl;

	public AvatarLoader(ChatListPage ownerArg, String imageUrl, String uid) {
		owner = ownerArg;
		this.imageUrl = imageUrl;
		this.uid = uid;
	}

	@Override
	public final void run() {
		try {
			// Backslashes become forward slashes before loading, and this corrected URL is the one
			// placed in the message bundle.
			imageUrl = imageUrl.replace("\\", "/");

			final Drawable drawable = DrawableLoader.loadDrawable(imageUrl);
			if (drawable != null) {
				owner.avatarCache.put(uid, drawable);
			}
			// If the load returned null the cache entry is left unchanged, but message 7 is still
			// sent.
			final Message message = owner.handler.obtainMessage();
			final Bundle bundle = new Bundle();
			bundle.putString("img", imageUrl);
			bundle.putString("uid", uid);
			message.setData(bundle);
			message.what = 7;
			owner.handler.sendMessage(message);

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
