package com.zenteno.social;

import static com.zenteno.TestSupport.dialog;
import static com.zenteno.TestSupport.login;
import static com.zenteno.TestSupport.open;
import static com.zenteno.TestSupport.post;
import static com.zenteno.TestSupport.tap;
import static com.zenteno.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wheel.widget.WheelView;
import com.zenteno.TestSupport;
import com.zenteno.data.BaseInfoDao;
import com.zenteno.data.DbConnection;
import com.zenteno.menu.MenuAdapter;
import com.zenteno.ui.MenuHorizontalScrollView;
import com.zenteno.ui2.R;
import com.zenteno.ui2.SelfCentorActivity;
import com.zenteno.util.AppConfig;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * 主界面和菜单、会员搜索
 */
@RunWith(RobolectricTestRunner.class)
public class MainViewTest extends TestSupport.ServerPerTest {

	@Before
	public void setUp() throws Exception {
		new File(AppConfig.rootDir).mkdirs();
		// The table is created here because these tests do not run the schema script.
		DbConnection.getDatabase().execSQL("create table if not exists youyun_base (ntype varchar(4), vtype varchar(4), memo1 varchar(64), memo2 varchar(64), memo3 text)");
		DbConnection.getDatabase().delete("youyun_base", "ntype=?", new String[] { "2" });
	}

	static View menuRow(MainViewActivity activity, int position) {
		// Builds the menu row through the adapter, so its badge and click handler can be checked
		// without a laid-out menu.
		ListView menu = (ListView) activity.findViewById(R.id.menuList);
		return menu.getAdapter().getView(position, null, menu);
	}

	static ListView loadedList(MainViewActivity activity) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// More than one row means at least one member besides the footer has arrived.
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
		return list;
	}

	static String nick(ListView list, int row) {
		return (String) ((java.util.Map) list.getAdapter().getItem(row)).get("nickname");
	}

	/** 滚到列表底部（页脚可见）后松手 */
	static void scrollToEnd(ListView list) {
		// Selecting the last row and laying the list out at 320x400 fixes which rows are visible,
		// so the idle callback sees the footer on screen.
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 400);
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static void confirm(AlertDialog dialog) throws Exception {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until the dialog is dismissed, since its positive button may hand off to work that
		// completes on the looper.
		TestSupport.waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void menuShowsUserFoldsAsksOnExitAndOpensEachPage() throws Exception {
		login("lily");
		MainViewActivity activity = open(1);
		TextView nick = (TextView) activity.findViewById(R.id.menuText);
		assertEquals("莉莉", nick.getText().toString());
		assertEquals("(ID:00000001)", ((TextView) activity.findViewById(R.id.menuText1)).getText().toString());
		assertNotNull(nick.getCompoundDrawables()[0]);

		// MenuHorizontalScrollView.isExpend is static, so the state carries across every activity
		// in the test.
		activity.findViewById(R.id.menuBtn).performClick();
		assertTrue(MenuHorizontalScrollView.isExpend);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(MenuHorizontalScrollView.isExpend);
		assertNull(toast());
		// 当前页的菜单项只展开菜单
		menuRow(activity, 1).performClick();
		assertTrue(MenuHorizontalScrollView.isExpend);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// 菜单收起时：第一次返回只提示，第二次退出
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// This back press folds the menu that row 1 expanded; the next one, with the menu folded,
		// must only toast the exit hint and return true.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", toast());
		assertFalse(activity.isFinishing());
		// A full down-and-up key dispatch exits without a second toast, so the toast count stays
		// at one.
		activity.dispatchKeyEvent(back);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(activity.isFinishing());

		// Titles are indexed by menu position; positions 1 and 6 have no title because 1 is the
		// current page and 6 opens SelfCentorActivity.
		String[] titles = { "积分获取", null, "聊天列表", "好友列表", "邮件列表", "爱墙宣言", null, "积分兑换", "会员升级", "云币充值", "关于云友" };
		for (int position : new int[] { 0, 2, 3, 4, 5, 6, 7, 8, 9, 10 }) {
			MainViewActivity page = open(1);
			menuRow(page, position).performClick();
			Intent intent = shadowOf(page).getNextStartedActivity();
			if (position == 6) {
				assertEquals(SelfCentorActivity.class.getName(), intent.getComponent().getClassName());
				continue;
			}
			android.app.Activity opened = position == 5
					? Robolectric.buildActivity(LoveWallActivity.class, intent).setup().get()
					: Robolectric.buildActivity(MainViewActivity.class, intent).setup().get();
			// Only position 5 (the love wall) keeps the main page open; every other page replaces
			// it.
			assertEquals(position != 5, page.isFinishing());
			assertEquals(titles[position], ((TextView) opened.findViewById(R.id.topbar_title)).getText().toString());
		}
	}

	@Test
	public void pollLightsMailAndFriendBadges() throws Exception {
		// One friend request and two mails wait on the server before login, so the polling badges
		// should read "1" for friends and "2" for mail.
		post("mmb_addFriend", "mobileType", "00000002", "friendVO.tuid", "00000001");
		for (int i = 0; i < 2; i++)
			post("mmb_sendMail", "mailVO.fuid", "00000002", "mailVO.tuid", "00000001", "mailVO.title", "你好", "mailVO.content", "周末一起爬山吗");
		login("lily");
		MainViewActivity activity = open(1);
		MenuAdapter adapter = (MenuAdapter) ((ListView) activity.findViewById(R.id.menuList)).getAdapter();
		// newAlerts index 4 is the mail badge and 3 the friend badge, and they start as "0" until
		// the poll answers.
		TestSupport.waitFor(() -> !"0".equals(adapter.newAlerts[4]));
		assertEquals("2", adapter.newAlerts[4]);
		assertEquals("1", adapter.newAlerts[3]);
		assertEquals(View.VISIBLE, menuRow(activity, 4).findViewById(R.id.newAlert).getVisibility());
		assertEquals(View.VISIBLE, menuRow(activity, 3).findViewById(R.id.newAlert).getVisibility());
		assertEquals(View.GONE, menuRow(activity, 2).findViewById(R.id.newAlert).getVisibility());
	}

	@Test
	public void searchFiltersKeepsFilterAndOpensMember() throws Exception {
		login("lily");
		MainViewActivity activity = open(1);
		ListView list = loadedList(activity);
		// Five members besides the logged-in one, plus the footer.
		assertEquals(5 + 1, list.getAdapter().getCount()); // 除自己外的会员和页脚
		assertEquals("阿浩(00000006)", nick(list, 0));
		ImageView avatar = (ImageView) list.getChildAt(0).findViewById(R.id.ItemImage);
		// The avatar is loaded asynchronously, so the wait lasts until it has become a
		// BitmapDrawable.
		TestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

		activity.findViewById(R.id.topbar_img).performClick();
		AlertDialog filter = dialog();
		filter.findViewById(R.id.age).performClick();
		AlertDialog ages = dialog();
		WheelView from = (WheelView) ages.findViewById(R.id.from);
		WheelView to = (WheelView) ages.findViewById(R.id.to);
		assertEquals("18岁", ((TextView) from.getChildAt(2)).getText().toString());
		// Wheel item 15 of "from" and item 30 of "to" must show as 30 and 45 years in the filter.
		from.setCurrentItem(15);
		to.setCurrentItem(30);
		confirm(ages);
		assertEquals("30岁  -  45岁", ((TextView) filter.findViewById(R.id.age)).getText().toString());
		filter.findViewById(R.id.curcity).performClick();
		AlertDialog places = dialog();
		// Choosing one province and then another checks that the city wheel is refilled for the
		// second before 深圳 is tapped.
		tap(places, R.id.country, "上海");
		tap(places, R.id.country, "广东");
		tap(places, R.id.city, "深圳");
		confirm(places);
		assertEquals("广东-深圳", ((TextView) filter.findViewById(R.id.curcity)).getText().toString());
		((RadioButton) filter.findViewById(R.id.nan)).setChecked(true);
		((TextView) filter.findViewById(R.id.uid)).setText("4");
		// Male, the age range, the city and a uid fragment of "4" together narrow the list to one
		// member plus the footer.
		confirm(filter);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("大伟(00000004)", nick(list, 0));

		// 筛选条件已保存，再次打开时显示
		assertEquals("age:30,45##curProvince:3##curCity:302##CN_pro_city:广东-深圳",
				((java.util.Map) BaseInfoDao.listByType("2").get(0)).get("memo3"));
		activity.findViewById(R.id.topbar_img).performClick();
		assertEquals("30岁  -  45岁", ((TextView) dialog().findViewById(R.id.age)).getText().toString());
		assertEquals("广东-深圳", ((TextView) dialog().findViewById(R.id.curcity)).getText().toString());

		// Tapping the result opens PersonInfoActivity with that member's JSON in "vo", once
		// background work has started it.
		list.performItemClick(list.getChildAt(0), 0, 0);
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PersonInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("00000004", new JSONObject(intent.getStringExtra("vo")).getString("uid"));
	}

	@Test
	public void cityWheelStartsAtOwnCityAndSexOrderSorts() throws Exception {
		login("lily"); // 北京-朝阳区
		MainViewActivity activity = open(1);
		ListView list = loadedList(activity);
		activity.findViewById(R.id.topbar_img).performClick();
		AlertDialog filter = dialog();
		filter.findViewById(R.id.curcity).performClick();
		AlertDialog places = dialog();
		WheelView city = (WheelView) places.findViewById(R.id.city);
		// The city wheel opens on the logged-in member's own city, which is item 3.
		assertEquals(3, city.getCurrentItem());
		confirm(places);
		assertEquals("北京-朝阳区", ((TextView) filter.findViewById(R.id.curcity)).getText().toString());

		filter.findViewById(R.id.curcity).performClick();
		places = dialog();
		((WheelView) places.findViewById(R.id.country)).setCurrentItem(0); // 不限
		confirm(places);
		((RadioButton) filter.findViewById(R.id.nv)).setChecked(true);
		confirm(filter);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 6 && "梅梅(00000005)".equals(nick(list, 0)));
		assertEquals("小雨(00000003)", nick(list, 1));
		assertEquals("阿浩(00000006)", nick(list, 2));
	}

	@Test
	public void cityWheelStartsAtUnlimitedWithoutOwnCity() throws Exception {
		// With no city in the profile, the city wheel must start at item 0.
		post("m1_updateUser", "userVO.uid", "00000001", "userVO.currentProvince", "3", "userVO.currentCity", "");
		login("lily");
		MainViewActivity activity = open(1);
		loadedList(activity);
		activity.findViewById(R.id.topbar_img).performClick();
		dialog().findViewById(R.id.curcity).performClick();
		assertEquals(0, ((WheelView) dialog().findViewById(R.id.city)).getCurrentItem());
	}

	@Test
	public void withoutUserTheMenuWaitsForTheSavedLogin() throws Exception {
		// With no user in memory, the main view logs in from the saved type-1 login. The first
		// open uses a wrong password and fails; after the saved password is updated, a second open
		// fills in the menu.
		AppConfig.userInfo = null;
		DbConnection.getDatabase().delete("youyun_base", "ntype=?", new String[] { "1" });
		BaseInfoDao.insertBaseInfo("lily", "654321", "", "1");
		open(1); // 密码已改，登录失败
		BaseInfoDao.updateBaseInfo("lily", "123456", "", "1");
		MainViewActivity activity = open(1);
		TestSupport.waitFor(() -> activity.findViewById(R.id.menuText) != null);
		assertEquals("莉莉", ((TextView) activity.findViewById(R.id.menuText)).getText().toString());
	}

	@Test
	public void scrollingLoadsMoreAndAsksToPagePastFifty() throws Exception {
		// Fifty-five new male members join the existing ones, which is enough to page past fifty
		// rows.
		for (int i = 1; i <= 55; i++)
			post("m1_reg", "userVO.username", "member" + i, "userVO.password", "123456", "userVO.sex", "1");
		login("lily");
		MainViewActivity activity = open(1);
		ListView list = loadedList(activity);
		// Each idle scroll at the end adds ten rows: 11, 21, 31, 41 and then 51 rows including the
		// footer.
		for (int rows = 10; rows < 50; rows += 10) {
			assertEquals(rows + 1, list.getAdapter().getCount());
			scrollToEnd(list);
			final int more = rows + 10 + 1;
			TestSupport.waitFor(() -> list.getAdapter().getCount() == more);
		}
		// At 50 rows a dialog asks to page instead of growing the list; confirming replaces it
		// with the next page of ten plus the footer.
		scrollToEnd(list);
		assertEquals("数据过多，需要翻页显示！", shadowOf(dialog()).getMessage().toString());
		confirm(dialog());
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 11 && "member5(00000011)".equals(nick(list, 0)));
	}

	@Test
	public void endOfListSaysNoMoreData() throws Exception {
		login("lily");
		MainViewActivity activity = open(1);
		ListView list = loadedList(activity);
		// With only five members, the first scroll finds no more data, toasts, and hides the
		// footer's container.
		scrollToEnd(list);
		assertEquals("没有更多数据！", toast());
		assertEquals(View.GONE, ((View) activity.findViewById(R.id.txt).getParent()).getVisibility());
	}
}
