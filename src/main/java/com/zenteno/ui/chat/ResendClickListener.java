/*
 * Resends a failed message after the user confirms in the resend dialog. It reuses the message's
 * signId and time, so the later result in ChatHandler case 3 updates the same row. Voice messages
 * go through FileUploadTask with their file path, and text goes through SignInTask.
 */
package com.zenteno.ui.chat;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenteno.menu.ChatMessage;
import com.zenteno.net.FileUploadTask;
import com.zenteno.net.SignInTask;
import com.zenteno.util.AppConfig;

import org.json.JSONException;

final class ResendClickListener implements DialogInterface.OnClickListener {
	final MessageItemClickListener parent;
	final ChatMessage message;

	ResendClickListener(MessageItemClickListener itemClickListener,
			ChatMessage chatMessage) {
		parent = itemClickListener;
		message = chatMessage;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 重新发送该消息
		try {
			dialog.dismiss();
			Toast.makeText(parent.activity, "重发了！", Toast.LENGTH_SHORT).show();
			
			if(message.chatType.equals("2")){
				String uid = parent.activity.uid;
		    	String signid = message.signId;
		    	// The duration is recovered from the display text, which starts with the seconds
		    	// followed by "s"; for example, "7s" and its padding give "7".
		    	String content = message.getContent().substring(0, message.getContent().indexOf("s")); 
		    	String time =message.time;
		    	String myid = AppConfig.userInfo.getString("uid");
		    	String[] fields = { uid, signid, content, time,myid};

				String payload = "";
				for (int i = 0; i < fields.length; i++) {
					payload = payload + fields[i];
					if (i != fields.length - 1)
						payload = payload + ",";
				}
				
				new Thread(new FileUploadTask(payload, message.filePath, parent.activity.handler)).start();
		    }else{
				String uid = parent.activity.uid;
				String signid = message.signId;
				// Commas are escaped as on the first send, so the payload still splits into five
				// fields.
				String content = message.getContent().replace(",", "&#44;");
				String time = message.time;
				String myid = AppConfig.userInfo.getString("uid");
				String[] fields = { uid, signid, content, time, myid };
		
				String payload = "";
				for (int i = 0; i < fields.length; i++) {
					payload = payload + fields[i];
					if (i != fields.length - 1)
						payload = payload + ",";
				}
		
				new Thread(new SignInTask(payload, parent.activity.handler)).start();
			}
			// The message is shown as pending ("1") at once; only the in-memory status changes
			// here, and the database is updated when the result arrives.
			message.status = "1";
			parent.activity.adapter.notifyDataSetChanged();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
