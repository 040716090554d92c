package com.zenteno.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class CentorSaveHandler extends Handler {

	final SelfCentorActivity activity;

	CentorSaveHandler(SelfCentorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			activity.dialog.dismiss();
			activity.intent = new Intent();

			activity.intent.putExtra("vo", activity.userInfo.toString());

			activity.setResult(Activity.RESULT_OK, activity.intent);
			activity.finish();
			break;

		default:
			activity.showDialog(1);
			break;
		}
	}

}
