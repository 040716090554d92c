package com.zenteno.ui2;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.zenteno.net.PostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class SexPickListener implements android.content.DialogInterface.OnClickListener {

	final SelfCentorActivity activity;

	final RadioButton menBtn;
	final RadioButton womenBtn;

	SexPickListener(final SelfCentorActivity activity, RadioButton menBtn, RadioButton womenBtn) {
		super();
		this.activity = activity;
		this.menBtn = menBtn;
		this.womenBtn = womenBtn;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String sex = null;
			if (menBtn.isChecked()) {
				activity.userInfo.put("sex", "1");
				sex = "1";
			} else if (womenBtn.isChecked()) {
				activity.userInfo.put("sex", "0");
				sex = "0";
			}

			List<NameValuePair> data = new ArrayList<NameValuePair>();
			NameValuePair sexPair = new BasicNameValuePair("userVO.sex", sex);

			NameValuePair uidPair = new BasicNameValuePair(
					"userVO.uid",
					activity.userInfo.getString("uid"));
			data.add(sexPair);
			data.add(uidPair);
			new Thread(
					new PostTask("http://www.service.example/m1_updateUser.action",
							data)).start();

			activity.showProfile();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
