/*
 * Records a member's avatar URL under their uid in the owner's avatarUrls map. It then posts a
 * what=7 message carrying "img" and "uid", so the owner's handler can load the image into the
 * matching visible row.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

final class AvatarLoadTask implements Runnable {
	final MemberListPage owner;
	String imageUrl;
	String uid;

	public AvatarLoadTask(MemberListPage page, String url, String uId) {
		this.owner = page;
		this.imageUrl = url;
		uid = uId;
	}

	@Override
	public final void run() {
		try {
			owner.avatarUrls.put(uid, imageUrl);
			Message msg = owner.handler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("img", imageUrl);
			b.putString("uid", uid);
			msg.setData(b);
			msg.what = 7;
			owner.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
