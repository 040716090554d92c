/*
 * Applies background results to the friend list on the handler's thread. Code 6 from
 * FriendsLoadTask rebuilds all rows from owner.friends. Code 7 from ImageLoadTask loads a photo
 * into the matching on-screen row. Code 8 from JsonDelayTask opens FriendInfoActivity with the
 * tapped friend's profile.
 */
package com.zenteno.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.util.GenderUtil;
import com.zenteno.util.StringImageUtil;
import com.zenteno.ui2.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class FriendListHandler extends Handler {

	final FriendListView owner;

	FriendListHandler(FriendListView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 6:
			try {
				// Code 6 also arrives when the load failed, because FriendsLoadTask sends it from
				// finally. The progress bar is then hidden and rows are rebuilt from whatever
				// friends already holds.
				owner.loadProgress.setVisibility(View.GONE);
				owner.items.clear();
				for (int row = 0; row < owner.friends.size(); row++) {
					JSONObject friend = (JSONObject) owner.friends.get(row);
					JSONObject profile = new JSONObject(friend.getString("memo5"));
					int avatarResId = 0;

					Map map = new HashMap();
					// Values follow the fromKeys order. Index 0 is the nickname with the uid in
					// brackets, for example "Ann(123)". Index 1 is age, index 2 is status, and
					// index 3 is read straight from the friend under "curTime".
					for (int i = 0; i < owner.fromKeys.length; i++) {
						String str = "";
						switch (i) {
						case 0:
							str = profile.getString("nickname") + "("
									+ profile.getString("uid") + ")";
							break;
						case 1:
							String gender = "", age = "";
							String sex = profile.getString("sex");
							// Any sex value other than "男" takes the else branch and gets the
							// second placeholder image.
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
							// For age "25" this gives "25岁:l". The avatar id from GenderUtil sits
							// in the same map under key "l".
							str = age + ":l";
							break;
						case 2:
							String flag = friend.getString("isverify");
							String status = "申请中";
							// Only isverify "1" shows as an accepted friend in blue. Any other
							// value keeps the pending text in red.
							if ("1".equals(flag)) {
								status = "已是好友";
								str = "状态：<font color='blue'>" + status + "</font>";
							}else{
								str = "状态：<font color='red'>" + status + "</font>";
							}
							break;
						default:
							str = friend.getString(owner.fromKeys[i]);
							break;
						}
						map.put(owner.fromKeys[i], str);
					} 
					owner.items.add(map);
					String imgPath = "http://images.appserver.example/"
							+ profile.getString("photoPath");
					// One ImageLoadTask is started per row on every rebuild.
					Thread t = new Thread(new ImageLoadTask(owner,imgPath, profile.getString("uid")));
					t.start();
				}
				owner.adapter.notifyDataSetChanged();
				owner.totalCount = owner.adapter.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 7:// 图片池
			owner.msgData = msg.getData();
			// Only rows currently on screen are checked. A row matches when its nickname text
			// contains the message's uid.
			for (int i = 0; i < owner.listView.getChildCount(); i++) {
				View view = owner.listView.getChildAt(i);
				ImageView img = (ImageView) view.findViewById(R.id.ItemImage);
				TextView nickView = (TextView) view.findViewById(R.id.nickname);
				// The loading footer has no nickname view, so this check skips it.
				if (nickView != null) {
					if (((String) nickView.getText()).contains((String) owner.msgData.get("uid"))) {
						StringImageUtil.loadImage((String) owner.msgData.get("img"),img,owner.activity);
					}
				}
			}
			break;
		case 8:// 用户信息
			owner.msgData = msg.getData();
			String json = owner.msgData.getString("json");
			owner.intent = new Intent(owner.activity, FriendInfoActivity.class);
			owner.intent.putExtra("vo", json);
			owner.activity.startActivity(owner.intent);
			break;

		}
	}
}
