/*
 * Start screen that first creates the directory chain under rootDir and runs the schema script. It
 * then shows either the login form at once or a welcome layout while a StartupChecker thread runs.
 * Login packs username and password into form pairs and runs a LoginTask on a new thread. token,
 * autoLogin and minScore are package-visible state shared with those helpers.
 */
package com.zenteno.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;

import com.zenteno.data.SqlHelper;
import com.zenteno.util.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 启动界面: 欢迎页, 自动登录或登录界面
 */
public class ZentenoActivity extends MainActivity {

	Handler			handler;
	ProgressDialog	progressDialog;
	Bundle			savedState;
	String			token		= "0";
	String			username;
	String			password;
	boolean			autoLogin	= false;
	int				minScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Created before the startup thread starts, so it already exists whenever that thread
		// runs.
		handler = new LoginHandler(this);

		// 创建本地数据库
		new File(AppConfig.rootDir).mkdirs();
		try {
			// A failure to open the script is only logged, and startup continues.
			SqlHelper.executeScript(getAssets().open("schema.sql"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 切换用户时直接显示登录界面
		if ("1".equals(getIntent().getStringExtra("vo"))) {
			// Returns before the welcome layout and the startup thread, so a user switch goes
			// straight to the form.
			resetLoginView();
			return;
		}
		setContentView(R.layout.welcome);
		new Thread(new StartupChecker(this)).start();
	}

	/**
	 * 显示登录界面
	 */
	void resetLoginView() {
		setContentView(R.layout.login);
		LoginClickListener listener = new LoginClickListener(this);
		findViewById(R.id.bt1).setOnClickListener(listener);
		findViewById(R.id.autolog).setOnClickListener(listener);
		findViewById(R.id.zhuce).setOnClickListener(listener);
	}

	/**
	 * 取消自动登录, 填回已输入的用户名和密码
	 */
	void resetLoginState() {
		autoLogin = false;
		// The fields are refilled only once a username has been set.
		if (username != null) {
			((EditText) findViewById(R.id.edit1)).setText(username);
			((EditText) findViewById(R.id.edit2)).setText(password);
		}
	}

	/**
	 * 用户登录, showProgress为true时显示进度框
	 */
	void login(boolean showProgress) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userVO.username", username));
		params.add(new BasicNameValuePair("userVO.password", password));
		if (showProgress) {
			progressDialog = ProgressDialog.show(this, null, "登录中，请稍后...");
		}
		new Thread(new LoginTask(this, params)).start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog 1 is the exit confirmation; any other id goes to the superclass.
		if (id == 1) {
			return new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("确定退出程序？")
					.setPositiveButton("确定", new ExitDialogListener(this))
					.setNegativeButton("取消", new LoginDialogCancelListener(this))
					.create();
		}
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键提示退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default back handling does not close the
			// activity.
			showDialog(1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 个人中心返回后刷新资料
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Acts only on the request code of the bt1 button, and only when a result intent came
		// back.
		if (requestCode == R.id.bt1 && intent != null) {
			try {
				new ProfileLoader(this, intent.getStringExtra("vo")).showProfile();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
