/*
 * Validates the mail dialog's title and content and, when both are valid, posts the mail from the
 * current user to the shown friend through SendMailTask. It binds the dialog's inputs to the
 * activity's titleInput and contentInput fields. FriendInfoHandler clears those fields after the
 * send reports back.
 */
package com.zenteno.social;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class MailSendClickListener implements View.OnClickListener{

	final FriendInfoClickListener owner;
	final View view;
	MailSendClickListener(FriendInfoClickListener owner,View view) {
		super();
		this.owner =  owner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.activity.titleInput = (EditText)view.findViewById(R.id.retitle);
			owner.activity.contentInput = (EditText)view.findViewById(R.id.recontent);
			// Empty title or content is rejected first. Content of 1 to 4 characters is rejected
			// next, so "1234" fails and "12345" passes.
			if (owner.activity.titleInput.getText().toString().equals("") || owner.activity.contentInput.getText().toString().equals("")) {
				Toast.makeText(owner.activity.getApplicationContext(), "标题或内容不允许为空！", Toast.LENGTH_SHORT).show();
			}else if(owner.activity.contentInput.getText().toString().length() < 5){
				Toast.makeText(owner.activity.getApplicationContext(), "内容必须大于5个字符！", Toast.LENGTH_SHORT).show();
			}else{
				List params = new ArrayList();
				params.add(new BasicNameValuePair("mobileType", owner.activity.uid));
				// The sender is the current user's uid, and the recipient is the friend's uid from
				// friendInfo.
				params.add(new BasicNameValuePair("mailVO.fuid", owner.activity.uid));
				params.add(new BasicNameValuePair("mailVO.tuid",owner.activity.friendInfo.getString("uid")));
				params.add(new BasicNameValuePair("mailVO.title",owner.activity.titleInput.getText().toString()));
				params.add(new BasicNameValuePair("mailVO.content",owner.activity.contentInput.getText().toString()));
				new Thread(new SendMailTask(owner.activity, params)).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
