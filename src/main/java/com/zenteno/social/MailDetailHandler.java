/*
 * On message 8, takes the "json" string from the message data and starts MailInfoActivity with it
 * as the "vo" extra; the bundle and intent are also kept on the AboutPanel owner, and other codes
 * are ignored.
 */
package com.zenteno.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class MailDetailHandler extends Handler {
	
	final AboutPanel owner;
	
	MailDetailHandler(AboutPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 8:
			owner.savedState = msg.getData();
			String info = owner.savedState.getString("json");
			owner.launchIntent = new Intent(owner.activity,MailInfoActivity.class);
			owner.launchIntent.putExtra("vo",info);
			owner.activity.startActivity(owner.launchIntent);
			break;
		}
	}
	
}
