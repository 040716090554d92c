/*
 * Receives the results of the friend-info background tasks by message code. Code 3 from
 * SendMailTask dismisses the mail dialog, toasts the server's result text and clears the mail
 * inputs. Code 6 dismisses the dialog and refills the fields. Code 8 from UserSearchTask opens
 * PersonInfoActivity with the returned user JSON.
 */
package com.zenteno.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FriendInfoHandler extends Handler {

	final FriendInfoActivity activity;

	FriendInfoHandler(FriendInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3: 
			// Relies on bt4 having shown the mail dialog and on MailSendClickListener having bound
			// titleInput and contentInput; otherwise these fields may not be set.
			activity.dialog.dismiss();
			activity.savedState = msg.getData();
			String json = activity.savedState.getString("json");
			Toast.makeText(activity.getApplicationContext(), json, Toast.LENGTH_SHORT).show();
			activity.titleInput.setText("");
			activity.contentInput.setText("");
			break;
		case 6:
			try {
				activity.dialog.dismiss();
				activity.populateFields();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 8: // 启动详细信息页面
			activity.savedState = msg.getData();
			String personJson = activity.savedState.getString("json");
			activity.launchIntent = new Intent(activity, PersonInfoActivity.class);
			activity.launchIntent.putExtra("vo", personJson);
			activity.startActivity(activity.launchIntent);
			break;
		}
	}
}
