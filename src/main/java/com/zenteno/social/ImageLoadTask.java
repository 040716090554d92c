/*
 * Records a friend's photo URL in owner.imageUrls under the uid. It then sends both to the list
 * handler as code 7, which loads the image into the matching on-screen row. No download happens in
 * this task.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Message;

final class ImageLoadTask implements Runnable{

    final FriendListView owner;

	String uid;

	String imageUrl;

	public ImageLoadTask(FriendListView owner,String imgUrl, String uid) {
		this.owner = owner;
		this.imageUrl = imgUrl;
		this.uid = uid;
	}

	@Override
	public final void run() {
		try {
			owner.imageUrls.put(uid, imageUrl);
			Message m = owner.handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("img", imageUrl);
			data.putString("uid", uid);
			m.setData(data);
			m.what = 7;
			owner.handler.sendMessage(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
