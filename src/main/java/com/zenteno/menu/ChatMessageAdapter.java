/*
 * Renders ChatMessage objects as incoming or outgoing bubbles, chosen by direction. The view type
 * reported to the list equals the direction, so a recycled view only comes back for a message of
 * the same direction. getView then fills the avatar, time, HTML content, voice icon and a status
 * line.
 */
package com.zenteno.menu;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;
import com.zenteno.util.AppConfig;

import java.util.List;

/**
 * 聊天消息列表适配器
 */
public final class ChatMessageAdapter extends BaseAdapter {
	private MainActivity activity;
	private List messages;

	public ChatMessageAdapter(MainActivity activity, List messages) {
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public final int getCount() {
		return messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		// Two view types, one for each direction value 0 and 1; getItemViewType returns the
		// direction unchanged.
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		return ((ChatMessage) messages.get(position)).getDirection();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage message = (ChatMessage) messages.get(position);
		boolean out = message.getDirection() == 1;
		// A reused view already has the matching layout, because recycling follows the view type.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					out ? R.layout.chat_msg_out : R.layout.chat_msg_in, parent, false);
		}
		// 自己的头像或聊天对象的头像
		((ImageView) convertView.findViewById(R.id.chat_avatar))
				.setImageDrawable(out ? AppConfig.avatar : AppConfig.chatAvatar);
		((TextView) convertView.findViewById(R.id.chat_time)).setText(message.time);
		((TextView) convertView.findViewById(R.id.chat_content)).setText(Html
				.fromHtml(message.getContent(), activity.imageGetter, null));
		// 语音消息显示语音图标
		convertView.findViewById(R.id.chatting_sound_iv).setVisibility(
				"2".equals(message.chatType) ? View.VISIBLE : View.GONE);
		// Outgoing status "1" shows sending and "3" shows failed; incoming status "1" shows unread
		// only for voice messages. Every other case, status "2" included, writes an empty string
		// so a recycled view loses its old status.
		String state = "";
		if (out && "1".equals(message.status)) {
			state = "发送中";
		} else if (out && "3".equals(message.status)) {
			state = "发送失败";
		} else if (!out && "2".equals(message.chatType) && "1".equals(message.status)) {
			state = "未读";
		}
		((TextView) convertView.findViewById(R.id.chat_status)).setText(state);
		return convertView;
	}
}
