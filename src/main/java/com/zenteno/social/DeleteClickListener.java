/*
 * Deletes the long-pressed contact when the dialog's delete view is clicked. It dismisses the
 * dialog, removes the contact from storage and from items by position, then rebuilds every adapter
 * row from the remaining items the same way ChatListHandler does for code 6. It starts a fresh
 * AvatarLoader for each remaining contact and then notifies the adapter.
 */
package com.zenteno.social;

import android.view.View;

import com.zenteno.ui2.R;

import java.util.HashMap;
import java.util.Map;

import com.zenteno.data.ContactDao;
import com.zenteno.util.DateUtil;

final class DeleteClickListener implements View.OnClickListener {
	final Map item;
	final int position;
	final ChatListLongClickListener owner;

	DeleteClickListener(ChatListLongClickListener ownerArg, Map itemArg,
			int positionArg) {
		item = itemArg;
		owner = ownerArg;
		position = positionArg;
	}

	@Override
	public final void onClick(View v) {
		try {
			owner.owner.dialog.dismiss();
			ContactDao.deleteContact((String) item.get("uid"));
			// position was captured at long-press time; removing by index shifts later items down,
			// and the full rebuild below keeps rows aligned with items.
			owner.owner.items.remove(position);
			String avatarKey = "ItemImage";
			int avatarResId = R.drawable.nopic1;

			// 由会话记录重新生成列表行
			owner.owner.rows.clear();
			final int len = owner.owner.items.size();
			for (int i = 0; i < len; i++) {
				final Map contact = (Map) owner.owner.items.get(i);
				final Map map = new HashMap();

				for (int j = 0; j < owner.owner.keys.length; j++) {
					String value;
					switch (j) {
					case 2:
						value = DateUtil.formatRelativeTime((String) contact
								.get(owner.owner.keys[j]));
						break;
					case 1:
						if (contact.get("sex").equals("男")) {
							avatarResId = R.drawable.nopic1;
						} else {
							avatarResId = R.drawable.nopic2;
						}
						value = "ID:("
								+ (String) contact.get(owner.owner.keys[j]) + ")";
						break;
					default:
						value = (String) contact.get(owner.owner.keys[j]);
					}
					map.put(owner.owner.keys[j], value);
				}
				// avatarResId is only set at key index 1, so the avatar always follows this row's sex.
				map.put(avatarKey, avatarResId);
				owner.owner.rows.add(map);

				// 下载图片
				new Thread(new AvatarLoader(owner.owner,
						"http://www.chatsite.example/uppic/"
								+ contact.get("picpath"), (String) contact.get(
								"uid"))).start();
			}
			// If any step above throws, the exception is printed and the adapter is not notified,
			// although the contact may already be deleted from storage.
			owner.owner.adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
