/*
 * UI-thread handler for the member list; SearchUsersTask, AvatarLoadTask and DelayedOpenTask send
 * it these messages. what=6 rebuilds the adapter's members from all of pending, one map per row
 * keyed by fieldNames, and starts an AvatarLoadTask per member. what=7 applies one loaded avatar
 * to the visible row whose nickname tag equals its uid. what=8 opens PersonInfoActivity with the
 * member JSON, and what=11 closes the dialog and reports bad data.
 */
package com.zenteno.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteno.util.GenderUtil;
import com.zenteno.util.StringImageUtil;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SearchResultHandler extends Handler {
	final MemberListPage owner;

	SearchResultHandler(MemberListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 6:
			try {
				owner.progressBar.setVisibility(View.GONE);
				MemberListPage page = owner;
				ArrayList list = owner.members;
				// members is rebuilt from every pending member, not only the new page, so each
				// page message redraws the whole list and starts avatar tasks for all of them
				// again.
				list.clear();
				for (int i = 0; i < page.pending.size(); i++) {
					JSONObject member = (JSONObject) page.pending.get(i);
					Map item = new HashMap();
					for (int j = 0; j < page.fieldNames.length; j++) {
						String value = "";
						if (page.fieldNames[j].equals("city")) {
							value = member.getString("currentProvince") + "-"
									+ member.getString("currentCity");
						} else if (page.fieldNames[j].equals("sex")) {
							value = member.getString("sex");
							if (value.equals("女")) {
								// The sex field also picks the placeholder picture (nopic2 for 女,
								// otherwise nopic1) and stores the VIP badge resource under "l";
								// the value gets ":l" appended.
								item.put("ItemImage", R.drawable.nopic2);
							} else {
								item.put("ItemImage", R.drawable.nopic1);
							}
							item.put("l", GenderUtil.getAvatarResId(member
									.getString("vipLevel"), value));
							value += ":l";
						} else if (page.fieldNames[j].equals("nickname")) {
							value = member.getString("nickname") + "("
									+ member.getString("uid") + ")";
						} else if (page.fieldNames[j].equals("age")) {
							value = member.getString("age") + "岁";
						} else
							value = member.getString(page.fieldNames[j]);
						item.put(page.fieldNames[j], value);

					}
					list.add(item);
					Thread t = new Thread(new AvatarLoadTask(page,
							"http://cdn.example/"
									+ member.getString("photoPath") , member
									.getString("uid")));
					t.start();
				}
				owner.adapter.notifyDataSetChanged();
				// totalCount is the adapter's row count, which ListScrollListener compares with
				// lastVisible and serverTotal.
				owner.totalCount = owner.adapter.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7:
			owner.bundle = msg.getData();
			for (int i = 0; i < owner.listView.getChildCount(); i++) {
				View parent = owner.listView.getChildAt(i);
				ImageView imageView = (ImageView) parent
						.findViewById(R.id.ItemImage);
				TextView nicknameView = (TextView) parent.findViewById(R.id.nickname);
				// Rows are matched by the uid in the nickname tag. An avatar that arrives after
				// its row scrolled off is skipped here and loaded later by ListScrollListener from
				// avatarUrls.
				if (nicknameView != null && ((String) owner.bundle.get("uid")).equals(nicknameView.getTag())) {
					StringImageUtil.loadImage((String) owner.bundle.get("img"), imageView, owner.activity);				
				}
			}
			break;
		case 8:
			// 获取后台返回的数据
			owner.bundle = msg.getData();
			String json = owner.bundle.getString("json");
			owner.intent = new Intent(owner.activity,
					PersonInfoActivity.class);					
			owner.intent.putExtra("vo", json);
			owner.activity.startActivity(owner.intent);			
			break;
		case 11:
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			Toast.makeText(owner.activity, "无效数据！请重新操作！",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
