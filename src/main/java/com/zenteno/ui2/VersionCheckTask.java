/*
 * Background check for a newer app version that reports through the loader's handler with code 12.
 */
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
			String response = HttpUtil.httpGet("http://www.travel-site.example/params_sp.action?type=2");
			// Reply fields are split on "@@": index 1 is the message, 2 the URL and 3 the version.
			// For "a@@b@@c@@1.2.0" the prefix "1.2" differs from "1.1", so an update is offered.
			// Too few fields or a short version throw, and the exception is only printed.
			String fields[] = response.split("@@");
			String latestVersion = fields[3];
			String versionPrefix = latestVersion.substring(0, 3);
			if (!versionPrefix.equals("1.1")) {
				Message msg = loader.handler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("url", fields[2].replace("\\", ""));
				b.putString("con", fields[1]);
				msg.setData(b);
				msg.what = 12;
				loader.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
