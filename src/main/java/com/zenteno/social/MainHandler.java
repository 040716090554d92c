/*
 * Handles messages for the main activity on its thread. Code 5 sets up the menu once a user is
 * present. Code 6 takes the comma-separated result posted by MessagePollTask and shows its first
 * two fields as menu alerts. Code 1 swaps in the welcome layout.
 */
package com.zenteno.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;

import com.zenteno.ui2.R;
import com.zenteno.util.AppConfig;

final class MainHandler extends Handler {
	final MainViewActivity activity;

	MainHandler(MainViewActivity activityArg) {
		activity = activityArg;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5:
			// Also sent when the saved login failed; the menu needs the user.
			if (AppConfig.userInfo != null)
				activity.setUpMenu();
			break;
		case 6:
			Bundle bundle = msg.getData();
			final String json = bundle.getString("json");
			Log.e("jjjjjjjjj", json);

			// The result is split twice; e.g. "3,5" puts 3 into newAlerts[4] and 5 into
			// newAlerts[3]. A result without a comma throws ArrayIndexOutOfBoundsException, which
			// is not caught here.
			activity.menuAdapter.newAlerts[4] = (json.split(","))[0];
			activity.menuAdapter.newAlerts[3] = (json.split(","))[1];
			activity.menuAdapter.notifyDataSetChanged();

			break;
		case 1:
			activity.rootView = LayoutInflater.from(activity).inflate(
					R.layout.welcome, null);
			activity.setContentView(activity.rootView);
			break;
		default:
			break;
		}
	}
}
