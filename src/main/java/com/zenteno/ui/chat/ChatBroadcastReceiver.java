/*
 * Prints the "msg" extra of every broadcast it receives to standard output and does nothing else
 * with it.
 */
package com.zenteno.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收聊天消息
 * 
 */
public class ChatBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("msg");
		System.out.println(message);
	}
}
