package com.zenteno.ui2;

import android.os.Bundle;
import android.os.Message;

import com.zenteno.util.HttpUtil;

import java.util.List;

import org.json.JSONObject;

final class RegisterTask implements Runnable {

	final RegisterController controller;

	List data;

	public RegisterTask(final RegisterController controller, final List data) {
		super();
		this.controller = controller;
		this.data = data;
	}

	@Override
	public final void run() {
		try {
			JSONObject json = HttpUtil.postForJson(
					"http://www.service.example/m1_reg.action", this.data);

			Message msg = this.controller.handler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("json", json.toString());
			msg.setData(b);
			msg.what = 3;
			this.controller.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			this.controller.handler.sendEmptyMessage(11);
		}
	}

}
