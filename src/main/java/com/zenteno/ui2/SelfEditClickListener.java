/*
 * Handles the single-field editor's buttons. Back closes without setting a result. Save posts the
 * edited value for the user's uid on a background PostTask, then returns it to the caller as vo
 * with RESULT_OK.
 */
package com.zenteno.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenteno.net.PostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SelfEditClickListener implements View.OnClickListener {

	final SelfEditActivity	parent;
	
	SelfEditClickListener(SelfEditActivity parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:
				parent.finish();
				break;
			case R.id.saveBtn:
				EditText valueEdit = (EditText) parent
						.findViewById(R.id.edit1);
				String data = valueEdit.getText().toString();
				List params = new ArrayList<Object>();
				// The parameter name is built from the vo extra, so vo "email" becomes
				// userVO.email.
				BasicNameValuePair valuePair = new BasicNameValuePair(
						"userVO."
								+ parent.getIntent().getStringExtra("vo"),
						data);
				BasicNameValuePair uidPair = new BasicNameValuePair(
						"userVO.uid", parent
								.getIntent().getStringExtra("uid"));
				params.add(valuePair);
				params.add(uidPair);
				// The post is not awaited; the toast and RESULT_OK follow whether or not the
				// server accepts the value.
				new Thread(new PostTask("http://www.travel-site.example/m1_updateUser.action", params))
				.start();
				Toast.makeText(parent.getApplicationContext(), data,
						Toast.LENGTH_SHORT).show();
				// 返回
				parent.intent = new Intent();
				parent.intent.putExtra("vo", data);
				parent.setResult(Activity.RESULT_OK, parent.intent);
				parent.finish();
				break;
		}
	}
}
