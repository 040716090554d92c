/*
 * Dispatches clicks on the profile screen by view id. The add-friend and contact buttons post the
 * current uid and the shown person's uid through PostRequestTask, whose reply reaches the activity
 * handler as message 3. The mail button opens a dialog whose submit button gets a
 * MailSubmitListener, and the report button opens AdviceActivity. The menu button finishes the
 * activity, and the avatar opens ImageShowActivity. A JSONException from reading personInfo stops
 * the current action.
 */
package com.zenteno.social;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenteno.ui2.ImageShowActivity;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import com.zenteno.dialog.AppDialog;

final class PersonInfoClickListener implements View.OnClickListener {
	final PersonInfoActivity activity;

	PersonInfoClickListener(PersonInfoActivity activityArg) {
		activity = activityArg;
	}

	@Override
	public final void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.bt1:// 加好友

				final List friendParams = new ArrayList();
				// The current user's uid is sent under the mobileType parameter name, alongside
				// the target uid in friendVO.tuid.
				friendParams.add(new BasicNameValuePair("mobileType", activity.uid));
				friendParams.add(new BasicNameValuePair("friendVO.tuid", activity.personInfo
						.getString("uid")));
				new Thread(new PostRequestTask(activity, friendParams,
						"http://www.chatsite.example/mmb_addFriend.action")).start();

				break;
			case R.id.bt2:// 邮件
				activity.dialog = new AppDialog(
						activity, R.style.MyDialog);
				final View view = View.inflate(activity, R.layout.mail_dialog,
						null);
				activity.dialog.setContentView(view);
				final LinearLayout replyView = (LinearLayout) view
						.findViewById(R.id.replyView);
				// mail_dialog is inflated fresh on every click, so replyView must be made visible
				// each time.
				replyView.setVisibility(View.VISIBLE);
				final Button btn = (Button) view.findViewById(R.id.btn);
				btn.setOnClickListener(new MailSubmitListener(this, view));
				activity.dialog.show();
				break;

			case R.id.bt3:// 立即联系

				// The contact request is sent only while the info panel is hidden.
				// PersonInfoHandler shows that panel when the reply is "1", so a second tap after
				// success gets the toast instead.
				if (!((LinearLayout) activity.findViewById(R.id.info)).isShown()) {

					final List contactParams = new ArrayList();
					contactParams.add(new BasicNameValuePair("mobileType", activity.uid));
					contactParams.add(new BasicNameValuePair("userVO.uid",
							activity.personInfo.getString("uid")));
					new Thread(new PostRequestTask(activity, contactParams,
							"http://www.chatsite.example/mmb_contactUser.action")).start();
				} else {
					Toast.makeText(activity.getApplicationContext(),
							"已显示联系方式！无需重复提交！", Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.bt4:// 举报
				final Intent intent = new Intent();
				intent.setClass(activity, AdviceActivity.class);
				// The title joins the current uid, a fixed report label and the reported uid, e.g.
				// "1001", then the label, then "2002".
				intent.putExtra("title", activity.uid+"举报：" + activity.personInfo.getString("uid"));
				intent.setFlags(1);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
				break;
			case R.id.menuBtn:
				activity.finish();
				break;
			case R.id.ItemImage:
				activity.launchIntent = new Intent(activity, ImageShowActivity.class);
				// Only the fixed value "2" is passed as img; no uid or image data goes with it.
				activity.launchIntent.putExtra("img", "2");
				activity.startActivity(activity.launchIntent);
				
				break;
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
