/*
 * Builds the integral exchange screen. It inflates the layout, adds a sex- and VIP-level avatar
 * image after the nickname, and shows integral and currency by replacing "#" in the labels' layout
 * text. Those templates are kept so IntegralHandler can redraw after an exchange. The six radio
 * buttons and the confirm button each get a ScoreClickListener holding this panel. createView must
 * run before any handler message, since it creates handler and the templates.
 */
package com.zenteno.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenteno.util.AppConfig;
import com.zenteno.util.GenderUtil;
import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class IntegralPanel {
	Activity activity;
	private Button menuButton;
	private final Map cache = new HashMap();
	boolean loaded = false;
	View rootView = null;
	Dialog dialog = null;
	List entries = new ArrayList();
	int selectedIndex = 0;
	Intent intent;
	Handler handler;
	Bundle data;
	String uid;
	/**
	 * Parallel to amounts: the radio at index i stands for amounts[i], so index 3 is 10.
	 * IntegralHandler reads amounts[selectedIndex].
	 */
	int[] radioIds = { R.id.radio1, R.id.radio2, R.id.radio5, R.id.radio10,
			R.id.radio20, R.id.radio50 };
	int[] amounts = {1,2,5,10,20,50};
	String integralTemplate, currencyTemplate;

	public IntegralPanel(Activity hostActivity) {
		activity = hostActivity;
	}

	public final Button getMenuButton() {
		return menuButton;
	}

	public final View createView() {
		try {			
			rootView = LayoutInflater.from(activity).inflate(
					R.layout.swich_integral, null);
			
			menuButton = (Button) rootView.findViewById(R.id.menuBtn);

			TextView theTitle = (TextView) rootView
					.findViewById(R.id.topbar_title);
			theTitle.setText("积分兑换");
			handler = new IntegralHandler(this);
			uid = AppConfig.userInfo.getString("uid");
			TextView nickname = (TextView) rootView.findViewById(R.id.nickname);
			nickname.setText(AppConfig.userInfo.getString("nickname"));

			String vipLevel = AppConfig.userInfo.getString("vipLevel");
			String sex = GenderUtil.getGenderText(AppConfig.userInfo
					.getString("sex")); 
			// The host must be a MainActivity, since its index is set here and its imageGetter
			// resolves the img tag below.
			MainActivity a = (MainActivity)activity;
			a.index=30;
			int avatarResId = GenderUtil.getAvatarResId(vipLevel, sex);
			// The avatar's resource id is passed as the img src for imageGetter to resolve.
			Spanned span = Html.fromHtml("<img src='" + avatarResId + "'/>",
					((MainActivity) activity).imageGetter, null);
			nickname.append(span);
			TextView integral = (TextView) rootView.findViewById(R.id.integral);
			// The label's layout text is kept as a template whose "#" is replaced; IntegralHandler
			// reuses it after a successful exchange.
			integralTemplate = integral.getText().toString();
			integral.setText(integralTemplate.replace("#",AppConfig.userInfo.getString("integral")));
			TextView bi = (TextView) rootView.findViewById(R.id.bi);
			String currency = AppConfig.userInfo.getString("currency");
			if (currency == null) {
				currency = "0";
			}
			currencyTemplate = bi.getText().toString();
			bi.setText(Html.fromHtml(currencyTemplate.replace("#",
					"<font color='#0404fb'>" + currency + "</font>")));
			RadioButton button = null;
			for (int i = 0; i < radioIds.length; i++) {
				button = (RadioButton) rootView.findViewById(radioIds[i]);
				button.setOnClickListener(new ScoreClickListener(this));
			}
			Button ok = (Button) rootView.findViewById(R.id.btn);
			ok.setOnClickListener(new ScoreClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
}
