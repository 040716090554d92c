/*
 * Dispatches clicks on the friend-info screen by view id. Back and image buttons act directly. The
 * search, verify, mail, chat and blacklist buttons each start a task, open a dialog or launch
 * another activity. They share the activity's friendInfo JSON, uid, dialog and launchIntent
 * fields. The dialogs built here get MailSendClickListener or BlacklistConfirmListener, and those
 * reach back to the activity through this listener's activity field.
 */
package com.zenteno.social;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenteno.data.ContactDao;
import com.zenteno.data.SqlHelper;
import com.zenteno.dialog.AppDialog;
import com.zenteno.util.AppConfig;
import com.zenteno.util.DateUtil;
import com.zenteno.ui2.ImageShowActivity;
import com.zenteno.ui2.R;
import com.zenteno.ui.chat.ChatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class FriendInfoClickListener implements View.OnClickListener {

	final FriendInfoActivity activity;

	FriendInfoClickListener(FriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuBtn2:
			try {
				List params = new ArrayList();
				// Looks the friend up by uid on a background thread. UserSearchTask replies
				// through the activity's handler with code 8, which opens PersonInfoActivity.
				params.add(new BasicNameValuePair("userVO.uid", activity.friendInfo.getString("uid")));
				params.add(new BasicNameValuePair("mobileType", activity.uid));
				Thread t = new Thread(new UserSearchTask(activity, params));
				t.start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.menuBtn:
			activity.finish();
			break;
		case R.id.ItemImage:
			activity.launchIntent = new Intent(activity, ImageShowActivity.class);
			activity.launchIntent.putExtra("img", "2");
			activity.startActivity(activity.launchIntent);
			break;
		case R.id.bt1:
			// Buttons bt1 to bt3 differ only in the code passed to sendVerifyResult.
			FriendInfoActivity.sendVerifyResult(activity, 1);
			break;

		case R.id.bt2:
			FriendInfoActivity.sendVerifyResult(activity, 2);
			break;

		case R.id.bt3:
			FriendInfoActivity.sendVerifyResult(activity, 3);
			break;
		case R.id.bt4: // 发送邮件
			// The mail dialog is stored in activity.dialog so that FriendInfoHandler case 3 can
			// dismiss it once SendMailTask reports back.
			activity.dialog = new AppDialog(activity, R.style.MyDialog);
			View mailView = View.inflate(activity, R.layout.mail_dialog, null);
			activity.dialog.setContentView(mailView);
			((LinearLayout) mailView.findViewById(R.id.replyView)).setVisibility(View.VISIBLE);
			((Button) mailView.findViewById(R.id.btn)).setOnClickListener(new MailSendClickListener(this,mailView));
			activity.dialog.show();
			break;
		case R.id.bt5:
			try {
				// Records the friend as a contact, stamped with the current time, before the chat
				// is opened.
				ContactDao.saveContact(activity.friendInfo.getString("uid"),activity.friendInfo.getString("nickname"),
						activity.friendInfo.getString("photoPath"),activity.friendInfo.getString("sex"),
						DateUtil.getDateTime(), "0", activity.uid);
				String chatTable = activity.friendInfo.getString("uid");
				String videoDir = AppConfig.rootDir + "/video";
				// mkdirs also creates any missing parent directories of the video directory under
				// AppConfig.rootDir.
				File file = new File(videoDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// Passes the friend's uid as the table argument for the bundled chat.sql script.
				SqlHelper.executeScriptWithTable(chatTable,activity.getAssets().open("chat.sql"));
				activity.launchIntent = new Intent(activity, ChatActivity.class);
				activity.launchIntent.putExtra("nick",activity.friendInfo.getString("nickname"));
				activity.launchIntent.putExtra("uid",activity.friendInfo.getString("uid"));
				activity.startActivity(activity.launchIntent);
				activity.overridePendingTransition(R.anim.push_in,R.anim.push_out);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.bt6:
			 AlertDialog.Builder b = new AlertDialog.Builder(activity);
			 View confirmView = View.inflate(activity, R.layout.list_delview, null);
			 b.setView(confirmView);
			 TextView tv = (TextView) confirmView.findViewById(R.id.del);
			 tv.setText("确定拉入黑名单？");
			 b.setTitle("信息消息");
			 // Only a positive button is set, and BlacklistConfirmListener does the work. The
			 // shown dialog is kept in activity.dialog.
			 b.setPositiveButton("确定", new BlacklistConfirmListener(this));
			 activity.dialog = b.show();
			break;
			}
	}

}
