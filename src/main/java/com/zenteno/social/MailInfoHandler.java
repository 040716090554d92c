/*
 * Handles message 6 from MailSendTask on the handler's thread: it shows the server's result as a
 * toast and empties the reply title and content fields, so a further send needs new input. Any
 * other message code is ignored.
 */
package com.zenteno.social;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.zenteno.ui2.R;

final class MailInfoHandler extends Handler {

	final MailInfoActivity activity;

	MailInfoHandler(MailInfoActivity activity) {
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
				EditText title = (EditText)activity.findViewById(R.id.retitle);
				EditText content = (EditText)activity.findViewById(R.id.recontent);
				title.setText("");
				content.setText("");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
