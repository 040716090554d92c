/*
 * Builds the member list screen and its search filters. createView inflates the layout and starts
 * a SearchUsersTask with the user's uid. It also wires the list with a loading footer, item
 * clicks, scroll paging and a filter icon, and parses the province list from AppConfig.userInfo.
 * requestPage asks for the page in pageId with any extra filter params, and resetPage returns
 * paging to 1. The age and city dialogs use wheel pickers, and the city dialog blocks in
 * loadCities until cities is filled and citiesReady turns true.
 */
package com.zenteno.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wheel.widget.WheelView;
import com.wheel.widget.adapters.ArrayWheelAdapter;
import com.zenteno.menu.ChatListAdapter;
import com.zenteno.menu.MarkedWheelAdapter;
import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MemberListPage
{
   ProgressBar progressBar;
   View rootView = null;
   Dialog dialog = null;
   Handler handler;
   /**
    * Passed together to ChatListAdapter and paired by position, so both arrays must keep the same
    * length and order.
    */
   String[] fieldNames = { "nickname", "age", "city", "sex", "profession", "marryStatus", "declaration" };

   int[] fieldIds = { R.id.nickname, R.id.age, R.id.city, R.id.sex, R.id.profession, R.id.marryStatus, R.id.declaration };
   List pending = new ArrayList();
   int lastVisible;
   int totalCount;
   /**
    * Pages are numbered from 1; resetPage sets this back to 1.
    */
   int pageId = 1;
   boolean refreshing = false;
   View footerView;
   int serverTotal;
   TextView ageText;
   TextView locationText;
   JSONObject userInfo;
   JSONArray jsonList;
   /**
    * Volatile because loadCities polls it while another thread loads cities; loadCities resets it
    * to false after each wait.
    */
   volatile boolean citiesReady = false;
   boolean searching = false;
   Activity activity;
   ListView listView;
   ArrayList members = new ArrayList();
   List extraParams = new ArrayList();
   /**
    * Age filter written as "min,max" in years.
    */
   String ageRange = "18,58";
   String filterProvince = "";
   String filterCity = "";
   String mobileType;
   ChatListAdapter adapter;
   JSONObject config;
   JSONArray provinces;
   JSONArray cities;
   Bundle bundle;
   Intent intent;
   final Map avatarUrls = new HashMap();

   public MemberListPage(Activity activity)
   {
      this.activity = activity;
   }

   private Button menuButton;

public final Button getMenuButton() {
      return this.menuButton;
   }

   /**
    * An exception is printed and stops setup where it occurred, so the returned view can be only
    * partly wired; it is null if inflating fails.
    */
   public final View createView() {
	   try
	      {
	    	 rootView = LayoutInflater.from(activity).inflate(R.layout.hs_index, null);
	         this.menuButton = (Button)this.rootView.findViewById(R.id.menuBtn);

	         TextView titleBar = (TextView)rootView.findViewById(R.id.topbar_title);
	         titleBar.setText("会员列表");
	         
	         this.handler = new SearchResultHandler(this);
	         
	         this.mobileType = AppConfig.userInfo.getString("uid");

		      List searchParams = new ArrayList();
		      searchParams.add(new BasicNameValuePair("mobileType", this.mobileType));

		      new Thread(new SearchUsersTask(this, searchParams)).start();
		      
		      this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.load);
		      
		      listView = (ListView)this.rootView.
		      findViewById(R.id.listView);

		      this.adapter = new ChatListAdapter(this.activity,
		      members, R.layout.main_item,
		      fieldNames, fieldIds);

		      // The footer is added before setAdapter, as older ListView versions require, and
		      // then hidden until requestPage shows it again.
		      footerView = this.activity.getLayoutInflater().inflate(R.layout.list_load, null);
		      showLoading();
		      listView.addFooterView(this.footerView);
		      this.footerView.setVisibility(View.GONE);
		      listView.setAdapter(adapter);
		      listView.setOnItemClickListener(new ListItemClickListener(this));
		      listView.setOnScrollListener(new ListScrollListener(this));
		      
		      ImageView topbar_img = (ImageView)this.rootView.findViewById(R.id.topbar_img);
		      
		      topbar_img.setBackgroundResource(R.drawable.recommend_search);
		      topbar_img.getLayoutParams().height = 50;
		      topbar_img.getLayoutParams().width = 50;
		      topbar_img.setOnClickListener(new FilterClickListener(this));
		      topbar_img.setOnTouchListener(new IconTouchListener(this,topbar_img));   

		      // config is the same object as AppConfig.userInfo; its provinceList entry is a JSON
		      // array string that is parsed into provinces for the city dialog.
		      this.config = AppConfig.userInfo;
		      String provinceList = this.config.getString("provinceList");
		      this.provinces = new JSONArray(provinceList);
	      }
	      catch (Exception e)
	      {
	         e.printStackTrace();
	      }

	return this.rootView;
   }

   /**
    * Starts CityListLoader for the chosen province, then sleeps in 500 ms steps until citiesReady
    * is true, so the calling thread blocks until the list arrives.
    */
   final void loadCities(WheelView cityWheel, int provinceIndex)
   {
      try
      {
         JSONObject province = (JSONObject)this.provinces.get(provinceIndex);

         ArrayList postParams = new ArrayList();
         new Thread(new CityListLoader(this, "http://www.chatapp.example/user_getCityFromXml.action?city=" + province.getString("id"), postParams)).start();
         // 等待城市列表加载完成
         while (!this.citiesReady)
         {
            Thread.sleep(500L);
         }
         // Reset so the next call waits for a fresh load instead of reading the previous
         // province's list.
         this.citiesReady = false;

         // One extra slot holds the leading 不限 entry, so wheel item i shows cities[i - 1]. With 3
         // cities the array has 4 names and the wheel starts at 4 / 2 = 2.
         String[] cityNames = new String[this.cities.length() + 1];
         cityNames[0] = "不限";
         for (int i = 1; i <= this.cities.length(); i++)
         {
            JSONObject city = (JSONObject)this.cities.get(i - 1);
            cityNames[i] = city.getString("name");
         }
         ArrayWheelAdapter cityAdapter = new ArrayWheelAdapter(this.activity, cityNames);

         cityAdapter.setTextSize(18);
         cityWheel.setViewAdapter(cityAdapter);

         cityWheel.setCurrentItem(cityNames.length / 2);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
   

   /**
    * Shows the footer and starts the tip animation on its image; requestPage sets the footer text
    * afterwards.
    */
   final void showLoading()
   {
      this.footerView.setVisibility(View.VISIBLE);
      ImageView imgLoading = (ImageView)footerView.findViewById(R.id.ItemImage);
	  //定义动画
	  Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.tip);
			//动画速度
		animation.setInterpolator(new LinearInterpolator());
			
		if (animation != null) {
			imgLoading.startAnimation(animation);
			}
	  }

   static void showPagingDialog(MemberListPage page)
   {
      new AlertDialog.Builder(page.activity).setTitle("信息消息")
            .setMessage("数据过多，需要翻页显示！")
            .setPositiveButton("确定", new ResetSearchListener(page))
            .setNegativeButton("取消", new IgnoreClickListener(page)).create()
            .show();
   }

   /**
    * Sends mobileType and the current pageId, then every pair in extraParams, so the active
    * filters apply to each page.
    */
   static void requestPage(MemberListPage page)
   {
      page.showLoading();
      ((TextView)page.footerView.findViewById(R.id.txt)).setText("  玩命加载中...");
      List params = new ArrayList();
      params.add(new BasicNameValuePair("mobileType", page.mobileType));
      params.add(new BasicNameValuePair("userVO.pageid", "" + page.pageId));
      for (NameValuePair pair : (List<NameValuePair>)page.extraParams)
      {
         params.add(pair);
      }
      new Thread(new SearchUsersTask(page, params)).start();
   }

   static int resetPage(MemberListPage page)
   {
      page.pageId = 1;
      return 1;
   }

   /**
    * Wheel entries run from 15 to 70 years because ages[i] is i + 15, so the default from index 3
    * is 18 and the to index 42 is 57. The current month is passed to MarkedWheelAdapter, and the
    * open dialog is kept in page.dialog.
    */
   static void showAgeDialog(MemberListPage page)
   {
      AlertDialog.Builder builder = new AlertDialog.Builder(page.activity);
      View view = View.inflate(page.activity, R.layout.wheel_section_layout, null);
      builder.setView(view);
      Calendar calendar = Calendar.getInstance();
      WheelView fromWheel = (WheelView)view.findViewById(R.id.from);
      WheelView toWheel = (WheelView)view.findViewById(R.id.to);
      int month = calendar.get(Calendar.MONTH);
      // 15岁至70岁
      String[] ages = new String[56];
      for (int i = 0; i <= 55; i++)
      {
         ages[i] = i + 15 + "岁";
      }
      fromWheel.setViewAdapter(new MarkedWheelAdapter(page.activity, ages, month));
      fromWheel.setCurrentItem(3);
      toWheel.setViewAdapter(new MarkedWheelAdapter(page.activity, ages, month));
      toWheel.setCurrentItem(42);
      builder.setPositiveButton("确定", new AgeRangeClickListener(page, ages, fromWheel, toWheel));
      builder.setNegativeButton("取消", new AgeRangeCancelListener(page));
      page.dialog = builder.show();
   }

   /**
    * provinceNames has the 不限 entry at index 0, so provinces[i - 1] sits at wheel item i. If
    * several provinces match the saved one, the last wins; if none match by id or name, selected
    * stays 0.
    */
   static void showCityDialog(MemberListPage page) throws JSONException
   {
      AlertDialog.Builder builder = new AlertDialog.Builder(page.activity);
      View view = View.inflate(page.activity, R.layout.cities_layout, null);
      builder.setView(view);
      String currentProvince = page.config.getString("currentProvince");
      String currentCity = page.config.getString("currentCity");
      String[] provinceNames = new String[page.provinces.length() + 1];
      provinceNames[0] = "不限";
      int selected = 0;
      for (int i = 1; i <= page.provinces.length(); i++)
      {
         JSONObject province = (JSONObject)page.provinces.get(i - 1);
         provinceNames[i] = province.getString("name");
         if (province.getString("id").equals(currentProvince) || province.getString("name").equals(currentProvince))
         {
            selected = i;
         }
      }
      WheelView provinceWheel = (WheelView)view.findViewById(R.id.country);
      provinceWheel.setVisibleItems(3);
      provinceWheel.setViewAdapter(new ArrayWheelAdapter(page.activity, provinceNames));
      WheelView cityWheel = (WheelView)view.findViewById(R.id.city);
      cityWheel.setVisibleItems(5);
      provinceWheel.addChangingListener(new WheelChangeListener(page, cityWheel));
      provinceWheel.addScrollingListener(new WheelStateListener(page, provinceWheel, cityWheel));
      provinceWheel.setCurrentItem(selected);
      // Converts the wheel item back to an array index, so with nothing selected the first
      // province's cities load. The call blocks until that list is ready.
      page.loadCities(cityWheel, selected == 0 ? 0 : selected - 1);
      selected = 0;
      // Cities use the same offset: a match at cities[i] selects wheel item i + 1, and the last
      // match wins.
      for (int i = 0; i < page.cities.length(); i++)
      {
         JSONObject city = (JSONObject)page.cities.get(i);
         if (city.getString("name").equals(currentCity) || city.getString("id").equals(currentCity))
         {
            selected = i + 1;
         }
      }
      cityWheel.setCurrentItem(selected);
      builder.setPositiveButton("确定", new ProvinceCityClickListener(page, provinceWheel, cityWheel));
      builder.setNegativeButton("取消", new ProvinceCityCancelListener(page));
      page.dialog = builder.show();
   }
}
