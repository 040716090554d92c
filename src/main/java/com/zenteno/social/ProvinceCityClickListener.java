package com.zenteno.social;

import android.content.DialogInterface;

import com.wheel.widget.WheelView;

import org.json.JSONObject;

//省/市地区选择
final class ProvinceCityClickListener implements DialogInterface.OnClickListener {
	final MemberListPage owner;
	final WheelView provinceWheel;
	final WheelView cityWheel;

	ProvinceCityClickListener(MemberListPage page, WheelView provice,
			WheelView city) {
		this.owner = page;
		provinceWheel = provice;
		cityWheel = city;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			String proviceName = "";
			String cityName = "";
			if (provinceWheel.getCurrentItem() == 0) {
				owner.filterCity = "";
				proviceName = "不限";
			} else {// 省份
				JSONObject pro = (JSONObject) owner.provinces.get(provinceWheel
						.getCurrentItem() - 1);
				proviceName = pro.getString("name");
				owner.filterCity = pro.getString("id");
			}
			if (cityWheel.getCurrentItem() == 0 || owner.filterCity.equals("")) {// 城市
				cityName = "不限";
				owner.filterProfession = "";
			} else {
				JSONObject city = (JSONObject) owner.cities.get(cityWheel.getCurrentItem() - 1);
				cityName = city.getString("name");
				owner.filterProfession = city.getString("id");
			}
			String address = proviceName + "-" + cityName;
			owner.emptyText.setText(address);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
