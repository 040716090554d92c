package com.zenteno.social;

import static com.zenteno.TestSupport.createTables;
import static com.zenteno.TestSupport.post;
import static com.zenteno.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenteno.TestSupport;
import com.zenteno.data.ChatDao;
import com.zenteno.data.ContactDao;
import com.zenteno.data.DbConnection;
import com.zenteno.net.LoginTask;
import com.zenteno.net.SignInTask;
import com.zenteno.ui.chat.ChatActivity;
import com.zenteno.ui2.ImageShowActivity;
import com.zenteno.ui2.R;
import com.zenteno.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 好友列表和好友信息：lily(00000001) 登录，其他会员向她发好友申请 */
@RunWith(RobolectricTestRunner.class)
public class FriendListViewTest extends TestSupport.ServerPerTest {

	/** 以 lily 登录，同 LoginTask 设置 AppConfig.userInfo */
	static void login() throws Exception {
		// Tables must exist before LoginTask runs, since logging in may write the saved login to
		// the database.
		createTables();
		List params = new ArrayList();
		params.add(new BasicNameValuePair("userVO.username", "lily"));
		params.add(new BasicNameValuePair("userVO.password", "123456"));
		// run is called directly, so the login finishes on the test thread before the next line.
		new LoginTask(RuntimeEnvironment.getApplication(), params, new Handler(Looper.getMainLooper())).run();
		// Clears the login toast and discards the activity LoginTask started, so toast() and
		// next() in the tests only see what the test itself causes.
		ShadowToast.reset();
		next();
	}

	/** 菜单页：3好友列表，4邮件列表，等第一页载入 */
	static ListView page(int flag) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainViewActivity.class).setFlags(flag);
		Activity main = Robolectric.buildActivity(MainViewActivity.class, intent).setup().get();
		ListView list = (ListView) main.findViewById(R.id.listView);
		// The list is returned only once the R.id.load view is GONE, meaning the first page has
		// been applied.
		TestSupport.waitFor(() -> main.findViewById(R.id.load).getVisibility() == View.GONE);
		return list;
	}

	/** 滚到底（脚注可见）后松手 */
	static void scrollToEnd(ListView list) {
		// The listener is read by reflection and told that rows 0 to n-1 are all visible, which
		// makes the footer count as on screen before the idle state is reported.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
		int n = list.getAdapter().getCount();
		l.onScroll(list, 0, n, n);
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static void tap(ListView list, int position) {
		// The clicked row is freshly built by the adapter and passed as position and id alike.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** 长按后点对话框中的删除 */
	static void longPressDelete(ListView list, int position) {
		// Row long presses must return true, and the R.id.del view is taken from whichever dialog
		// that long press opened.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position));
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.del).performClick();
	}

	/** 下一个启动的界面，没有时为null（全部界面共用一个记录） */
	static Intent next() {
		// getNextStartedActivity removes the intent it returns, so each started screen can be read
		// only once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Intent waitNext() throws Exception {
		// A one-element array lets the lambda keep the intent it consumed, because calling next()
		// again after the wait would return the following one.
		Intent[] started = new Intent[1];
		TestSupport.waitFor(() -> (started[0] = next()) != null);
		return started[0];
	}

	static String row(ListView list, int position) {
		return list.getAdapter().getItem(position).toString();
	}

	/** 服务器上 uid 的好友列表：fuid>tuid:isverify */
	static String friendsOf(String uid) throws Exception {
		// Builds a string of "fuid>tuid:isverify" entries separated by spaces; an empty list gives
		// "".
		JSONArray a = new JSONObject(post("mmb_getFriends", "friendVO.tuid", uid)).getJSONArray("friendList");
		String s = "";
		for (int i = 0; i < a.length(); i++)
			s += a.getJSONObject(i).getString("fuid") + ">" + a.getJSONObject(i).getString("tuid") + ":" + a.getJSONObject(i).getString("isverify") + " ";
		return s.trim();
	}

	@Before
	public void setUp() throws Exception {
		login();
	}

	/** 点第 position 行，打开好友信息 */
	static FriendInfoActivity open(ListView list, int position) throws Exception {
		tap(list, position);
		return Robolectric.buildActivity(FriendInfoActivity.class, waitNext()).setup().get();
	}

	static FriendInfoActivity openFriend() throws Exception {
		// 00000001 requests 00000002; the request is looked up by the receiver's id and accepted
		// by 00000002, so row 0 of the friend page is that friend.
		post("mmb_addFriend", "mobileType", "00000001", "friendVO.tuid", "00000002");
		JSONObject r = new JSONObject(post("mmb_getFriends", "friendVO.tuid", "00000002")).getJSONArray("friendList").getJSONObject(0);
		post("mmb_verifyFriends", "mobileType", "00000002", "friendVO.id", r.getString("id"), "result", "1");
		return open(page(3), 0);
	}

	@Test
	public void listShowsRequestsAndFriendsPagesOnScrollAndDeletes() throws Exception {
		// Ten new members request 00000001 and one friend (00000005) is accepted, giving eleven
		// entries; the first page shows ten of them plus the footer, which makes 11 rows.
		for (int i = 1; i <= 10; i++) {
			String uid = new JSONObject(post("m1_reg", "userVO.username", "fan" + i, "userVO.password", "1")).getString("uid");
			post("mmb_addFriend", "mobileType", uid, "friendVO.tuid", "00000001");
		}
		post("mmb_addFriend", "mobileType", "00000001", "friendVO.tuid", "00000005");
		String id = new JSONObject(post("mmb_getFriends", "friendVO.tuid", "00000005")).getJSONArray("friendList").getJSONObject(0).getString("id");
		post("mmb_verifyFriends", "mobileType", "00000005", "friendVO.id", id, "result", "1");
		ListView list = page(3);
		assertEquals(11, list.getAdapter().getCount());
		// The accepted friend is listed first and the newest request, fan10, second.
		assertTrue(row(list, 0), row(list, 0).contains("梅梅(00000005)") && row(list, 0).contains("已是好友"));
		assertTrue(row(list, 1), row(list, 1).contains("fan10(") && row(list, 1).contains("申请中"));
		// Position 10 is the footer, and long-pressing it must return false.
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 10, 10)); // 脚注

		// The first scroll loads the last entry, making 12 rows; the second scroll finds nothing
		// and must only toast.
		scrollToEnd(list);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
		scrollToEnd(list);
		assertEquals("没有更多数据！", toast());

		// Deleting the first row removes it locally at once, and the server record disappears
		// afterwards.
		longPressDelete(list, 0);
		assertEquals(11, list.getAdapter().getCount());
		TestSupport.waitFor(() -> !friendsOf("00000005").contains("00000001"));
		// 删除不拉黑：还能再申请
		assertEquals("好友申请已发送，请等待对方验证！", post("mmb_addFriend", "mobileType", "00000005", "friendVO.tuid", "00000001"));
	}

	@Test
	public void requestButtonsAcceptAndAddAcceptOnlyOrRefuse() throws Exception {
		// Requests arrive in the order 00000004, 00000003, 00000002, so rows 0, 1 and 2 are
		// 00000002, 00000003 and 00000004.
		for (String uid : new String[] { "00000004", "00000003", "00000002" })
			post("mmb_addFriend", "mobileType", uid, "friendVO.tuid", "00000001");
		ListView list = page(3);
		FriendInfoActivity info = open(list, 0);
		assertEquals("ID：00000002", ((TextView) info.findViewById(R.id.uid)).getText().toString());
		assertEquals(View.GONE, info.findViewById(R.id.isverify).getVisibility());
		int[] buttons = { R.id.bt1, R.id.bt2, R.id.bt3 };
		String[] toasts = { "成功【通过并加为好友】", "成功【通过验证】", "成功【拒绝此人】" };
		// Row i is answered with button i: bt1 accepts and adds back, bt2 only accepts, bt3
		// refuses. Each must toast, return to the friend page (flags 3) and finish the info
		// screen.
		for (int i = 0; i < 3; i++) {
			if (i > 0)
				info = open(list, i);
			info.findViewById(buttons[i]).performClick();
			assertEquals(toasts[i], toast());
			assertEquals(3, waitNext().getFlags());
			assertTrue(info.isFinishing());
		}
		// Waiting for 00000001's own list to settle makes sure all three answers have reached the
		// server before the other two members are checked.
		TestSupport.waitFor(() -> friendsOf("00000001").equals("00000002>00000001:1"));
		// 仅通过验证：申请人那边是好友；拒绝：记录删除
		assertEquals("00000003>00000001:1", friendsOf("00000003"));
		assertEquals("", friendsOf("00000004"));
	}

	@Test
	public void mailDialogRefusesEmptyAndShortContentThenSends() throws Exception {
		FriendInfoActivity info = openFriend();
		assertEquals(View.GONE, info.findViewById(R.id.notverify).getVisibility());
		info.findViewById(R.id.bt4).performClick();
		Dialog dialog = ShadowAlertDialog.getLatestDialog();
		// Title only is refused as empty; a content of "在吗？" is refused as too short; a longer
		// content is sent, closes the dialog and clears the field.
		TextView title = (TextView) dialog.findViewById(R.id.retitle), content = (TextView) dialog.findViewById(R.id.recontent);
		View send = dialog.findViewById(R.id.btn);
		title.setText("你好");
		send.performClick();
		assertEquals("标题或内容不允许为空！", toast());
		content.setText("在吗？");
		send.performClick();
		assertEquals("内容必须大于5个字符！", toast());
		content.setText("周末一起去爬山吧");
		send.performClick();
		TestSupport.waitFor(() -> "邮件发送成功！".equals(toast()));
		assertFalse(dialog.isShowing());
		assertEquals("", content.getText().toString());
		JSONObject mail = new JSONObject(post("mmb_getMails", "mailVO.tuid", "00000002")).getJSONArray("MailList").getJSONObject(0);
		assertEquals("00000001 你好 周末一起去爬山吧", mail.getString("fuid") + " " + mail.getString("title") + " " + mail.getString("content"));
	}

	@Test
	public void chatSavesContactAndOpensChatOnItsTable() throws Exception {
		FriendInfoActivity info = openFriend();
		// Removing the chat table and contact first means bt5 must create both itself.
		DbConnection.getDatabase().execSQL("drop table if exists chat00000002");
		ContactDao.deleteContact("00000002");
		info.findViewById(R.id.bt5).performClick();
		Intent chat = waitNext();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("00000002 阿汤", chat.getStringExtra("uid") + " " + chat.getStringExtra("nick"));
		assertTrue(ContactDao.listContacts().toString().contains("nick=阿汤"));
		// ChatActivity 和 ChatDao 读写 chat<uid>
		ChatDao.insertMessage("00000002", "s1", "0", "你好", "2024-01-01 10:00:00", "", "0", "1");
		assertEquals(1, ChatDao.countMessages("00000002"));
	}

	@Test
	public void blacklistMakesRelayAnswerBlack() throws Exception {
		FriendInfoActivity info = openFriend();
		info.findViewById(R.id.bt6).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(3, waitNext().getFlags());
		assertEquals("成功拉入黑名单！", toast());
		TestSupport.waitFor(() -> friendsOf("00000001").isEmpty());

		JSONObject me = AppConfig.userInfo;
		// Acting as 00000002, a relay message to 00000001 is sent on a separate thread; the
		// handler records the "ok" value, which must be "black" after the blacklist.
		AppConfig.userInfo = new JSONObject().put("uid", "00000002");
		String[] answer = new String[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answer[0] = msg.getData().getString("ok");
			}
		};
		new Thread(new SignInTask("00000001,s1,你好,2024-01-01 10:00:00,00000002", handler)).start();
		TestSupport.waitFor(() -> answer[0] != null);
		AppConfig.userInfo = me;
		assertEquals("black", answer[0]);
	}

	@Test
	public void userButtonFetchesFullProfileAndPhotoOpensImage() throws Exception {
		FriendInfoActivity info = openFriend();
		// menuBtn2 fetches the full profile, so the started intent carries fields such as height
		// and profession that the list row lacks.
		info.findViewById(R.id.menuBtn2).performClick();
		Intent person = waitNext();
		assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
		JSONObject vo = new JSONObject(person.getStringExtra("vo"));
		assertEquals("00000002 178 工程师", vo.getString("uid") + " " + vo.getString("height") + " " + vo.getString("profession"));
		info.findViewById(R.id.ItemImage).performClick();
		// The image tap starts its activity directly, so next() is enough here without waiting.
		Intent image = next();
		assertEquals(ImageShowActivity.class.getName(), image.getComponent().getClassName());
		assertEquals("2", image.getStringExtra("img"));
	}
}
