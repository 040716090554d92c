/*
 * Reacts to taps on chat rows. A failed outgoing message opens a resend dialog whose buttons are
 * ResendClickListener and CancelClickListener. A voice message plays its file with the activity's
 * MediaPlayer, or stops playback if one is already playing. Every failure, including a tap on the
 * header row, is caught and printed.
 */
package com.zenteno.ui.chat;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenteno.data.ChatDao;
import com.zenteno.menu.ChatMessage;
import com.zenteno.ui2.R;

import java.io.File;
import java.io.FileInputStream;

/***
 * 点击消息列表项
 * 
 */
final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final ChatActivity activity;
	MessageItemClickListener(ChatActivity chatActivity) {
		activity = chatActivity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {

			// Subtracting 1 skips the header row at position 0.
			ChatMessage chatMessage = (ChatMessage) activity.messages.get(position - 1);
			// Status "3" on an outgoing message (direction 1) marks it as failed and offers a
			// resend; the dialog is kept in activity.dialog.
			if (chatMessage.status.equals("3")
					&& chatMessage.getDirection() == 1) {
				activity.dialog = new AlertDialog.Builder(activity)
						.setTitle("信息消息").setMessage("重新发送该消息？")
						.setPositiveButton("确定", new ResendClickListener(this,chatMessage))
						.setNegativeButton("取消", new CancelClickListener(this)).create();
				activity.dialog.show();
			} else {
				if (chatMessage.chatType.equals("2")) {

					ImageView voiceIcon = (ImageView) view
							.findViewById(R.id.chatting_sound_iv);

					activity.recordAnimation = (AnimationDrawable) voiceIcon.getDrawable();

					// A new player is created only when none is playing, and the previous one is
					// released first; a second tap during playback falls through to stop().
					if (activity.player == null || !activity.player.isPlaying()) {
						if (activity.player != null) {
							activity.player.release();
						}
						activity.player = new MediaPlayer();
						File file = new File(chatMessage.filePath);
						FileInputStream fis = new FileInputStream(file);
						activity.player.reset();
						activity.player.setDataSource(fis.getFD());
						// The file descriptor is only needed during setDataSource, so the stream
						// is closed before prepare.
						fis.close();
						activity.player.prepare();
						activity.player.start();
						// 开始播放动画
						activity.recordAnimation.run();

						// Playing an incoming voice message with status "1" marks it "2" in memory
						// and in the database.
						if (chatMessage.status.equals("1")
								&& chatMessage.getDirection() == 0) {
							chatMessage.status = "2";
							activity.messages.set(position - 1, chatMessage);
							ChatDao.markRead(activity.uid, "2", chatMessage.signId);
							activity.adapter.notifyDataSetChanged();
						}
					} else {
						activity.player.stop();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
