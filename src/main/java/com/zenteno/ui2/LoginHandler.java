/*
 * Turns login messages into screen changes on the handler's thread. Code 1 resets the login view
 * and state, 3 carries the server's JSON reply, and 5 starts a login from a saved name and
 * password. Any other code shows dialog 1.
 */
package com.zenteno.ui2;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zenteno.data.BaseInfoDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginHandler extends Handler {

	final ZentenoActivity activity;
	
	LoginHandler(ZentenoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				activity.resetLoginView();
				activity.resetLoginState();				
				break;
			case 3:
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				activity.savedState = msg.getData();
				try {
					String json = activity.savedState.getString("json");
					JSONObject jsonObject = new JSONObject(json);
					String result = jsonObject.getString("result");
					// A result containing "matgree" is treated as the user's profile JSON and
					// parsed again; any other result is taken as error text and shown as a toast.
					if (result.contains("matgree")) {
						CheckBox autolog = (CheckBox) activity
								.findViewById(R.id.chkbox);
						if (autolog != null && autolog.isChecked()) {
							activity.token = "1";
						}
						List savedLogins = BaseInfoDao.listBaseInfo();
						JSONObject userInfo = new JSONObject(result);
						// The saved login is inserted when none is stored yet and updated
						// otherwise; token is "1" only if the auto-login box was ticked.
						if (savedLogins.size() <= 0) {
							BaseInfoDao.insertBaseInfo(activity.username, activity.password, userInfo.getString("uid"), activity.token);
						} else {
							BaseInfoDao.updateBaseInfo(activity.username, activity.password, userInfo.getString("uid"), activity.token);
						}						
						new ProfileLoader(activity, result).showProfile();						
					} else {
						// A failed automatic login goes back to the login view and clears the
						// flag, so a later manual failure only shows the toast.
						if (activity.autoLogin) {
							activity.handler.sendEmptyMessage(1);
							activity.autoLogin = false;
						}
						Toast.makeText(activity.getApplicationContext(), result,  
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// An incomplete reply is a failed login: back to the login view.
					activity.handler.sendEmptyMessage(1);
				}
				break;
			case 5:
				activity.savedState = msg.getData();
				activity.username = activity.savedState.getString("name");
				activity.password = activity.savedState.getString("pwd");
				activity.autoLogin = true;
				activity.login(false);
				break;
			default:
				activity.showDialog(1);
		}
	}
}
