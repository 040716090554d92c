/*
 * Builds the profile screen from the login reply JSON and wires its follow-up actions. showProfile
 * swaps in the layout, creates ProfileHandler, starts VersionCheckTask and publishes the parsed
 * user to AppConfig. It then fills the labels, level icons and photo, and binds the button and the
 * picture. The handler, the listeners and the version check all reach back through this object, so
 * they share one bundle, intent and image cache.
 */
package com.zenteno.ui2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.util.AppConfig;
import com.zenteno.util.StringImageUtil;
import com.zenteno.social.MainViewActivity;
import com.zenteno.server.AppService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileLoader {

	/**
	 * Drawables keyed by the same value that ProfileHandler reads from a message's img entry.
	 */
	final Map<String, Drawable>			imageCache	= new HashMap<String, Drawable>();
	ZentenoActivity						activity;
	Handler								handler;
	Bundle								bundle;
	String								userJson;
	JSONObject							userInfo;

	/**
	 * Overwritten by each listener that launches an activity.
	 */
	Intent								intent;

	public ProfileLoader(ZentenoActivity activity, String userJson) {
		this.activity = activity;
		this.userJson = userJson;
	}

	final void startMainView() {
		intent = new Intent(activity, MainViewActivity.class);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_in,
				R.anim.push_out);
		// The login activity is finished after the main view starts, so back does not return to
		// it; AppService is then started from the same context.
		activity.finish();
		Intent serviceIntent = new Intent(activity, AppService.class);
		activity.startService(serviceIntent);
	}

	public final void showProfile() throws JSONException {
		View view = View.inflate(activity, R.layout.self_main, null);
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.zoom_enter);
		view.setAnimation(animation);
		activity.setContentView(view);
		// The handler must exist before the thread starts, since VersionCheckTask posts through
		// loader.handler.
		handler = new ProfileHandler(this);
		new Thread(new VersionCheckTask(this)).start();
		userInfo = new JSONObject(userJson);
		AppConfig.userInfo = userInfo;
		// profile completeness above 80% goes straight to the main view
		int matgreeLevel = Integer.parseInt(userInfo.getString("matgree")
				.replaceAll("%", ""));
		// Execution continues after this call, so the fields below are still filled in.
		if (matgreeLevel > 80) {
			startMainView();
		}
		TextView username = (TextView) activity.findViewById(R.id.username);
		TextView nick = (TextView) activity.findViewById(R.id.nick);
		TextView vipLevel = (TextView) activity.findViewById(R.id.vipLevel);
		TextView level = (TextView) activity.findViewById(R.id.level);
		TextView integral = (TextView) activity.findViewById(R.id.integral);
		TextView active = (TextView) activity.findViewById(R.id.active);
		TextView popularity = (TextView) activity.findViewById(R.id.popularity);
		TextView matgree = (TextView) activity.findViewById(R.id.matgree);
		ImageView pic = (ImageView) activity.findViewById(R.id.ItemImage);
		String sex = userInfo.getString("sex");
		// Sex "0" selects one placeholder and any other value the other; AppConfig.avatar holds
		// this placeholder until it is reassigned from the photo view below.
		if (sex.equals("0")) {
			pic.setImageResource(R.drawable.nopic2);
		} else
			pic.setImageResource(R.drawable.nopic1);
		AppConfig.avatar = pic.getDrawable();
		// Each value is appended to the label text already in the layout, so a label "Nick:" with
		// nickname "Ann" shows "Nick:Ann".
		username.setText(username.getText() + userInfo.getString("username"));
		nick.setText(nick.getText() + userInfo.getString("nickname"));

		String vipLevelName = userInfo.getString("vipLevel");
		activity.minScore = 20;
		// Only the codes "1", "0" and "3" get a name and a sex-specific icon, rendered through
		// activity.imageGetter; any other code, such as "2", is appended as the raw code with no
		// icon.
		if ("1".equals(vipLevelName)) {
			vipLevelName = "诚信";
			if (sex.equals("0"))
				vipLevel.append(Html.fromHtml(
						"<img src='2130837734'/>",
						activity.imageGetter, null));
			else
				vipLevel.append(Html.fromHtml(
						"<img src='2130837731'/>",
						activity.imageGetter, null));
		} else if ("0".equals(vipLevelName)) {
			vipLevelName = "普通";
			if (sex.equals("0"))
				vipLevel.append(Html.fromHtml(
						"<img src='2130837733'/>",
						activity.imageGetter, null));
			else
				vipLevel.append(Html.fromHtml(
						"<img src='2130837730'/>",
						activity.imageGetter, null));
		} else if ("3".equals(vipLevelName)) {
			vipLevelName = "钻石";
			if (sex.equals("0"))
				vipLevel.append(Html.fromHtml(
						"<img src='2130837735'/>",
						activity.imageGetter, null));
			else
				vipLevel.append(Html.fromHtml(
						"<img src='2130837732'/>",
						activity.imageGetter, null));
		}

		vipLevel.append(vipLevelName);
		StringBuffer sb = new StringBuffer();
		// The sun, moon and star counts each repeat an image tag, so sun "2", moon "1", star "0"
		// give three icons in that order; a non-numeric count throws NumberFormatException out of
		// this method.
		for (int i = 0; i < Integer.parseInt(userInfo.getString("sun")); i++) {
			sb.append("<img src='2130837719'/>");
		}
		for (int i = 0; i < Integer.parseInt(userInfo.getString("moon")); i++) {
			sb.append("<img src='2130837720'/>");
		}
		for (int i = 0; i < Integer.parseInt(userInfo.getString("star")); i++) {
			sb.append("<img src='2130837718'/>");
		}
		// The total level goes in parentheses before the icons.
		level.append("(" + userInfo.getString("total") + "级)");
		CharSequence levelHtml = Html.fromHtml(sb.toString(),
				activity.imageGetter, null);
		level.append(levelHtml);
		integral.setText(integral.getText() + userInfo.getString("integral"));
		active.setText(active.getText() + userInfo.getString("active"));
		popularity.setText(popularity.getText()
				+ userInfo.getString("popularity") + "℃ ");
		matgree.setText(matgree.getText() + userInfo.getString("matgree"));

		ImageView photo = (ImageView) activity.findViewById(R.id.ItemImage);
		// The photo URL is a fixed base plus photoPath, loaded into the same ItemImage view that
		// showed the placeholder.
		StringImageUtil.loadImage(
				"http://photo-cdn.example/"
						+ userInfo.getString("photoPath"),
				photo, activity);
		AppConfig.avatar = photo.getDrawable();

		Button complete = (Button) activity.findViewById(R.id.bt1);
		complete.setOnClickListener(new ProfileCompleteListener(this));

		// This is the same ItemImage view again, so tapping the picture opens ImageShowActivity.
		ImageView image = (ImageView) activity.findViewById(R.id.ItemImage);
		image.setOnClickListener(new ProfileImageClickListener(this));
	}
}
