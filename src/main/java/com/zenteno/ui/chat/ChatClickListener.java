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

	ChatClickListener(ChatActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void onClick(View v) {
		try {
			if (v.getId() == activity.sendButton.getId()) {
				
				String content = Html.toHtml(activity.inputEditor.getText());
				while (content.contains("&#") && content.contains(";")) {
					String ascii = content.substring(content.indexOf("&#"),
							content.indexOf(";", content.indexOf("&#"))+1);
					String unicode = ascii.substring(2,ascii.length()-1);
					content = content.replace(ascii, String.valueOf((char)(Integer.parseInt(unicode.trim()))));
				}
				if (content != null) {
					content = content.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "").replace("<p>", "").replace("</p>", "");
					
					if(!content.equals("")){
						while(content.contains("<p")){
							String tmpcontent = content.substring(content.indexOf("<p"),
									content.indexOf(">")+1);
							content = content.replace(tmpcontent, "");
						}
						String signId = DateUtil.getFullTimestamp()
						+ (new Random().nextInt(100) + 100);
						String time = DateUtil.getDateTime();
						
						// 保存文本到本地数据库
						ChatDao.insertMessage(activity.uid, signId, "1", content.trim(), time,
								"", "1", "1");
						// 保存文本到服务器
						String[] namesArr = { activity.uid, signId, content.trim().replace(",", "&#44;"), time,
								AppConfig.userInfo.getString("uid") };
						String mp = "";
						for (int i = 0; i < namesArr.length; i++) {
							mp = mp + namesArr[i];
							if (i != namesArr.length - 1)
								mp = mp + ",";
						}

						new Thread(new SignInTask(mp, activity.handler)).start();

						ChatMessage chatMessage = new ChatMessage(1, content, "1",
								signId, time, "1");
						activity.messages.add(chatMessage);
						activity.adapter.notifyDataSetChanged();
						
					}
				}
				activity.inputEditor.setText("");
			} else if (v.getId() == activity.smsButton.getId()) {
				AppDialog dialog = new AppDialog(activity, R.style.chat_face_dialog);
				FacePanel facePanel = new FacePanel(activity);
				View view = facePanel.createView();
				dialog.setContentView(view);
				dialog.show();
			} else if(v.getId() == activity.menuButton.getId())
				activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
