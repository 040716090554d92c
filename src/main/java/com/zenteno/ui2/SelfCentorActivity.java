/*
 * Edits a user profile. onCreate binds one click listener to every field and button, then parses
 * the "vo" profile and the province list from the intent and shows them. Sex, birth date and
 * location pickers open as dialogs, while text fields go to a separate edit screen whose result
 * returns through onActivityResult keyed by the field's view id. userInfo holds the profile that
 * showProfile draws and onActivityResult updates.
 */
package com.zenteno.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wheel.widget.WheelView;
import com.wheel.widget.adapters.ArrayWheelAdapter;
import com.zenteno.util.AppConfig;
import com.zenteno.util.DateUtil;
import com.zenteno.util.GenderUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料编辑
 */
public class SelfCentorActivity extends MainActivity {
	JSONObject userInfo;
	JSONArray provinces;
	JSONArray cities;
	/**
	 * volatile so that a write from the loader thread is seen by the polling loop in loadCities.
	 */
	volatile boolean cityLoaded = false;
	boolean editing = false;
	Dialog dialog = null;
	Intent intent;
	Bundle extras;
	// 从资料汇总进入时才有，保存时重新登录
	String userName;
	String password;
	Handler handler = new CentorSaveHandler(this);

	/**
	 * Parallel to keys: entry i shows the value under keys[i], so the qq view shows the "qq"
	 * value; both arrays must keep the same order and length.
	 */
	int[] viewIds = { R.id.nick, R.id.realname, R.id.signature, R.id.tel,
			R.id.qq, R.id.msn, R.id.email, R.id.declaration, R.id.interests };
	String[] keys = { "nickname", "realname", "signature", "telphone", "qq",
			"msn", "email", "declaration", "interests" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_centor);
		userName = getIntent().getStringExtra("u");
		password = getIntent().getStringExtra("p");
		SelfCentorClickListener listener = new SelfCentorClickListener(this);
		int[] ids = { R.id.backBtn, R.id.saveBtn, R.id.sex, R.id.birth,
				R.id.oldcity, R.id.curcity, R.id.pic, R.id.self_base };
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(listener);
		}
		for (int i = 0; i < viewIds.length; i++) {
			findViewById(viewIds[i]).setOnClickListener(listener);
		}
		if (AppConfig.avatar != null) {
			((ImageView) findViewById(R.id.pic)).setImageDrawable(AppConfig.avatar);
		}
		try {
			// Both extras are JSON text; if either fails to parse, showProfile is skipped. A bad
			// province list leaves userInfo parsed but not drawn.
			userInfo = new JSONObject(getIntent().getStringExtra("vo"));
			provinces = new JSONArray(getIntent().getStringExtra("provinceList"));
			showProfile();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示当前资料
	 */
	void showProfile() {
		// optString does not throw on a missing key, so an absent field just shows blank.
		for (int i = 0; i < keys.length; i++) {
			((TextView) findViewById(viewIds[i])).setText(userInfo.optString(keys[i]));
		}
		((TextView) findViewById(R.id.sex)).setText(GenderUtil.getGenderText(userInfo.optString("sex")));
		((TextView) findViewById(R.id.birth)).setText(userInfo.optString("birth"));
		((TextView) findViewById(R.id.oldcity)).setText(userInfo.optString("homeProvince")
				+ "-" + userInfo.optString("homeCity"));
		((TextView) findViewById(R.id.curcity)).setText(userInfo.optString("currentProvince")
				+ "-" + userInfo.optString("currentCity"));
	}

	/**
	 * 打开编辑界面, requestCode为字段的view id
	 */
	void openEditor(int requestCode) {
		intent = new Intent(this, SelfEditActivity.class);
		intent.putExtras(extras);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开基本资料
	 */
	void openActivity(Class cls) {
		intent = new Intent(this, cls);
		intent.putExtras(extras);
		startActivityForResult(intent, R.id.self_base);
	}

	void showSexPicker() {
		View view = View.inflate(this, R.layout.sex_layout, null);
		RadioButton menBtn = (RadioButton) view.findViewById(R.id.men);
		RadioButton womenBtn = (RadioButton) view.findViewById(R.id.women);
		// Any sex value other than "1", an absent one included, preselects the women button.
		if ("1".equals(userInfo.optString("sex"))) {
			menBtn.setChecked(true);
		} else {
			womenBtn.setChecked(true);
		}
		new AlertDialog.Builder(this).setTitle("性别").setView(view)
				.setPositiveButton("确定", new SexPickListener(this, menBtn, womenBtn))
				.setNegativeButton("取消", new CentorCancelListener(this)).show();
	}

	void showBirthPicker() {
		View view = View.inflate(this, R.layout.birth_layout, null);
		WheelView month = (WheelView) view.findViewById(R.id.month);
		WheelView year = (WheelView) view.findViewById(R.id.year);
		WheelView day = (WheelView) view.findViewById(R.id.day);
		// 生日格式yyyyMMdd, 年份从1955开始
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// A missing or unparseable birth keeps the calendar on today, so the wheels open at the
		// current date.
		Date birth = DateUtil.parseDate(userInfo.optString("birth"), "yyyyMMdd");
		if (birth != null) {
			calendar.setTime(birth);
		}
		month.setViewAdapter(new HighlightTextAdapter(this, this, 1, 12, calendar.get(Calendar.MONTH)));
		month.setCurrentItem(calendar.get(Calendar.MONTH));
		// The year index is the year minus 1955. A birth of 19880315 gives year index 33, month
		// index 2 (Calendar months start at 0), and day index 14.
		year.setViewAdapter(new HighlightTextAdapter(this, this, 1955, curYear, calendar.get(Calendar.YEAR) - 1955));
		year.setCurrentItem(calendar.get(Calendar.YEAR) - 1955);
		day.setViewAdapter(new HighlightTextAdapter(this, this, 1, 31, calendar.get(Calendar.DAY_OF_MONTH) - 1));
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		// Trims the day wheel to the opened month before any listener is attached.
		updateDayWheel(month, year, day);
		CentorTriWheelListener listener = new CentorTriWheelListener(this, month, year, day);
		month.addChangingListener(listener);
		year.addChangingListener(listener);
		new AlertDialog.Builder(this).setTitle("生日").setView(view)
				.setPositiveButton("确定", new CentorBirthPickListener(this, month, day, year))
				.setNegativeButton("取消", new CentorDismissListener(this)).show();
	}

	/**
	 * 按年月更新天数
	 */
	void updateDayWheel(WheelView month, WheelView year, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// Builds the first day of the picked month to read its length; year index 45 with month
		// index 1 gives February 2000, with 29 days.
		calendar.set(year.getCurrentItem() + 1955, month.getCurrentItem(), 1);
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Clamps the selected day to that length: day index 30 becomes 28, so the 31st turns into
		// the 29th.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1) - 1;
		day.setViewAdapter(new HighlightTextAdapter(this, this, 1, maxDays, curDay));
		day.setCurrentItem(curDay);
	}

	/**
	 * 省市选择, kind 1: 所在地, 0: 家乡
	 */
	void showCityPicker(int kind) throws JSONException {
		View view = View.inflate(this, R.layout.cities_layout, null);
		WheelView provinceWheel = (WheelView) view.findViewById(R.id.country);
		WheelView cityWheel = (WheelView) view.findViewById(R.id.city);
		// The stored value may be a province name or an id; both are compared below.
		String current = userInfo.optString(kind == 1 ? "currentProvince" : "homeProvince");
		String[] names = new String[provinces.length()];
		int selected = 0;
		for (int i = 0; i < names.length; i++) {
			JSONObject province = (JSONObject) provinces.get(i);
			names[i] = province.getString("name");
			// With no match the first province stays selected; with several matches, the last one
			// wins.
			if (names[i].equals(current) || province.getString("id").equals(current)) {
				selected = i;
			}
		}
		provinceWheel.setViewAdapter(new ArrayWheelAdapter(this, names));
		provinceWheel.setCurrentItem(selected);
		provinceWheel.addChangingListener(new CentorWheelListener(this, cityWheel));
		provinceWheel.addScrollingListener(new CentorDualWheelListener(this, cityWheel, provinceWheel));
		// Fills the city wheel for the preselected province before the dialog shows.
		loadCities(cityWheel, selected);
		new AlertDialog.Builder(this).setTitle(kind == 1 ? "所在地" : "家乡").setView(view)
				.setPositiveButton("确定", new CentorLocationPickListener(this, provinceWheel, cityWheel, kind))
				.setNegativeButton("取消", new CentorNoopListener(this)).show();
	}

	/**
	 * 载入省份下的城市
	 */
	void loadCities(WheelView wheel, int index) {
		try {
			JSONObject province = (JSONObject) provinces.get(index);
			// Starts fetching the province's cities on its own thread, keyed by the province id.
			new Thread(new CentorListLoader(this,
					"http://www.chatapp.example/user_getCityFromXml.action?city="
							+ province.getString("id"), new ArrayList())).start();
			// 等待城市列表加载完成
			while (!cityLoaded) {
				// Blocks the calling thread, checking every 500 ms until the flag is set, with no
				// time limit.
				Thread.sleep(500);
			}
			// Reset so that the next call waits for its own load; cities is read only after this
			// point.
			cityLoaded = false;
			String[] names = new String[cities.length()];
			for (int i = 0; i < names.length; i++) {
				names[i] = ((JSONObject) cities.get(i)).getString("name");
			}
			wheel.setViewAdapter(new ArrayWheelAdapter(this, names));
			wheel.setCurrentItem(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交失败后关闭进度框
	 */
	void onDialogConfirm() {
		dialog.dismiss();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so every dialog requested from this activity is this failure notice.
		return new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("提交失败，请稍后再试！")
				.setPositiveButton("确定", new CentorConfirmListener(this)).create();
	}

	/**
	 * 返回来后更新数据, requestCode为字段的view id
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// 没有返回数据时data为null, 抛出后不更新
			switch (requestCode) {
			case R.id.pic:
				// 读取选中的图片, 转到确认画面
				InputStream in = getContentResolver().openInputStream(data.getData());
				// The whole image stream named by data.getData() is copied into memory 4096 bytes
				// at a time, then sent to the preview screen.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				in.close();
				intent = new Intent(this, PreviewActivity.class);
				intent.putExtra("bitmap", out.toByteArray());
				startActivityForResult(intent, R.id.preview);
				break;
			case R.id.preview:
				// Reads the bytes back under "bitmap", the same key used to send them.
				byte[] bytes = data.getByteArrayExtra("bitmap");
				((ImageView) findViewById(R.id.pic)).setImageBitmap(BitmapFactory
						.decodeByteArray(bytes, 0, bytes.length));
				break;
			case R.id.self_base:
				// Replaces userInfo with the whole profile returned under "vo".
				userInfo = new JSONObject(data.getStringExtra("vo"));
				break;
			default:
				// A field's view id doubles as the request code, so returning from the qq field
				// stores the new text under "qq".
				for (int i = 0; i < viewIds.length; i++) {
					if (viewIds[i] == requestCode) {
						userInfo.put(keys[i], data.getStringExtra("vo"));
					}
				}
				break;
			}
			// Runs after every case so the screen reflects userInfo; a thrown exception skips it.
			showProfile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
