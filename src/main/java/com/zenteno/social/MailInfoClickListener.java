/*
 * Drives the mail detail screen's buttons: the back button finishes the activity, and the second
 * button first reveals the reply form, then on later presses validates and sends the reply.
 * replyOpen records which of those two states the screen is in, and a valid reply goes to
 * MailSendTask on a background thread, with its result arriving at the activity's handler.
 */
package com.zenteno.social;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class MailInfoClickListener implements View.OnClickListener {

	final MailInfoActivity activity;
	
	MailInfoClickListener(MailInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuBtn:
			activity.finish();
			break;
		case R.id.menuBtn2:
			try {
				// First press: show the reply panel, relabel the button and prefill the title with
				// the logged-in user's nickname; nothing is sent yet.
				if (!activity.replyOpen) {
					LinearLayout layout = (LinearLayout)activity.findViewById(R.id.replyView);
					layout.setVisibility(View.VISIBLE);
					activity.submitButton.setText("提交");
					EditText title = (EditText)activity.findViewById(R.id.retitle);
					title.setText("回复：我是"+AppConfig.userInfo.getString("nickname"));
					activity.replyOpen = true;
				} else {
					EditText title = (EditText)activity.findViewById(R.id.retitle);
					EditText content = (EditText)activity.findViewById(R.id.recontent);
					if (title.getText().toString().equals("") || content.getText().toString().equals("")) {
						Toast.makeText(activity.getApplicationContext(), "标题或内容不允许为空！",
								Toast.LENGTH_SHORT).show();
					} else if (content.getText().toString().length() < 5) {
						// Content of 4 characters stops here, while 5 or more goes on to be sent.
						Toast.makeText(activity.getApplicationContext(), "内容必须大于5个字符！",
								Toast.LENGTH_SHORT).show();
					} else {
						List params = new ArrayList();
						params.add(new BasicNameValuePair("mobileType",activity.uid));
						// The reply goes from the current uid to the original mail's sender, read
						// from its "fuid" field.
						params.add(new BasicNameValuePair("mailVO.fuid",activity.uid));
						params.add(new BasicNameValuePair("mailVO.tuid",activity.mailInfo.getString("fuid")));
						params.add(new BasicNameValuePair("mailVO.title",title.getText().toString()));
						params.add(new BasicNameValuePair("mailVO.content",content.getText().toString()));
						new Thread(new MailSendTask(activity,params)).start();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		}
	}
	
}
