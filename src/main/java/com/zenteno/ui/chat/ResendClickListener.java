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

	ResendClickListener(MessageItemClickListener mic2,
			ChatMessage chatMessage) {
		parent = mic2;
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
		    	String content = message.getContent().substring(0, message.getContent().indexOf("s")); 
		    	String cdtime =message.time;
		    	String myid = AppConfig.userInfo.getString("uid");
		    	String[] namesArr = { uid, signid, content, cdtime,myid};

				String mp = "";
				for (int i = 0; i < namesArr.length; i++) {
					mp = mp + namesArr[i];
					if (i != namesArr.length - 1)
						mp = mp + ",";
				}
				
				new Thread(new FileUploadTask(mp, message.filePath, parent.activity.handler)).start();
		    }else{
				String uid = parent.activity.uid;
				String signid = message.signId;
				String content = message.getContent().replace(",", "&#44;");
				String cdtime = message.time;
				String myid = AppConfig.userInfo.getString("uid");
				String[] namesArr = { uid, signid, content, cdtime, myid };
		
				String mp = "";
				for (int i = 0; i < namesArr.length; i++) {
					mp = mp + namesArr[i];
					if (i != namesArr.length - 1)
						mp = mp + ",";
				}
		
				new Thread(new SignInTask(mp, parent.activity.handler)).start();
			}
			message.status = "1";
			parent.activity.adapter.notifyDataSetChanged();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
