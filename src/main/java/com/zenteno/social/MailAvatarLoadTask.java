/*
 * Stores an avatar URL under a nickname in the owner's shared avatarUrls map, then posts both
 * values to the owner's handler, so any follow-up runs on the handler's thread.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

final class MailAvatarLoadTask implements Runnable {
	
	final MailListView owner;
	
	String imageUrl;
	String nickname;

	public MailAvatarLoadTask(MailListView owner,String imageUrl,String nickname) {
		this.owner = owner;
		this.imageUrl = imageUrl;
		this.nickname = nickname;
	}

	@Override
	public final void run() {
		try {
			
			owner.avatarUrls.put(nickname, imageUrl);
			
			Message msg = owner.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("img", imageUrl);
			data.putString("nick", nickname);
			msg.setData(data);
			// The owner's handler receives this message with what code 7 and the bundle keys "img"
			// and "nick".
			msg.what = 7;
			owner.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
