package com.zenteno.ui2;

import android.os.Bundle;
import android.os.Message;

import com.zenteno.data.BaseInfoDao;

import java.io.File;
import java.util.List;
import java.util.Map;

final class StartupChecker implements Runnable {

	final ZentenoActivity activity;

	StartupChecker(final ZentenoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		File dbFile = new File("/sdcard/zenteno/jiaoyou/y_sys.db");

		// wait until the database file has been created
		while (!dbFile.exists()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		List<Map<String, String>> infos = BaseInfoDao.listBaseInfo();
		if (infos.size() <= 0) {
			this.activity.handler.sendEmptyMessage(1);
		} else {
			Map<String, String> info = infos.get(0);
			activity.token = info.get("vtype");

			if ("1".equals(this.activity.token)) {
				Message message = this.activity.handler.obtainMessage();
				Bundle credentials = new Bundle();
				credentials.putString("name", info.get("memo1"));
				credentials.putString("pwd", info.get("memo2"));
				message.setData(credentials);
				message.what = 5;
				this.activity.handler.sendMessage(message);

			} else {
				this.activity.handler
						.sendEmptyMessage(1);
			}

		}
	}

}
