package com.zenteno.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zenteno.util.OperatorInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class RegisterClickListener implements View.OnClickListener {

	final RegisterController controller;

	RegisterClickListener(final RegisterController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void onClick(final View v) {

		int id = v.getId();

		switch (id) {
		case R.id.zhuce:
			Toast.makeText(this.controller.activity.getApplicationContext(),
					"注册", Toast.LENGTH_SHORT).show();
			break;

		case R.id.bt1:
			try {
				EditText usernameEdit = (EditText) this.controller.activity
						.findViewById(R.id.edit1);
				EditText passwordEdit = (EditText) this.controller.activity
						.findViewById(R.id.edit2);
				EditText referrerEdit = (EditText) this.controller.activity
						.findViewById(R.id.edit3);
				RadioButton maleBtn = (RadioButton) this.controller.activity
						.findViewById(R.id.nan);
				RadioButton femaleBtn = (RadioButton) this.controller.activity
						.findViewById(R.id.nv);

				String sex = "";
				if (maleBtn.isChecked()) {
					sex = "1";
				} else if (femaleBtn.isChecked()) {
					sex = "0";
				}

				this.controller.username = usernameEdit.getText().toString();
				this.controller.password = passwordEdit.getText().toString();

				if ("".equals(this.controller.username)
						|| "".equals(this.controller.password)) {
					Toast.makeText(
							this.controller.activity.getApplicationContext(),
							"请输入用户名和密码！", Toast.LENGTH_SHORT).show();
					return;
				}

				List<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("userVO.username",
						this.controller.username));
				data.add(new BasicNameValuePair("userVO.password",
						this.controller.password));
				data.add(new BasicNameValuePair("userVO.referrerUid", referrerEdit
						.getText().toString()));
				data.add(new BasicNameValuePair("userVO.sex", sex));
				data.add(new BasicNameValuePair("type", "1"));
				data.add(new BasicNameValuePair("mobileType", "1"));

				try {
					this.controller.locationManager = (LocationManager) this.controller.activity
							.getSystemService(Context.LOCATION_SERVICE);
					Criteria criteria = new Criteria();
					criteria.setAccuracy(Criteria.ACCURACY_FINE);
					criteria.setCostAllowed(true);
					criteria.setPowerRequirement(Criteria.POWER_HIGH);
					criteria.setSpeedRequired(true);
					criteria.setAltitudeRequired(true);

					String provider = this.controller.locationManager
							.getBestProvider(criteria, true);
					Location currentLocation = this.controller.locationManager
							.getLastKnownLocation(provider);

					OperatorInfo operatorInfo = new OperatorInfo(
							this.controller.activity);

					System.out.println(operatorInfo.getPhoneNumber()
							+ operatorInfo.getOperatorName());
					String loc = currentLocation.getLatitude() + ":"
							+ currentLocation.getLongitude() + ":"
							+ operatorInfo.getOperatorName()
							+ operatorInfo.getPhoneNumber();
					data.add(new BasicNameValuePair("userVO.memo5", loc));
				} catch (Exception e) {
					e.printStackTrace();
				}

				this.controller.progressDialog = ProgressDialog.show(
						this.controller.activity, null, "注册中，请稍后...");
				new Thread(new RegisterTask(this.controller, data)).start();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(
						this.controller.activity.getApplicationContext(),
						e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
