/*
 * Deletes a friend chosen by long press. It dismisses the list's dialog and removes the entry at
 * the stored position from the shared friends list. It then rebuilds every row map in the
 * adapter's items from the remaining friends, refreshes the adapter, and posts the removed
 * friend's id with result "0" to the delete-friends action. For each remaining friend it also
 * starts an ImageLoadTask, which sends the photo URL back to the list handler.
 */
package com.zenteno.social;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.zenteno.net.PostTask;
import com.zenteno.util.GenderUtil;
import com.zenteno.ui2.R;

final class DeleteFriendListener implements View.OnClickListener {

	final FriendListLongClickListener owner;

	final int position;
	/**
	 * Captured at long-press time, so the friend's id is still available after the entry at
	 * position has been removed from the list.
	 */
	final JSONObject removedFriend;

	DeleteFriendListener(FriendListLongClickListener owner ,int position ,JSONObject removedFriend) {
		super();
		this.owner = owner;
		this.position = position;
		this.removedFriend = removedFriend;
	}

	@Override
	public final void onClick(View v) {
		try {
			owner.owner.dialog.dismiss();
			// Removing first means the rebuilt rows below no longer include this friend. Every
			// later index shifts down by one.
			owner.owner.friends.remove(position);
			owner.owner.items.clear();
			// This row-building loop matches FriendListHandler case 6 key for key, so a change to
			// either must be made in both or rows will render differently after a delete.
			for (int j = 0; j < owner.owner.friends.size(); j++) {
				JSONObject friend = (JSONObject) owner.owner.friends.get(j);
				JSONObject profile = new JSONObject(friend.getString("memo5"));
				int avatarResId = 0;
				
				Map map = new HashMap();
				for (int i = 0; i < owner.owner.fromKeys.length; i++) {
					String str = "";
					switch (i) {
					case 0:
						str = profile.getString("nickname") + "("
								+ profile.getString("uid") + ")";
						break;
					case 1:
						String gender = "", age = "";
						String sex = profile.getString("sex");
						if (sex.equals("男")) {
							gender = "男";
							map.put("ItemImage", R.drawable.nopic1);
						} else {
							gender = "女";
							map.put("ItemImage", R.drawable.nopic2);
						}
						avatarResId = GenderUtil.getAvatarResId(
								profile.getString("vipLevel"), gender);
						map.put("l", avatarResId);
						age += profile.getString("age") + "岁";
						str = age + ":l";
						break;
					case 2:
						String flag = friend.getString("isverify");
						String status = "申请中";
						if ("1".equals(flag)) {
							status = "已是好友";
							str = "状态：<font color='blue'>" + status + "</font>";
						}else{
							str = "状态：<font color='red'>" + status + "</font>";
						}
						break;
					default:
						str = friend.getString(owner.owner.fromKeys[i]);
						break;
					}
					map.put(owner.owner.fromKeys[i], str);
				} 
				owner.owner.items.add(map);
				String imgPath = "http://images.appserver.example/"
						+ profile.getString("photoPath");
				Thread t = new Thread(new ImageLoadTask(owner.owner,imgPath, profile.getString("uid")));
				t.start();
			}
			owner.owner.adapter.notifyDataSetChanged();
			// totalCount is kept in step with the adapter's count. The scroll listener compares
			// lastVisible against it to decide when to load more.
			owner.owner.totalCount = owner.owner.adapter.getCount();
			List params = new ArrayList();
			params.add(new BasicNameValuePair("friendVO.remark", removedFriend.getString("id")));
			params.add(new BasicNameValuePair("result", "0"));
			params.add(new BasicNameValuePair("mobileType", owner.owner.uid));
			Thread t = new Thread(new PostTask("http://www.appserver.example/mmb_delFriends.action", params));
			t.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
