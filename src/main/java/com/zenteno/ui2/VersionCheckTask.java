package com.zenteno.ui2;

import android.os.Bundle;
import android.os.Message;

import com.zenteno.util.HttpUtil;

final class VersionCheckTask implements Runnable {
	
	final ProfileLoader loader;
	
	VersionCheckTask(ProfileLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		try {
			String fResult = HttpUtil.httpGet("http://www.travel-site.example/params_sp.action?type=2");
			String r[] = fResult.split("@@");
			String cVersion = r[3];
			String t0 = cVersion.substring(0, 3);
			if (!t0.equals("1.1")) {
				Message msg = loader.handler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("url", r[2].replace("\\", ""));
				b.putString("con", r[1]);
				msg.setData(b);
				msg.what = 12;
				loader.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
