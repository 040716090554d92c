/*
 * Applies background results to the mail list on the handler's thread: code 6 hides the loading
 * bar and rebuilds rows after a fetch, code 7 sets an avatar on visible rows, and code 8 opens
 * MailInfoActivity with one mail's JSON.
 */
package com.zenteno.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.util.StringImageUtil;
import com.zenteno.ui2.R;

final class MailListHandler extends Handler {
	
	final MailListView owner;
	
	MailListHandler(MailListView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 6:
			try {
				owner.loadingBar.setVisibility(View.GONE);
				MailListView.buildMailData(owner, owner.mailData);
				owner.adapter.notifyDataSetChanged();
				owner.totalCount = owner.adapter.getCount();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7:
			owner.data = msg.getData();
			// Only rows currently on screen are checked; a row gets the image when its nickname
			// text equals the "nick" value, and rows with no nickname view are skipped.
			for (int i = 0; i < owner.mailListView.getChildCount(); i++) {
				View convertView = owner.mailListView.getChildAt(i);
				ImageView img = (ImageView) convertView.findViewById(R.id.pic);
				TextView nick = (TextView) convertView
						.findViewById(R.id.nickname);
				if (nick != null) {
					String nickname = (String)nick.getText();
					if (nickname.equals((String)owner.data.get("nick"))) {
						StringImageUtil.loadImage((String)owner.data.get("img"), img, owner.activity);
					}
				}
			}
			break;
		case 8:
			owner.data = msg.getData();
			String info = owner.data.getString("json");
			owner.intent = new Intent(owner.activity,MailInfoActivity.class);
			owner.intent.putExtra("vo",info);
			owner.activity.startActivity(owner.intent);
			break;
		}
	}
	
}
