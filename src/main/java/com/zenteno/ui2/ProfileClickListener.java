package com.zenteno.ui2;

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
			String vo;

			activity.bundle = new Bundle();

			switch (id) {
			case R.id.backBtn:
				activity.finish();

				break;

			case R.id.saveBtn:
				activity.resultIntent = new Intent();

				activity.resultIntent.putExtra("vo",
						activity.userInfo.toString());

				activity.setResult(-1, activity.resultIntent);
				activity.finish();

				break;

			case R.id.zhiye:
				activity.openPicker("profession", "profession",
						"职业", 350);
				break;

			case R.id.shengao:
				vo = "height";

				activity.bundle.putString("vo", vo);
				activity.bundle.putString("data",
						activity.userInfo.getString(vo));
				activity.bundle.putString("uid",
						activity.userInfo.getString("uid"));

				activity.bundle.putInt("len", 4);
				activity.bundle.putInt("number", 1);
				activity.bundle.putString("title", "身高");

				activity.openEditor(R.id.shengao);

				break;

			case R.id.tizhong:
				vo = "weight";

				activity.bundle.putString("vo", vo);
				activity.bundle.putString("data",
						activity.userInfo.getString(vo));
				activity.bundle.putString("uid",
						activity.userInfo.getString("uid"));

				activity.bundle.putInt("len", 4);
				activity.bundle.putInt("number", 1);
				activity.bundle.putString("title", "体重");

				activity.openEditor(R.id.tizhong);

				break;

			case R.id.jymd:
				activity
						.openPicker("findGoal", "findGoal",
								"交友目的", 200);
				break;

			case R.id.hyzk:
				activity.openPicker("marryStatus",
						"marryStatus", "婚姻状况", 250);
				break;

			case R.id.xueli:
				activity.openPicker("education", "education",
						"学历", 350);
				break;

			case R.id.car:
				activity.openPicker("car", "car", "购车情况", 250);
				break;

			case R.id.house:
				activity.openPicker("housing", "housing", "住房",
						400);
				break;

			case R.id.constellaction:
				activity.openPicker("constellation",
						"constellation", "星座", 400);
				break;

			case R.id.blood:
				activity.openPicker("bloodType", "bloodType",
						"血型", 250);
				break;

			case R.id.habitus:
				activity.openPicker("habitus", "habitus", "体型",
						150);
				break;

			case R.id.income:
				activity.openPicker("income", "income", "月收入",
						300);
				break;

			case R.id.smoke:
				activity.openPicker("smoke", "smoke", "吸烟", 200);
				break;

			case R.id.wine:
				activity.openPicker("wine", "wine", "喝酒", 300);
				break;

			case R.id.edufrom:
				vo = "graduatedFrom";

				activity.bundle.putString("vo", vo);
				activity.bundle.putString("data",
						activity.userInfo.getString(vo));
				activity.bundle.putString("uid",
						activity.userInfo.getString("uid"));

				activity.bundle.putInt("len", 20);
				activity.bundle.putString("title", "毕业学校");

				activity.openEditor(R.id.edufrom);

				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
