/*
 * Runs forever on its own thread and posts the device's mobileType (memo3 of the first stored
 * base-info row) to the online-timer endpoint once an hour. It returns at once when no base info
 * is stored.
 */
package com.zenteno.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

import com.zenteno.data.BaseInfoDao;

public final class OnlineTimerTask implements Runnable {
	static String	mobileType;
	static int		tickCount	= 0;

	@Override
	public final void run() {
		List params = new ArrayList();
		List infoList = BaseInfoDao.listBaseInfo();
		if (infoList.size() <= 0)
			return;
		Map info = (Map) infoList.get(0);
		mobileType = (String) info.get("memo3");
		params.add(new BasicNameValuePair("mobileType", mobileType));
		while (true) {
			try {
				Thread.sleep(600000);
				// Each 600000 ms sleep adds 10 minutes, so after six sleeps tickCount reaches 60,
				// one post fires and the count restarts at 0.
				tickCount += 10;
				if (tickCount == 60) {
					new Thread(new PostTask("http://www.server.example/mmb_onlineTimer.action", params)).start();
					tickCount = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
