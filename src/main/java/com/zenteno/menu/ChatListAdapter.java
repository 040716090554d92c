/*
 * Extends SimpleAdapter's binding of map rows so that each bound text can carry a left icon, HTML
 * markup or a hidden uid. The constructor keeps the from/to arrays and, when the context is a
 * MainActivity, that activity's image getter. getView lets the superclass bind first, then
 * rewrites every bound text view from the same row map.
 */
package com.zenteno.menu;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;

import java.util.List;
import java.util.Map;

/**
 * 会员、好友、聊天列表适配器：头像取 ItemImage，以 ":l" 结尾的值在左边显示 l 中的图标，
 * 含标签的值按 HTML 显示，"昵称(uid)" 形式的值把 uid 记在 tag 中。
 */
public final class ChatListAdapter extends SimpleAdapter {
	private String[] from;
	private int[] to;
	private Html.ImageGetter imageGetter;

	public ChatListAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.from = from;
		this.to = to;
		if (context instanceof MainActivity) {
			imageGetter = ((MainActivity) context).imageGetter;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Map map = (Map) getItem(position);
		ImageView image = (ImageView) view.findViewById(R.id.ItemImage);
		// The row's "ItemImage" entry, when present, must be an Integer drawable id.
		if (image != null && map.get("ItemImage") != null) {
			image.setImageResource((Integer) map.get("ItemImage"));
		}
		for (int i = 0; i < to.length; i++) {
			TextView text = (TextView) view.findViewById(to[i]);
			String value = (String) map.get(from[i]);
			if (text == null || value == null) {
				continue;
			}
			int icon = 0;
			// For "nick:l" the two-character suffix is cut off, and the Integer stored under "l"
			// in the same row becomes the left icon.
			if (value.endsWith(":l")) {
				value = value.substring(0, value.length() - 2);
				icon = (Integer) map.get("l");
			}
			// Runs for every value, so an icon of 0 clears an icon left over on a recycled view.
			text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
			if (value.contains("<") || value.contains("&#")) {
				text.setText(Html.fromHtml(value, imageGetter, null));
			} else {
				text.setText(value);
			}
			// 括号中的uid
			if (value.endsWith(")") && value.contains("(")) {
				// For "nick(1024)" the tag becomes "1024"; lastIndexOf keeps only the last bracket
				// pair.
				text.setTag(value.substring(value.lastIndexOf("(") + 1,
						value.length() - 1));
			}
		}
		return view;
	}
}
