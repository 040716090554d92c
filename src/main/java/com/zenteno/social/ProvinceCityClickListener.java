/*
 * Confirm button of the region dialog: it turns the two wheel positions into the owner's
 * filterProvince and filterCity ids and a "province-city" label in locationText. Both wheels
 * reserve index 0 for 不限, so wheel index i selects entry i-1 of provinces or cities.
 */
package com.zenteno.social;

import android.content.DialogInterface;

import com.wheel.widget.WheelView;

import org.json.JSONObject;

//省/市地区选择
final class ProvinceCityClickListener implements DialogInterface.OnClickListener {
	final MemberListPage owner;
	final WheelView provinceWheel;
	final WheelView cityWheel;

	ProvinceCityClickListener(MemberListPage page, WheelView province,
			WheelView city) {
		this.owner = page;
		provinceWheel = province;
		cityWheel = city;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			String provinceName = "";
			String cityName = "";
			if (provinceWheel.getCurrentItem() == 0) {
				owner.filterProvince = "";
				provinceName = "不限";
			} else {// 省份
				JSONObject province = (JSONObject) owner.provinces.get(provinceWheel
						.getCurrentItem() - 1);
				provinceName = province.getString("name");
				owner.filterProvince = province.getString("id");
			}
			// A city is taken only when a real province is chosen. Otherwise province index 0
			// gives "不限-不限" and empty ids, even if the city wheel moved.
			if (cityWheel.getCurrentItem() == 0 || owner.filterProvince.equals("")) {// 城市
				cityName = "不限";
				owner.filterCity = "";
			} else {
				JSONObject city = (JSONObject) owner.cities.get(cityWheel.getCurrentItem() - 1);
				cityName = city.getString("name");
				owner.filterCity = city.getString("id");
			}
			String address = provinceName + "-" + cityName;
			owner.locationText.setText(address);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
