package com.zenteno.ui2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterHandler extends Handler {

	final RegisterController controller;

	RegisterHandler(final RegisterController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 3:
			this.controller.progressDialog.dismiss();
			controller.data = msg.getData();
			try {
				JSONObject json = new JSONObject(controller.data
						.getString("json"));
				String result = json.getString("result");
				if (result.contains("matgree")) {
					json = new JSONObject(result);
					this.controller.activity.username = controller.username;
					this.controller.activity.password = controller.password;

					new ProfileLoader(this.controller.activity, result)
							.showProfile();

				} else {
					Toast.makeText(
							this.controller.activity.getApplicationContext(),
							result, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 11:
			if (this.controller.progressDialog != null) {
				this.controller.progressDialog.dismiss();
			}
			Toast.makeText(this.controller.activity.getApplicationContext(),
					"注册失败，请重新注册!", Toast.LENGTH_SHORT).show();
			break;

		default:
			this.controller.activity.showDialog(1);
			break;
		}

	}

}
