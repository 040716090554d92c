package com.zenteno.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ProfileClickListener implements android.view.View.OnClickListener {

	final SelfBaseActivity activity;
	
	ProfileClickListener(SelfBaseActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		try {
			int id = v.getId();
			String key;

			activity.extras = new Bundle();

			switch (id) {
			case R.id.backBtn:
				activity.finish();

				break;

			case R.id.saveBtn:
				activity.intent = new Intent();

				activity.intent.putExtra("vo",
						activity.data.toString());

				activity.setResult(Activity.RESULT_OK, activity.intent);
				activity.finish();

				break;

			case R.id.zhiye:
				SelfBaseActivity.showWheelDialog(activity, "profession", "profession",
						"职业", 350);
				break;

			case R.id.shengao:
				key = "height";

				activity.extras.putString("vo", key);
				activity.extras.putString("data",
						activity.data.getString(key));
				activity.extras.putString("uid",
						activity.data.getString("uid"));

				activity.extras.putInt("len", 4);
				activity.extras.putInt("number", 1);
				activity.extras.putString("title", "身高");

				SelfBaseActivity.openEditor(activity, R.id.shengao);

				break;

			case R.id.tizhong:
				key = "weight";

				activity.extras.putString("vo", key);
				activity.extras.putString("data",
						activity.data.getString(key));
				activity.extras.putString("uid",
						activity.data.getString("uid"));

				activity.extras.putInt("len", 4);
				activity.extras.putInt("number", 1);
				activity.extras.putString("title", "体重");

				SelfBaseActivity.openEditor(activity, R.id.tizhong);

				break;

			case R.id.jymd:
				SelfBaseActivity
						.showWheelDialog(activity, "findGoal", "findGoal",
								"交友目的", 200);
				break;

			case R.id.hyzk:
				SelfBaseActivity.showWheelDialog(activity, "marryStatus",
						"marryStatus", "婚姻状况", 250);
				break;

			case R.id.xueli:
				SelfBaseActivity.showWheelDialog(activity, "education", "education",
						"学历", 350);
				break;

			case R.id.car:
				SelfBaseActivity.showWheelDialog(activity, "car", "car", "购车情况", 250);
				break;

			case R.id.house:
				SelfBaseActivity.showWheelDialog(activity, "housing", "housing", "住房",
						400);
				break;

			case R.id.constellaction:
				SelfBaseActivity.showWheelDialog(activity, "constellation",
						"constellation", "星座", 400);
				break;

			case R.id.blood:
				SelfBaseActivity.showWheelDialog(activity, "bloodType", "bloodType",
						"血型", 250);
				break;

			case R.id.habitus:
				SelfBaseActivity.showWheelDialog(activity, "habitus", "habitus", "体型",
						150);
				break;

			case R.id.income:
				SelfBaseActivity.showWheelDialog(activity, "income", "income", "月收入",
						300);
				break;

			case R.id.smoke:
				SelfBaseActivity.showWheelDialog(activity, "smoke", "smoke", "吸烟", 200);
				break;

			case R.id.wine:
				SelfBaseActivity.showWheelDialog(activity, "wine", "wine", "喝酒", 300);
				break;

			case R.id.edufrom:
				key = "graduatedFrom";

				activity.extras.putString("vo", key);
				activity.extras.putString("data",
						activity.data.getString(key));
				activity.extras.putString("uid",
						activity.data.getString("uid"));

				activity.extras.putInt("len", 20);
				activity.extras.putString("title", "毕业学校");

				SelfBaseActivity.openEditor(activity, R.id.edufrom);

				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
