/*
 * Handles the confirm button of the blacklist dialog opened from the friend-info screen. It posts
 * the friend's fid with result "1" to the delete-friends action on a background thread. It then
 * shows a toast and returns to the main view at once, without waiting for the server's reply.
 */
package com.zenteno.social;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenteno.net.PostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class BlacklistConfirmListener implements DialogInterface.OnClickListener{

	final FriendInfoClickListener owner;

	BlacklistConfirmListener(FriendInfoClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("friendVO.remark", owner.activity.friendInfo.getString("fid")));
			params.add(new BasicNameValuePair("result", "1"));
			params.add(new BasicNameValuePair("mobileType", owner.activity.uid));
			// The post runs on its own thread, so the UI thread never blocks on the network. The
			// toast and the return to the main view happen whatever the outcome of the post.
			Thread t = new Thread(new PostTask("http://www.appserver.example/mmb_delFriends.action", params));
			t.start();
			Toast.makeText(owner.activity.getApplicationContext(), "成功拉入黑名单！", Toast.LENGTH_SHORT).show();
			owner.activity.returnToMainView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
