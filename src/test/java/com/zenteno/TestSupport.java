package com.zenteno;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wheel.widget.WheelView;
import com.zenteno.data.SqlHelper;
import com.zenteno.social.MainViewActivity;
import com.zenteno.util.AppConfig;
import com.zenteno.util.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Shared by the tests: runs the main looper until the state shows, talks to the server stand-in, reads the screen.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Base of test classes that start the server stand-in afresh for each test. */
	public static class ServerPerTest {
		@Before
		public void startServer() throws Exception {
			StandInServer.start();
		}

		@After
		public void stopServer() {
			StandInServer.stop();
		}
	}

	/** Base of test classes whose tests share one server stand-in. */
	public static class ServerPerClass {
		@BeforeClass
		public static void startServer() throws Exception {
			StandInServer.start();
		}

		@AfterClass
		public static void stopServer() {
			StandInServer.stop();
		}
	}

	/** Runs what background threads have posted to the paused main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the paused main looper until the condition holds, failing after about ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 100 tries with 100 ms sleeps gives the roughly ten-second limit; each try idles first,
		// so a condition that only posted work can still become true.
		for (int i = 0; i < 100; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(100);
		}
		// Checks the condition once more after the last sleep, so a condition that turns true
		// during the final pause still passes instead of timing out.
		assertTrue("timed out", condition.call());
	}

	/** Posts the form (name, value, ...) to the stand-in's action and returns its result. */
	public static String post(String action, String... pairs) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// pairs must hold an even number of entries, alternating name and value; for example ("a",
		// "1", "b", "2") becomes two form fields.
		for (int i = 0; i < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		return HttpUtil.postForJson("http://www.server.example/" + action + ".action", params).getString("result");
	}

	/** The member's profile as the stand-in answers a login with password 123456. */
	public static JSONObject profile(String username) throws Exception {
		return new JSONObject(post("m1_login", "userVO.username", username, "userVO.password", "123456"));
	}

	/** Logs in as LoginTask does: the profile goes into AppConfig.userInfo. */
	public static void login(String username) throws Exception {
		AppConfig.userInfo = profile(username);
	}

	/** Makes the app's folder and the tables of schema.sql, as on first start. */
	public static void createTables() throws Exception {
		new File(AppConfig.rootDir).mkdirs();
		SqlHelper.executeScript(RuntimeEnvironment.getApplication().getAssets().open("schema.sql"));
	}

	/** The last stored message of the chat with 00000002. */
	public static Map lastRow() {
		// Rows are sorted by curtime, so the last element is the newest message; the chat table
		// must exist and hold at least one row, or get(size - 1) fails.
		List rows = SqlHelper.query("select * from chat00000002 order by curtime", new Object[0]);
		return (Map) rows.get(rows.size() - 1);
	}

	/** Opens the main view on the page the flags pick. */
	public static MainViewActivity open(int flags) {
		return Robolectric.buildActivity(MainViewActivity.class, new Intent().setFlags(flags)).setup().get();
	}

	/** The text a TextView of the activity shows. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the latest toast, null when none. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The latest alert dialog. */
	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses the dialog's positive button and idles the main looper. */
	public static void confirm(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Taps the row that shows label on the dialog's wheel. */
	public static void tap(AlertDialog dialog, int wheelId, String label) {
		WheelView wheel = (WheelView) dialog.findViewById(wheelId);
		for (int i = 0; i < wheel.getChildCount(); i++) {
			View row = wheel.getChildAt(i);
			// A wheel row is either the TextView itself or a group whose first child is the label,
			// so both layouts are matched by their text.
			TextView t = (TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(0));
			if (t.getText().toString().equals(label)) {
				row.performClick();
				return;
			}
		}
		// Reached only when no currently built child shows the label.
		throw new AssertionError("no row " + label);
	}
}
