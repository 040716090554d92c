/*
 * Dispatches clicks on the self-centre screen by view id. Text fields fill a fresh extras bundle
 * with the field key (vo), its current value (data), the uid, a len value, a title and, for some
 * fields, number 1, then call openEditor with the view id. Sex, birth and city rows open pickers
 * instead. Back returns the user JSON, save either publishes it or sends a login request, and the
 * picture row asks the system for an image.
 */
package com.zenteno.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenteno.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SelfCentorClickListener implements View.OnClickListener {

	SelfCentorActivity	parent;

	SelfCentorClickListener(SelfCentorActivity parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		try {
			// A fresh bundle on every click keeps keys from an earlier field, such as number, out
			// of the next editor.
			parent.extras = new Bundle();
			switch (v.getId()) {
				case R.id.backBtn: {
					parent.intent = new Intent();
					parent.intent.putExtra("vo",
							parent.userInfo.toString());
					// Back reports RESULT_CANCELED but still returns the current user JSON under
					// vo.
					parent.setResult(Activity.RESULT_CANCELED, parent.intent);
					parent.finish();
				}
					break;
				case R.id.saveBtn: {
					// With no user name set, saving only publishes userInfo to AppConfig and
					// closes; the break leaves the switch before any request is built.
					if (parent.userName == null) {
						AppConfig.userInfo = parent.userInfo;
						parent.finish();
						break;
					}
					List params = new ArrayList<Object>();
					BasicNameValuePair usernamePair = new BasicNameValuePair(
							"userVO.username", parent.userName);
					BasicNameValuePair passwordPair = new BasicNameValuePair(
							"userVO.password", parent.password);
					params.add(usernamePair);
					params.add(passwordPair);
					// The progress dialog is stored on parent, and the request runs on a new
					// thread away from the UI thread.
					parent.dialog = ProgressDialog.show(parent,
							null, "提交数据中，请稍后...");
					new Thread(new LoginRequest(parent,
							params)).start();
				}
					break;
				case R.id.nick:
					// The vo and uid keys match what SelfEditClickListener reads from its intent;
					// there vo "nickname" is posted as userVO.nickname.
					parent.extras.putString("vo", "nickname");
					parent.extras.putString("data",
							parent.userInfo.getString("nickname"));
					parent.extras.putString("uid",
							parent.userInfo.getString("uid"));
					// len differs per field: 8 here and for realname, 50 for signature, 25 for the
					// contact fields, 100 for interests and 450 for declaration.
					parent.extras.putInt("len", 8);
					parent.extras.putString("title", "昵称");
					parent.openEditor(R.id.nick);
					break;
				case R.id.realname:
					parent.extras.putString("vo", "realname");
					parent.extras.putString("data",
							parent.userInfo.getString("realname"));
					parent.extras.putString("uid",
							parent.userInfo.getString("uid"));
					parent.extras.putInt("len", 8);
					parent.extras.putString("title", "真实姓名");
					parent.openEditor(R.id.realname);
					break;
				case R.id.sex:
					parent.showSexPicker();					
					break;
				case R.id.signature:
					parent.extras.putString("vo", "signature");
					parent.extras.putString("data",
							parent.userInfo.getString("signature"));
					parent.extras.putString("uid",
							parent.userInfo.getString("uid"));
					parent.extras.putInt("len", 50);
					parent.extras.putString("title", "我的个性");
					parent.openEditor(R.id.signature);
					break;
				case R.id.birth: {
					parent.showBirthPicker();
				}
					break;
				case R.id.tel:
					parent.extras.putString("vo", "telphone");
					parent.extras.putString("data",
							parent.userInfo.getString("telphone"));
					parent.extras.putString("uid",
							parent.userInfo.getString("uid"));
					parent.extras.putInt("len", 25);
					// number 1 is added only for tel, qq and msn.
					parent.extras.putInt("number", 1);
					parent.extras.putString("title", "电话/手机");
					parent.openEditor(R.id.tel);
					break;
				case R.id.qq:
					parent.extras.putString("vo", "qq");
					parent.extras.putString("data",
							parent.userInfo.getString("qq"));
					parent.extras.putString("uid",
							parent.userInfo.getString("uid"));
					parent.extras.putInt("len", 25);
					parent.extras.putInt("number", 1);
					parent.extras.putString("title", "Q    Q");
					parent.openEditor(R.id.qq);
					break;
				case R.id.msn:
					parent.extras.putString("vo", "msn");
					parent.extras.putString("data",
							parent.userInfo.getString("msn"));
					parent.extras.putString("uid",
							parent.userInfo.getString("uid"));
					parent.extras.putInt("len", 25);
					parent.extras.putInt("number", 1);
					parent.extras.putString("title", "微信");
					parent.openEditor(R.id.msn);
					break;
				case R.id.email:
					parent.extras.putString("vo", "email");
					parent.extras.putString("data",
							parent.userInfo.getString("email"));
					parent.extras.putString("uid",
							parent.userInfo.getString("uid"));
					parent.extras.putInt("len", 25);
					parent.extras.putString("title", "电子邮件");
					parent.openEditor(R.id.email);
					break;
				case R.id.declaration:
					parent.extras.putString("vo", "declaration");
					parent.extras.putString("data",
							parent.userInfo.getString("declaration"));
					parent.extras.putString("uid",
							parent.userInfo.getString("uid"));
					parent.extras.putInt("len", 450);
					parent.extras.putString("title", "内心独白");
					parent.openEditor(R.id.declaration);
					break;
				case R.id.interests:
					parent.extras.putString("vo", "interests");
					parent.extras.putString("data",
							parent.userInfo.getString("interests"));
					parent.extras.putString("uid",
							parent.userInfo.getString("uid"));
					parent.extras.putInt("len", 100);
					parent.extras.putString("title", "兴趣爱好");
					parent.openEditor(R.id.interests);
					break;
				case R.id.oldcity:
					// The argument tells the picker which row asked: 0 for oldcity, 1 for curcity.
					parent.showCityPicker(0);
					break;
				case R.id.curcity:
					parent.showCityPicker(1);
					break;
				case R.id.pic:					
					// The view id doubles as the request code, so the picked image's result can be
					// matched to this row.
					Intent intent = new Intent();
					/* 开启Pictures画面Type设定为image */
					intent.setType("image/*");
					/* 使用Intent.ACTION_GET_CONTENT这个Action */
					intent.setAction(Intent.ACTION_GET_CONTENT);
					/* 取得相片后返回本画面 */
					parent.startActivityForResult(intent,v.getId());					
					break;
				case R.id.self_base:
					// The base info screen gets the whole user JSON as one string under data.
					parent.extras.putString("data", parent.userInfo.toString());
					parent.openActivity(SelfBaseActivity.class);
					break;
			}
		} catch (Exception e) {
			// Any exception, such as a missing key in userInfo, is printed and the click is
			// dropped; extras have already been reset by then.
			e.printStackTrace();
		}
	}
}
