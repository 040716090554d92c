/*
 * Handles the profile screen's button by reading the completeness percentage from the user JSON.
 * Above 80 it opens the main view; otherwise it asks whether to complete the profile first.
 */
package com.zenteno.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import org.json.JSONException;

final class ProfileCompleteListener implements View.OnClickListener {

	final ProfileLoader		loader;

	ProfileCompleteListener(ProfileLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onClick(View v) {
		try {
			// The percent sign is stripped before parsing, so "85%" gives 85 and goes on, while
			// "80%" gives 80 and shows the prompt.
			int matgreeLevel = Integer.parseInt(loader.userInfo.getString("matgree")
					.replaceAll("%", ""));
			if (matgreeLevel > 80) {
				loader.startMainView();
			} else {
				Dialog alertDialog = new AlertDialog.Builder(loader.activity)
						.setTitle("信息消息").setMessage("资料不足80%，立即完善？")
						.setPositiveButton("确定", new ProfileConfirmListener(this))
						.setNegativeButton("取消", new ProfileCancelListener(this))
						.create();
				alertDialog.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
