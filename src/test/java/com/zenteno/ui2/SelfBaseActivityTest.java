/*
 * Tests SelfBaseActivity, the page reached from SelfCentorActivity through self_base, with a fresh
 * server for each test. It borrows open, follow, dialog, returnTo and waitServer from
 * SelfCentorActivityTest to start the pages, hand intents and results between them, and poll the
 * server until a field is stored. The tests cover a configuration load that is slow or fails, an
 * option wheel, the numeric height editor, and what save and back hand to the profile page.
 */
package com.zenteno.ui2;

import static com.zenteno.TestSupport.confirm;
import static com.zenteno.TestSupport.tap;
import static com.zenteno.TestSupport.text;
import static com.zenteno.TestSupport.toast;
import static com.zenteno.ui2.SelfCentorActivityTest.dialog;
import static com.zenteno.ui2.SelfCentorActivityTest.follow;
import static com.zenteno.ui2.SelfCentorActivityTest.open;
import static com.zenteno.ui2.SelfCentorActivityTest.returnTo;
import static com.zenteno.ui2.SelfCentorActivityTest.waitServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.wheel.widget.WheelView;
import com.zenteno.TestSupport;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SelfBaseActivityTest extends TestSupport.ServerPerTest {

	/** 从个人资料进入基本资料，等配置载入后的设置项 */
	static SelfBaseActivity base(SelfCentorActivity centor) throws Exception {
		centor.findViewById(R.id.self_base).performClick();
		SelfBaseActivity base = follow(centor, SelfBaseActivity.class);
		// An empty zhiye text means the option configuration is not loaded yet; callers can only
		// read or pick options once it fills.
		TestSupport.waitFor(() -> text(base, R.id.zhiye).length() > 0);
		return base;
	}

	@Test
	public void fieldsFollowCreateAndAFailedConfigLoadIsShown() throws Exception {
		SelfCentorActivity centor = open("tom");
		centor.findViewById(R.id.self_base).performClick();
		// The intent is captured but not built yet, so the server can be held first.
		Intent next = shadowOf(centor).getNextStartedActivity();
		// 替身迟迟不答（最多5秒）时 onCreate 不等配置载入
		Object store = ReflectionHelpers.getStaticField(StandInServer.class, "store");
		CountDownLatch held = new CountDownLatch(1), answer = new CountDownLatch(1);
		new Thread(() -> {
			synchronized (store) {
				held.countDown();
				try {
					answer.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		}).start();
		// held makes sure the lock is taken before the activity is built; without it the page
		// could load its configuration first.
		held.await();
		SelfBaseActivity base = Robolectric.buildActivity(SelfBaseActivity.class, next).setup().get();
		// An empty zhiye right after setup shows that onCreate returned without the configuration.
		assertEquals("", text(base, R.id.zhiye));
		answer.countDown();
		TestSupport.waitFor(() -> text(base, R.id.zhiye).length() > 0);

		StandInServer.stop();
		// With the server stopped, a second page from the same intent fails its load and reports
		// it by a toast that comes later, hence the wait.
		Robolectric.buildActivity(SelfBaseActivity.class, next).setup();
		TestSupport.waitFor(() -> "载入失败，请稍后再试！".equals(toast()));
	}

	@Test
	public void optionWheelPostsChoiceAndSaveHandsUserBack() throws Exception {
		SelfCentorActivity centor = open("lily");
		SelfBaseActivity base = base(centor);
		// Only the start of each option text is checked.
		assertTrue(text(base, R.id.zhiye).startsWith("教师"));
		assertTrue(text(base, R.id.shengao).startsWith("163CM"));
		AlertDialog dialog = dialog(base, R.id.zhiye);
		tap(dialog, R.id.wheel, "工程师");
		confirm(dialog);
		assertTrue(text(base, R.id.zhiye).startsWith("工程师"));
		assertEquals("工程师", toast());
		// The server stores the option's code, "3", rather than its label.
		waitServer("lily", "profession", "3");
		// 再次打开时滚轮停在所选项
		assertEquals(2, ((WheelView) dialog(base, R.id.zhiye).findViewById(R.id.wheel)).getCurrentItem());

		// Save returns RESULT_OK, and returnTo delivers it so SelfCentorActivity takes in the
		// changed profession.
		base.findViewById(R.id.saveBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(base).getResultCode());
		returnTo(base, centor, R.id.self_base);
		assertEquals("3", centor.userInfo.getString("profession"));
		assertEquals("北京-朝阳区", text(centor, R.id.curcity));
	}

	@Test
	public void heightEditorTakesFourDigitsAndBackLeavesUnchanged() throws Exception {
		SelfCentorActivity centor = open("tom");
		SelfBaseActivity base = base(centor);
		base.findViewById(R.id.shengao).performClick();
		SelfEditActivity editor = follow(base, SelfEditActivity.class);
		assertEquals("身高", text(editor, R.id.title));
		EditText edit = (EditText) editor.findViewById(R.id.edit1);
		assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
		edit.setText("18055");
		// Input is capped at four characters: of "18055" only "1805" is kept.
		assertEquals("1805", edit.getText().toString());
		edit.setText("180");
		editor.findViewById(R.id.saveBtn).performClick();
		returnTo(editor, base, R.id.shengao);
		assertTrue(text(base, R.id.shengao).startsWith("180CM"));
		waitServer("tom", "height", "180");

		base.findViewById(R.id.backBtn).performClick();
		returnTo(base, centor, R.id.self_base);
		// Back on the base page leaves the profile page's copy at 178, although the server already
		// holds 180.
		assertEquals("178", centor.userInfo.getString("height"));
	}
}
