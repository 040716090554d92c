/*
 * Shows a profile whose fifteen text views each display one field of the "data" JSON, translated
 * through option lists stored as strings in "config". onCreate parses the data extra and starts a
 * background ProfileConfigLoader; showFields needs both data and config set. showWheelDialog picks
 * an option from a list, while openEditor starts SelfEditActivity, and onActivityResult writes the
 * returned value into data before redrawing all fields.
 */
package com.zenteno.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wheel.widget.WheelView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfBaseActivity extends MainActivity {
	JSONObject config;
	JSONObject data;

	boolean scrolling = false;
	View contentView = null;
	Dialog dialog = null;
	Intent intent;
	Bundle extras;
	boolean loaded = false;
	boolean saving = false;

	/**
	 * viewIds and keys are parallel arrays: the view at index i shows the JSON field named at
	 * index i, so both must keep the same length and order.
	 */
	int[] viewIds = { R.id.zhiye, R.id.shengao, R.id.tizhong, R.id.jymd,
			R.id.hyzk, R.id.xueli, R.id.car, R.id.house, R.id.constellaction,
			R.id.blood, R.id.habitus, R.id.income, R.id.smoke, R.id.wine,R.id.edufrom };
	String[] keys = { "profession", "height", "weight", "findGoal",
			"marryStatus", "education", "car", "housing", "constellation",
			"bloodType", "habitus", "income", "smoke", "wine","graduatedFrom" };

	
	/**
	 * 设置项
	 */
	void showFields() throws JSONException {
		for (int i = 0; i < keys.length; i++) {
			TextView v = (TextView) findViewById(viewIds[i]);
			// Each config entry is a JSON array, held as a string, of objects with "id" and
			// "name"; a key missing here or in data throws JSONException out of the whole loop.
			JSONArray list = new JSONArray(config.getString(keys[i]));
			boolean noMatch = true;
			for (int j = 0; j < list.length(); j++) {
				JSONObject item = (JSONObject) list.get(j);
				// 在配置项中匹配当前值
				if (item.getString("id").equals(data.getString(keys[i]))) {
					v.setText(item.getString("name"));
					noMatch = false;
					break;
				}
			}
			// When no option id matches, the raw value is shown, with a unit added for height and
			// weight, so a height of "170" appears as "170CM".
			if (noMatch) {
				if(viewIds[i] == R.id.shengao){
					v.setText(data.getString(keys[i]) + "CM");
				}else if(viewIds[i] == R.id.tizhong){
					v.setText(data.getString(keys[i]) + "KG");
				}else{
					v.setText(data.getString(keys[i]));
				}
			}
			// setText above replaces the text first, so repeated calls from onActivityResult show
			// the inline image once instead of stacking it.
			v.append(Html.fromHtml("<img src='2130837589'/>",
					imageGetter, null));
			v.setOnClickListener(new ProfileClickListener(this));
		}
	}

	/**
	 * 打开编辑界面
	 */
	static void openEditor(SelfBaseActivity activity, int requestCode) {
		// The request code comes back in onActivityResult, which matches it against view ids to
		// decide which field the result belongs to.
		activity.intent = new Intent(activity, SelfEditActivity.class);
		activity.intent.putExtras(activity.extras);
		activity.startActivityForResult(activity.intent, requestCode);
	}

	/**
	 * 弹出滚轮选择对话框
	 */
	static void showWheelDialog(SelfBaseActivity activity, String key,
			String optionsKey, String title, int width) throws JSONException {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = View.inflate(activity, R.layout.single_wheel_layout, null);
		builder.setView(view);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(title);
		String current = activity.data.getString(key);
		JSONArray list = new JSONArray(activity.config.getString(optionsKey));
		String[] names = new String[list.length()];
		// Selection starts at the first option when no id matches the current value; with ids "1",
		// "2", "3" and current "2", the wheel opens at index 1.
		int selected = 0;
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = (JSONObject) list.get(i);
			names[i] = item.getString("name");
			if (item.getString("id").equals(current)) {
				selected = i;
			}
		}
		WheelView wheel = (WheelView) view.findViewById(R.id.wheel);
		wheel.setVisibleItems(5);
		wheel.setViewAdapter(new ItemWheelAdapter(activity, activity, names));
		wheel.setLayoutParams(new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		wheel.addChangingListener(new ProfileWheelListener(activity));
		wheel.addScrollingListener(new ProfileWheelScrollListener(activity));
		wheel.setCurrentItem(selected);
		// The confirm listener gets the same list the names were built from, so wheel position i
		// corresponds to list entry i.
		builder.setPositiveButton("确定", new OptionPickListener(activity,
				list, wheel, optionsKey));
		builder.setNegativeButton("取消", new OptionCancelListener(activity));
		activity.dialog = builder.show();
	}

	/**
	 * 返回来后更新数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			String value = intent.getStringExtra("vo");
			// A request code other than the three below stores nothing but still redraws every
			// field.
			switch (requestCode) {
			case R.id.shengao:
				data.put("height", value);
				break;
			case R.id.tizhong:
				data.put("weight", value);
				break;
			case R.id.edufrom:
				 data.put("graduatedFrom", value);
				 break;
			}
			//显示当前数据
			showFields();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_centor_base);

		ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new ProfileClickListener(this));

		TextView saveBtn = (TextView) findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(new ProfileClickListener(this));

		// The XML config is fetched off the main thread; ProfileConfigLoader then shows the fields on
		// the main thread.
		Thread t = new Thread(new ProfileConfigLoader(this,
				"http://www.app-server.example/m1_getXMLConfig.action", new ArrayList()));
		t.start();

		try {
			// If the "data" extra is missing or not valid JSON, the exception is caught and data
			// stays null.
			String json = getIntent().getStringExtra("data");
			//1.获取传递的数据：JSONObject格式
			data = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

}
