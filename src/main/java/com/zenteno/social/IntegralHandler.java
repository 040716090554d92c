/*
 * Runs on the UI thread and handles results for the integral exchange panel. what=6 carries the
 * server's result text from SwitchIntegralTask: it closes the progress dialog and shows the text.
 * When the text contains 成功, it updates the cached user's currency and integral and redraws both
 * labels from the panel's templates. what=8 opens MailInfoActivity with the JSON under "vo".
 */
package com.zenteno.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;

final class IntegralHandler extends Handler {
	final IntegralPanel owner;

	IntegralHandler(IntegralPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 6:
			try {
				if (owner.dialog.isShowing()) {
					owner.dialog.dismiss();
				}
				owner.data = msg.getData();
				String json = owner.data.getString("json");
				Toast.makeText(owner.activity, json, Toast.LENGTH_SHORT)
						.show();
				if(json.contains("成功")){
					// 修改显示后的币币，积分
					IntegralPanel panel = owner;
					try {
						int money = 0;
						int points = 0;
						if (AppConfig.userInfo.getString("currency") != null) {
							money = Integer.parseInt(AppConfig.userInfo
									.getString("currency"));
						}
						if (AppConfig.userInfo.getString("integral") != null) {
							points = Integer.parseInt(AppConfig.userInfo
									.getString("integral"));
						}
						// One currency unit buys ten integral: choosing amount 5 with 120 currency
						// and 30 integral gives 115 and 80.
						AppConfig.userInfo.put("currency", money
								- panel.amounts[panel.selectedIndex]);
						AppConfig.userInfo.put("integral", points
								+ panel.amounts[panel.selectedIndex]
								* 10);
						String currency = AppConfig.userInfo.getString("currency");
						// A missing currency is shown as 0, the same as in createView.
						if (currency == null) {
							currency = "0";
						}
						TextView bi = (TextView) panel.rootView.findViewById(R.id.bi);
						bi.setText(Html.fromHtml(panel.currencyTemplate.replace("#", "<font color='#0404fb'>"
										+ currency + "</font>")));
						TextView integral = (TextView) panel.rootView
								.findViewById(R.id.integral);
						
						integral.setText(panel.integralTemplate
								.replace("#", AppConfig.userInfo
										.getString("integral")));
				
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;			
		case 8:
			// 获取后台返回的数据
			owner.data = msg.getData();
			String json = owner.data.getString("json");
			owner.intent = new Intent(owner.activity,
					MailInfoActivity.class);
			owner.intent.putExtra("vo", json);
			owner.activity.startActivity(owner.intent);
			break;
		default:
			break;
		}

	}
}
