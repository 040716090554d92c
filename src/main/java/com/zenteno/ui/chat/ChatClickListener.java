/*
 * Handles taps on the send, emoticon and menu buttons of ChatActivity. A send turns the editor's
 * styled text into HTML, strips it down and stores it locally. It then posts it on a SignInTask
 * thread as one comma-joined string and appends it to the list as pending. The server result later
 * arrives as ChatHandler case 3, matched by the same signId.
 */
package com.zenteno.ui.chat;

import android.text.Html;
import android.view.View;

import com.zenteno.data.ChatDao;
import com.zenteno.dialog.AppDialog;
import com.zenteno.menu.ChatMessage;
import com.zenteno.net.SignInTask;
import com.zenteno.util.AppConfig;
import com.zenteno.util.DateUtil;
import com.zenteno.ui2.R;

import java.util.Random;

import org.json.JSONException;

final class ChatClickListener implements View.OnClickListener {
	final ChatActivity activity;

	ChatClickListener(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public final void onClick(View v) {
		try {
			if (v.getId() == activity.sendButton.getId()) {
				
				// Html.toHtml keeps emoticon images as img tags but escapes some characters as
				// numeric references; the loop turns each one back into its character, for example
				// "&#65;" into 'A'.
				String content = Html.toHtml(activity.inputEditor.getText());
				while (content.contains("&#") && content.contains(";")) {
					String entity = content.substring(content.indexOf("&#"),
							content.indexOf(";", content.indexOf("&#"))+1);
					String code = entity.substring(2,entity.length()-1);
					content = content.replace(entity, String.valueOf((char)(Integer.parseInt(code.trim()))));
				}
				if (content != null) {
					// Line breaks, tabs and paragraph tags added by toHtml are removed; an editor
					// holding only whitespace ends up empty and nothing is sent.
					content = content.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "").replace("<p>", "").replace("</p>", "");
					
					if(!content.equals("")){
						// Removes paragraph opening tags that carry attributes, which the plain
						// "<p>" replace above does not catch.
						while(content.contains("<p")){
							String openTag = content.substring(content.indexOf("<p"),
									content.indexOf(">")+1);
							content = content.replace(openTag, "");
						}
						// signId is the full timestamp followed by a random number from 100 to
						// 199; it identifies the message in the database, in the payload and in
						// the later result.
						String signId = DateUtil.getFullTimestamp()
						+ (new Random().nextInt(100) + 100);
						String time = DateUtil.getDateTime();
						
						// 保存文本到本地数据库
						ChatDao.insertMessage(activity.uid, signId, "1", content.trim(), time,
								"", "1", "1");
						// 保存文本到服务器
						String[] fields = { activity.uid, signId, content.trim().replace(",", "&#44;"), time,
								AppConfig.userInfo.getString("uid") };
						// Five fields joined by commas; content had its commas replaced by "&#44;"
						// so the receiving side still splits it into exactly five parts.
						String payload = "";
						for (int i = 0; i < fields.length; i++) {
							payload = payload + fields[i];
							if (i != fields.length - 1)
								payload = payload + ",";
						}

						// The send runs off the UI thread and reports back through
						// activity.handler.
						new Thread(new SignInTask(payload, activity.handler)).start();

						ChatMessage chatMessage = new ChatMessage(1, content, "1",
								signId, time, "1");
						activity.messages.add(chatMessage);
						activity.adapter.notifyDataSetChanged();
						
					}
				}
				// The editor is cleared on every send tap, even when nothing was sent.
				activity.inputEditor.setText("");
			} else if (v.getId() == activity.smsButton.getId()) {
				AppDialog dialog = new AppDialog(activity, R.style.chat_face_dialog);
				FacePanel facePanel = new FacePanel(activity);
				dialog.setContentView(facePanel.createView());
				dialog.show();
			} else if(v.getId() == activity.menuButton.getId())
				activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
