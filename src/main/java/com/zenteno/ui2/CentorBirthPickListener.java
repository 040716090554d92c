package com.zenteno.ui2;

import android.content.DialogInterface;

import com.wheel.widget.WheelView;
import com.zenteno.net.PostTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CentorBirthPickListener implements android.content.DialogInterface.OnClickListener {

	final SelfCentorActivity activity;

	final WheelView monthWheel;
	final WheelView dayWheel;
	final WheelView yearWheel;

	CentorBirthPickListener(final SelfCentorActivity activity,
			WheelView monthWheel,
			WheelView dayWheel,
			WheelView yearWheel) {
		super();
		this.activity = activity;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.yearWheel = yearWheel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String month = this.monthWheel.getCurrentItem() + 1 + "";
			if (month.length() != 2) {
				month = "0" + month;
			}

			String day = this.dayWheel.getCurrentItem() + 1 + "";
			if (day.length() != 2) {
				day = "0" + day;
			}

			// year wheel starts at 1955
			String birth = this.yearWheel.getCurrentItem() + 1955 + "";
			birth += month;
			birth += day;
			this.activity.userInfo.put("birth", birth);

			List<NameValuePair> data = new ArrayList<NameValuePair>();
			NameValuePair birthPair = new BasicNameValuePair("userVO.birth", birth);

			NameValuePair uidPair = new BasicNameValuePair(
					"userVO.uid",
					this.activity.userInfo.getString("uid"));
			data.add(birthPair);
			data.add(uidPair);

			new Thread(
					new PostTask("http://www.service.example/m1_updateUser.action", data))
					.start();
			this.activity.showProfile();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
