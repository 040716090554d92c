package com.zenteno.ui2;

import android.content.DialogInterface;
import android.widget.Toast;

import com.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.zenteno.net.PostTask;

final class CentorLocationPickListener implements android.content.DialogInterface.OnClickListener {

	final SelfCentorActivity activity;

	final WheelView provinceWheel;

	final WheelView cityWheel;

	final int kind;

	CentorLocationPickListener(final SelfCentorActivity activity,
			WheelView provinceWheel,
			WheelView cityWheel, int kind) {
		super();
		this.activity = activity;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
		this.kind = kind;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			JSONObject province = (JSONObject) this.activity.provinces
					.get(this.provinceWheel.getCurrentItem());
			JSONObject city = (JSONObject) this.activity.cities
					.get(this.cityWheel.getCurrentItem());
			String loc = province.getString("name") + "-" + city.getString("name");
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			NameValuePair provincePair = null;
			NameValuePair uidPair = null;

			// 1: current location, 0: home town
			if (this.kind == 1) {
				this.activity.userInfo.put("currentProvince",
						province.getString("name"));
				this.activity.userInfo.put("currentCity",
						city.getString("name"));
				provincePair = new BasicNameValuePair("userVO.currentProvince",
						province.getString("id"));
				NameValuePair cityPair = new BasicNameValuePair(
						"userVO.currentCity",
						city.getString("id"));
				uidPair = new BasicNameValuePair("userVO.uid",
						this.activity.userInfo.getString("uid"));
				data.add(provincePair);
				data.add(uidPair);
				data.add(cityPair);
			} else if (this.kind == 0) {
				this.activity.userInfo.put("homeProvince",
						province.getString("name"));
				this.activity.userInfo
						.put("homeCity", city.getString("name"));
				provincePair = new BasicNameValuePair("userVO.homeProvince",
						province.getString("id"));
				NameValuePair cityPair = new BasicNameValuePair(
						"userVO.homeCity",
						city.getString("id"));
				uidPair = new BasicNameValuePair("userVO.uid",
						this.activity.userInfo.getString("uid"));

				data.add(provincePair);
				data.add(uidPair);
				data.add(cityPair);
			}

			new Thread(
					new PostTask("http://www.service.example/m1_updateUser.action", data))
					.start();
			this.activity.showProfile();

			Toast.makeText(this.activity.getApplicationContext(), loc,
					Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
