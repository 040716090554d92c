/*
 * Runs on the chat list page's handler and drives its UI in stages keyed by message code. Code 5
 * finishes startup after a login attempt: it reads the uid, starts ChatListLoader and binds the
 * list views. Code 6, sent by ChatListLoader, rebuilds the adapter's rows from the loaded contacts
 * and starts one AvatarLoader per contact. Code 7, sent by each AvatarLoader, puts the cached
 * avatar onto the matching visible row. Code 8 opens FriendInfoActivity with a JSON string taken
 * from the message.
 */
package com.zenteno.social;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.ui2.R;

import org.json.JSONException;

import com.zenteno.util.AppConfig;
import com.zenteno.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

final class ChatListHandler extends Handler {
	final ChatListPage owner;

	ChatListHandler(ChatListPage ownerArg) {
		owner = ownerArg;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 5:
			try {
				owner.dialog.dismiss();
				// If userInfo is null or has no uid, the exception skips both the loader and
				// bindViews. The loader is started before bindViews, but its message 6 is handled
				// only after this handleMessage returns, so the adapter already exists when code 6
				// uses it.
				owner.uid = AppConfig.userInfo.getString("uid");
				new Thread(new ChatListLoader(owner)).start();

				owner.bindViews();
			} catch (JSONException e) {
				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 6:
			try {// 初始化列表
				owner.loadingBar.setVisibility(View.GONE);
				// Rows are rebuilt from scratch each time, so repeated code 6 messages do not
				// duplicate entries.
				owner.rows.clear();
				String avatarKey = "ItemImage";
				// avatarResId carries over between rows. It is only reassigned at key index 1, so each
				// row gets nopic1 for "男" and nopic2 otherwise.
				int avatarResId = R.drawable.nopic1;

				// 由会话记录生成列表行
				final int len = owner.items.size();
				for (int i = 0; i < len; i++) {
					final Map item = (Map) owner.items.get(i);
					final Map map = new HashMap();

					// Builds one map per contact using owner.keys. Index 2 goes through DateUtil,
					// index 1 is wrapped as shown below, and the other keys are copied as strings.
					// A contact without a sex entry throws at the equals call, which is caught
					// below and leaves the remaining rows unbuilt and the adapter unnotified.
					for (int j = 0; j < owner.keys.length; j++) {
						String value;
						switch (j) {
						case 2:
							value = DateUtil
									.formatRelativeTime((String) item
											.get(owner.keys[j]));
							break;
						case 1:
							if (item.get("sex").equals("男")) {
								avatarResId = R.drawable.nopic1;
							} else {
								avatarResId = R.drawable.nopic2;
							}
							// Shown as "ID:(uid)", e.g. "ID:(1001)". The adapter keeps the uid in
							// the view's tag, by which case 7 finds the row.
							value = "ID:(" + (String) item.get(owner.keys[j])
									+ ")";
							break;
						default:
							value = (String) item.get(owner.keys[j]);
						}
						map.put(owner.keys[j], value);
					}
					map.put(avatarKey, avatarResId);
					owner.rows.add(map);

					// 下载图片
					new Thread(new AvatarLoader(owner,
							"http://www.chatsite.example/uppic/"
									+ item.get("picpath"), (String) item.get(
									"uid"))).start();
				}

				owner.adapter.notifyDataSetChanged();
				owner.count = owner.adapter.getCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7:
			owner.extras = msg.getData();

			final Drawable avatar = (Drawable) owner.avatarCache.get(owner.extras
					.get("uid"));
			// Only rows currently attached to the ListView are checked; rows off screen get their
			// avatar later from ChatListScrollListener, which reads the same cache.
			for (int i = 0; i < owner.listView.getChildCount(); i++) {
				View item = owner.listView.getChildAt(i);
				ImageView imageView = (ImageView) item
						.findViewById(R.id.ItemImage);
				TextView uidView = (TextView) item.findViewById(R.id.uid);
				if (uidView != null) {
					if (avatar != null && ((String) owner.extras
							.get("uid")).equals(uidView.getTag())) {
						imageView.setImageDrawable(avatar);
					}
				}
			}
			break;

		case 8:
			owner.extras = msg.getData();
			final String json = owner.extras.getString("json");
			// The JSON string is passed unparsed as the vo extra.
			owner.intent = new Intent(owner.activity, FriendInfoActivity.class);
			owner.intent.putExtra("vo", json);
			owner.activity.startActivity(owner.intent);
			break;
		default:
			break;
		}
	}
}
