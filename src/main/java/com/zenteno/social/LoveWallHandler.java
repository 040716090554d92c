/*
 * Receives message 6 from LoveWallSendTask on the handler's thread and shows the server's result
 * string as a toast, keeping the received bundle in the activity's savedState; other message codes
 * are ignored.
 */
package com.zenteno.social;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LoveWallHandler extends Handler {
	
	final LoveWallActivity activity;
	
	LoveWallHandler(LoveWallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 6:
			try {
				activity.savedState = msg.getData();
				String result = activity.savedState.getString("json");
				Toast.makeText(activity.getApplicationContext(), result,
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
}
