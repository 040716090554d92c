/*
 * On a tap, replays the row's animation and stores the row's avatar drawable in
 * AppConfig.currentPhoto. It builds a profile from the friend's "memo5" JSON, adding the friend's
 * isverify flag and its id as "fid". JsonDelayTask sends this profile one second later as message
 * 8, and FriendListHandler then opens FriendInfoActivity with it.
 */
package com.zenteno.social;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.animation.view.ViewAnimationHelper;
import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;

import org.json.JSONObject;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {

	final FriendListView owner;

	FriendItemClickListener(FriendListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			ViewAnimationHelper.with(view).reset();
			ViewAnimationHelper.with(view).start();
			ImageView img = (ImageView) view.findViewById(R.id.ItemImage);
			AppConfig.currentPhoto = img.getDrawable();
			JSONObject friend = (JSONObject) owner.friends.get(position);
			JSONObject profile = new JSONObject(friend.getString("memo5"));
			profile.put("isverify", friend.getString("isverify"));
			// This fid is what BlacklistConfirmListener later posts as the remark.
			profile.put("fid", friend.getString("id"));
			new Thread(new JsonDelayTask(owner,profile.toString())).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
