/*
 * Handles clicks on the love-wall screen: one button closes it, another validates the nickname and
 * content and posts them on a LoveWallSendTask thread. Any other clicked view is treated as a
 * photo thumbnail that becomes the preview and sets photoIndex, the picture number the submit
 * branch later sends.
 */
package com.zenteno.social;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoveWallClickListener implements View.OnClickListener {
	
	final LoveWallActivity activity;
	
	LoveWallClickListener(LoveWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.menuBtn:
			activity.finish();
			break;
		case R.id.menuBtn2:
			activity.submitButton.requestFocus();
			EditText nick = (EditText)activity.findViewById(R.id.nick);
			EditText content = (EditText)activity.findViewById(R.id.content);
			if (nick.getText().toString().equals("") || content.getText().toString().equals("")) {
				Toast.makeText(activity.getApplicationContext(), "宣言人或内容不允许为空！",
						Toast.LENGTH_SHORT).show();
			} else if (content.getText().toString().length() < 10) {
				// Reached only when both fields are non-empty: a 9-character content stops here,
				// while a 10-character one goes on to be sent.
				Toast.makeText(activity.getApplicationContext(), "内容必须大于10个字符！",
						Toast.LENGTH_SHORT).show();
			} else {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobileType",activity.uid));
				params.add(new BasicNameValuePair("loveWall.person", nick.getText().toString())); //提交内容
				params.add(new BasicNameValuePair("loveWall.content", content.getText().toString())); //提交内容
				Random rand = new Random();
				// Style is a random value from 0 to 5 inclusive, drawn anew on each submit.
				params.add(new BasicNameValuePair("loveWall.style", rand.nextInt(6)+""));
				params.add(new BasicNameValuePair("loveWall.picpath", activity.photoIndex + ""));
				// The post runs off the UI thread, and its result comes back through the
				// activity's handler as message 6.
				new Thread(new LoveWallSendTask(activity,params)).start();
			}
			break;
		default:
			ImageView chosen = (ImageView)activity.findViewById(viewId);
			ImageView preview = (ImageView)activity.findViewById(R.id.img);
			preview.setImageDrawable(chosen.getDrawable());
			// Linear search maps the clicked view id to its position in photoIds; if the id is not
			// listed, photoIndex keeps its previous value.
			for(int i = 0;i<activity.photoIds.length;i++) {
				if (activity.photoIds[i] == viewId) {
					activity.photoIndex = i;
					break;
				}
			}
			break;
		}
	}
	
}
