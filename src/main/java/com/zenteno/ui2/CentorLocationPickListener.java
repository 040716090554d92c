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

	final WheelView wheelView1;

	final WheelView wheelView2;

	final int kind;

	CentorLocationPickListener(final SelfCentorActivity activity,
			WheelView wheelView1,
			WheelView wheelView2, int kind) {
		super();
		this.activity = activity;
		this.wheelView1 = wheelView1;
		this.wheelView2 = wheelView2;
		this.kind = kind;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			JSONObject p = (JSONObject) this.activity.provinces
					.get(this.wheelView1.getCurrentItem());
			JSONObject c = (JSONObject) this.activity.cities
					.get(this.wheelView2.getCurrentItem());
			String loc = p.getString("name") + "-" + c.getString("name");
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			NameValuePair nmPair = null;
			NameValuePair uidPair = null;

			// 1: current location, 0: home town
			if (this.kind == 1) {
				this.activity.userInfo.put("currentProvince",
						p.getString("name"));
				this.activity.userInfo.put("currentCity",
						c.getString("name"));
				nmPair = new BasicNameValuePair("userVO.currentProvince",
						p.getString("id"));
				NameValuePair nmPair2 = new BasicNameValuePair(
						"userVO.currentCity",
						c.getString("id"));
				uidPair = new BasicNameValuePair("userVO.uid",
						this.activity.userInfo.getString("uid"));
				data.add(nmPair);
				data.add(uidPair);
				data.add(nmPair2);
			} else if (this.kind == 0) {
				this.activity.userInfo.put("homeProvince",
						p.getString("name"));
				this.activity.userInfo
						.put("homeCity", c.getString("name"));
				nmPair = new BasicNameValuePair("userVO.homeProvince",
						p.getString("id"));
				NameValuePair nmPair2 = new BasicNameValuePair(
						"userVO.homeCity",
						c.getString("id"));
				uidPair = new BasicNameValuePair("userVO.uid",
						this.activity.userInfo.getString("uid"));

				data.add(nmPair);
				data.add(uidPair);
				data.add(nmPair2);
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
