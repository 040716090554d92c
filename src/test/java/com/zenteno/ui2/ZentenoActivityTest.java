/*
 * Tests the start, login and registration flow of ZentenoActivity against a server shared by the
 * class, together with the saved-login rows BaseInfoDao keeps in the youyun_base table. loginView,
 * submit and logIn are also used by ProfileLoaderTest: the first waits for the login form, the
 * second fills and sends it, and the third does both and waits for the profile summary. A saved
 * row holds name, password and vtype, where "1" logs in by itself at start and "0" leaves an empty
 * login form. Because @Before drops the table, each test starts with no saved login.
 */
package com.zenteno.ui2;

import static com.zenteno.TestSupport.confirm;
import static com.zenteno.TestSupport.createTables;
import static com.zenteno.TestSupport.dialog;
import static com.zenteno.TestSupport.text;
import static com.zenteno.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenteno.TestSupport;
import com.zenteno.data.BaseInfoDao;
import com.zenteno.data.DbConnection;
import com.zenteno.net.LoginTask;
import com.zenteno.social.MainViewActivity;
import com.zenteno.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZentenoActivityTest extends TestSupport.ServerPerClass {

	@Before
	public void forgetSavedLogin() {
		new File(AppConfig.rootDir).mkdirs();
		// Dropping the table forgets credentials saved by an earlier test, which would otherwise
		// log in on start.
		DbConnection.getDatabase().execSQL("drop table if exists youyun_base");
	}

	/** 启动程序，等到登录界面 */
	static ZentenoActivity loginView() throws Exception {
		ZentenoActivity activity = Robolectric.buildActivity(ZentenoActivity.class).setup().get();
		// The login form appears only after start-up work, so wait until edit1 exists.
		TestSupport.waitFor(() -> activity.findViewById(R.id.edit1) != null);
		return activity;
	}

	/** 在登录或注册界面填写并提交 */
	static void submit(ZentenoActivity activity, String name, String password) {
		((TextView) activity.findViewById(R.id.edit1)).setText(name);
		((TextView) activity.findViewById(R.id.edit2)).setText(password);
		// bt1 sends the form on both the login and the registration view.
		activity.findViewById(R.id.bt1).performClick();
	}

	/** 登录并等到资料汇总 */
	static ZentenoActivity logIn(String name) throws Exception {
		ZentenoActivity activity = loginView();
		// logIn always submits the password 123456.
		submit(activity, name, "123456");
		TestSupport.waitFor(() -> activity.findViewById(R.id.matgree) != null);
		return activity;
	}

	static void saveLogin(String name, String password, String vtype) throws Exception {
		// Recreates the table that @Before dropped before inserting the row.
		createTables();
		BaseInfoDao.insertBaseInfo(name, password, "", vtype);
	}

	@Test
	public void launcherReachesLoginView() throws Exception {
		ZentenoActivity activity = Robolectric.buildActivity(ZentenoActivity.class).setup().get();
		TestSupport.waitFor(() -> activity.findViewById(R.id.edit1) != null);
		assertNotNull(activity.findViewById(R.id.zhuce));
	}

	@Test
	public void savedAutoLoginLogsInByItself() throws Exception {
		saveLogin("meimei", "123456", "1");
		ZentenoActivity activity = Robolectric.buildActivity(ZentenoActivity.class).setup().get();
		TestSupport.waitFor(() -> activity.findViewById(R.id.matgree) != null);
		assertEquals("用户名：meimei", text(activity, R.id.username));
	}

	@Test
	public void savedLoginWithoutAutoLoginOrWithStalePasswordGivesLoginView() throws Exception {
		saveLogin("meimei", "123456", "0");
		// With vtype "0" the saved name is not filled in and no login happens.
		assertEquals("", text(loginView(), R.id.edit1));

		BaseInfoDao.updateBaseInfo("meimei", "654321", "", "1");
		ZentenoActivity activity = loginView();
		// With a stale password and vtype "1" the automatic login is tried and refused, so the
		// form comes back with the name filled in and the error toast shown.
		assertEquals("meimei", text(activity, R.id.edit1));
		assertEquals("用户名或密码错误！", toast());
	}

	@Test
	public void backgroundLoginWithStalePasswordStillAnswersTheWaitingScreen() throws Exception {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("userVO.username", "meimei"));
		params.add(new BasicNameValuePair("userVO.password", "654321"));
		List<Integer> got = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(msg.what);
			}
		};
		// LoginTask runs on this thread; its messages go to the main looper, which idle drains
		// before the check.
		new LoginTask(RuntimeEnvironment.getApplication(), params, handler).run();
		TestSupport.idle();
		// The stale password must still yield exactly one message, with what 5, for the screen
		// waiting on the handler.
		assertEquals(Arrays.asList(5), got);
	}

	@Test
	public void loginWithAutoLoginTickedSavesCredentialsAndShowsSummary() throws Exception {
		ZentenoActivity activity = loginView();
		// Tapping autolog ticks it, so the saved row gets vtype "1".
		activity.findViewById(R.id.autolog).performClick();
		submit(activity, "tom", "123456");
		TestSupport.waitFor(() -> activity.findViewById(R.id.matgree) != null);
		assertEquals("用户名：tom", text(activity, R.id.username));
		Map saved = (Map) BaseInfoDao.listBaseInfo().get(0);
		assertEquals("tom", saved.get("memo1"));
		assertEquals("123456", saved.get("memo2"));
		assertEquals("00000002", saved.get("memo3"));
		assertEquals("1", saved.get("vtype"));
	}

	@Test
	public void loginRefusesEmptyPasswordAndWrongPasswordThenSavesWithoutAutoLogin() throws Exception {
		ZentenoActivity activity = loginView();
		submit(activity, "tom", "");
		// The empty password is refused at once, with no wait and no request.
		assertEquals("请输入用户名和密码！", toast());
		submit(activity, "tom", "12345");
		// A wrong password is refused by the server, so the toast comes later and nothing is
		// saved.
		TestSupport.waitFor(() -> "用户名或密码错误！".equals(toast()));
		assertTrue(BaseInfoDao.listBaseInfo().isEmpty());

		submit(activity, "tom", "123456");
		TestSupport.waitFor(() -> activity.findViewById(R.id.matgree) != null);
		// Without autolog ticked the credentials are still saved, but with vtype "0".
		assertEquals("0", ((Map) BaseInfoDao.listBaseInfo().get(0)).get("vtype"));
	}

	@Test
	public void registerShowsSummaryAndTheNewAccountLogsIn() throws Exception {
		ZentenoActivity activity = loginView();
		activity.findViewById(R.id.zhuce).performClick();
		submit(activity, "xiaoming", "123456");
		TestSupport.waitFor(() -> activity.findViewById(R.id.matgree) != null);
		assertEquals("用户名：xiaoming", text(activity, R.id.username));
		// A fresh account shows 6% completeness.
		assertEquals("资料完整度：6%", text(activity, R.id.matgree));

		// Logging in as the new account shows its username as the nickname.
		assertEquals("昵称：xiaoming", text(logIn("xiaoming"), R.id.nick));
	}

	@Test
	public void registerRefusesEmptyPasswordAndTakenName() throws Exception {
		ZentenoActivity activity = loginView();
		activity.findViewById(R.id.zhuce).performClick();
		submit(activity, "lily", "");
		assertEquals("请输入用户名和密码！", toast());
		submit(activity, "lily", "abc123");
		// A name already held by another account is refused, and no summary appears.
		TestSupport.waitFor(() -> "该用户名已被注册！".equals(toast()));
		assertNull(activity.findViewById(R.id.matgree));
	}

	@Test
	public void exitMenuAsksAndSwitchUserGoesToLoginView() throws Exception {
		Intent main = shadowOf(logIn("ahao")).getNextStartedActivity();
		MainViewActivity activity = Robolectric.buildActivity(MainViewActivity.class, main).setup().get();
		ListView menu = (ListView) activity.findViewById(R.id.menuList);

		// Rows 12 and 11 of the menu list are exit and logout; getView builds each row so it can
		// be clicked.
		menu.getAdapter().getView(12, null, menu).performClick();
		assertEquals("退出云友平台？\n不能收到及时消息!\n不能增长云积分！",
				shadowOf(dialog()).getMessage().toString());

		menu.getAdapter().getView(11, null, menu).performClick();
		AlertDialog dialog = dialog();
		assertEquals("确定注销用户？", shadowOf(dialog).getMessage().toString());
		// Confirming logout finishes MainViewActivity and starts ZentenoActivity, which is built
		// from that intent and shows the login form.
		confirm(dialog);
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		View login = Robolectric.buildActivity(ZentenoActivity.class, next).setup().get().findViewById(R.id.edit1);
		assertNotNull(login);
	}
}
