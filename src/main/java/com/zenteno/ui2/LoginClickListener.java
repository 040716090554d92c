/*
 * Handles clicks on the login screen by view id. The login button copies both fields into the
 * activity and starts a login. The auto-login row toggles its checkbox. The register button turns
 * the same activity into the registration screen.
 */
package com.zenteno.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

final class LoginClickListener implements View.OnClickListener {

	final ZentenoActivity activity;
	
	LoginClickListener(ZentenoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt1: // 登入处理
				try {
					EditText name = (EditText) activity.findViewById(R.id.edit1);
					EditText pwd = (EditText) activity.findViewById(R.id.edit2);
					activity.username = name.getText().toString();
					activity.password = pwd.getText().toString();
					// Both fields must be non-empty; otherwise only a toast is shown and no
					// request starts.
					if (!"".equals(activity.username) && !"".equals(activity.password)) {
						activity.login(true);
					} else {
						Toast.makeText(activity.getApplicationContext(),  
								"请输入用户名和密码！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any exception here, such as a missing view, is reported as a toast with its
					// message.
					e.printStackTrace();
					Toast.makeText(activity.getApplicationContext(), 
							e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.autolog: // 自动登入
				CheckBox cb = (CheckBox) activity.findViewById(R.id.chkbox);
				if (cb != null && cb.isChecked()) {
					cb.setChecked(false);
				} else {
					cb.setChecked(true);
				}
				break;
			case R.id.zhuce: // 注册处理
				RegisterController rc = new RegisterController(activity);
				// The layout must be set before the lookup below, so that bt1 resolves to the
				// registration layout's button and not the login one.
				rc.activity.setContentView(R.layout.reg_main);
				Button btn = (Button) rc.activity.findViewById(R.id.bt1);
				btn.setOnClickListener(new RegisterClickListener(rc));
				rc.handler = new RegisterHandler(rc);
				break;
		}
	}
}
