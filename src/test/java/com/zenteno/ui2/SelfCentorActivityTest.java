/*
 * Tests SelfCentorActivity, the personal profile page, with a fresh server for each test. A field
 * either opens SelfEditActivity or PreviewActivity, which the test builds from the recorded intent
 * with follow and answers with returnTo, or shows a dialog that dialog opens and confirm closes.
 * Each choice is then checked on the page, in any toast, and on the server through waitServer,
 * which polls the stored profile. The static helpers are shared with SelfBaseActivityTest.
 */
package com.zenteno.ui2;

import static com.zenteno.TestSupport.confirm;
import static com.zenteno.TestSupport.profile;
import static com.zenteno.TestSupport.tap;
import static com.zenteno.TestSupport.text;
import static com.zenteno.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.wheel.widget.WheelView;
import com.zenteno.TestSupport;
import com.zenteno.util.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelfCentorActivityTest extends TestSupport.ServerPerTest {

	static void waitServer(String name, String key, String value) throws Exception {
		// Polls the server profile until key holds value; any exception, such as a missing key or
		// a failed request, counts as not yet, so polling goes on.
		TestSupport.waitFor(() -> {
			try {
				return profile(name).getString(key).equals(value);
			} catch (Exception e) {
				return false;
			}
		});
	}

	/** 同菜单"修改资料"的启动方式; 从资料汇总进入时另有用户名和密码 */
	static SelfCentorActivity open(String name, String... password) throws Exception {
		// The profile is fetched from the server; its whole JSON text goes in as vo and its
		// provinceList field as a separate extra.
		JSONObject vo = profile(name);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfCentorActivity.class);
		intent.putExtra("vo", vo.toString());
		intent.putExtra("provinceList", vo.getString("provinceList"));
		// Only the first password is used; with none, the u and p extras are left out.
		if (password.length > 0) {
			intent.putExtra("u", name).putExtra("p", password[0]);
		}
		return Robolectric.buildActivity(SelfCentorActivity.class, intent).setup().get();
	}

	static AlertDialog dialog(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// The latest dialog is read after the click, so a click that shows nothing yields
		// whichever dialog was shown before.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Takes the next started intent off from's queue and builds cls from it, so each call
		// consumes one start.
		return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static void returnTo(Activity from, Activity to, int requestCode) {
		// A fresh intent naming from's class is passed as the request, and from's recorded result
		// code and data reach to's onActivityResult.
		shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
	}

	@Test
	public void fieldEditorSavesNicknameAndMenuSaveKeepsUser() throws Exception {
		SelfCentorActivity centor = open("lily");
		assertEquals("莉莉", text(centor, R.id.nick));
		centor.findViewById(R.id.nick).performClick();
		SelfEditActivity editor = follow(centor, SelfEditActivity.class);
		assertEquals("昵称", text(editor, R.id.title));
		EditText edit = (EditText) editor.findViewById(R.id.edit1);
		assertEquals("莉莉", edit.getText().toString());
		edit.setText("莉莉莉莉莉莉莉莉莉莉");
		// Input is capped at eight characters: ten are typed and eight kept.
		assertEquals("莉莉莉莉莉莉莉莉", edit.getText().toString());
		edit.setText("小莉");
		editor.findViewById(R.id.saveBtn).performClick();
		// Saving echoes the new value as a toast.
		assertEquals("小莉", toast());
		returnTo(editor, centor, R.id.nick);
		assertEquals("小莉", text(centor, R.id.nick));
		waitServer("lily", "nickname", "小莉");

		centor.findViewById(R.id.saveBtn).performClick();
		// Menu save finishes the page and leaves the edited nickname in AppConfig.userInfo.
		assertTrue(centor.isFinishing());
		assertEquals("小莉", AppConfig.userInfo.getString("nickname"));
	}

	@Test
	public void fieldEditorBackLeavesValueAndNumberFieldsTakeDigits() throws Exception {
		SelfCentorActivity centor = open("tom");
		centor.findViewById(R.id.tel).performClick();
		SelfEditActivity editor = follow(centor, SelfEditActivity.class);
		EditText edit = (EditText) editor.findViewById(R.id.edit1);
		assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
		edit.setText("139");
		editor.findViewById(R.id.backBtn).performClick();
		returnTo(editor, centor, R.id.tel);
		// Back discards the typed "139", so the page still shows the stored number.
		assertEquals("13800000002", text(centor, R.id.tel));

		centor.findViewById(R.id.backBtn).performClick();
		assertTrue(centor.isFinishing());
		// Back on the page itself finishes it with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(centor).getResultCode());
	}

	@Test
	public void sexPickerPostsChoice() throws Exception {
		SelfCentorActivity centor = open("lily");
		AlertDialog dialog = dialog(centor, R.id.sex);
		assertTrue(((RadioButton) dialog.findViewById(R.id.women)).isChecked());
		((RadioButton) dialog.findViewById(R.id.men)).setChecked(true);
		// The women radio starts checked; switching to men shows 男 and the server stores sex "1".
		confirm(dialog);
		assertEquals("男", text(centor, R.id.sex));
		waitServer("lily", "sex", "1");
	}

	@Test
	public void birthDayWheelFollowsMonthAndYear() throws Exception {
		SelfCentorActivity centor = open("lily");
		AlertDialog dialog = dialog(centor, R.id.birth);
		WheelView year = (WheelView) dialog.findViewById(R.id.year);
		WheelView day = (WheelView) dialog.findViewById(R.id.day);
		// The year wheel starts at 1955, so the 1992 birth year sits at index 37.
		assertEquals(1992 - 1955, year.getCurrentItem());
		// WheelView lays out only items within visibleItems/2 of the current one, two either side
		// by default, so the day is walked up step by step until it reaches 31.
		for (String d : new String[] { "17", "19", "21", "23", "25", "27", "29", "31" }) {
			tap(dialog, R.id.day, d);
		}
		tap(dialog, R.id.month, "2");
		assertEquals(28, day.getCurrentItem()); // 1992年2月只有29天
		tap(dialog, R.id.year, "1990");
		// 1990 is not a leap year, so the day drops again, to index 27, the 28th, giving 19900228
		// below.
		assertEquals(27, day.getCurrentItem());
		confirm(dialog);
		assertEquals("19900228", text(centor, R.id.birth));
		waitServer("lily", "birth", "19900228");
	}

	@Test
	public void cityWheelsLoadCitiesOfChosenProvince() throws Exception {
		SelfCentorActivity centor = open("lily");
		AlertDialog dialog = dialog(centor, R.id.curcity);
		tap(dialog, R.id.country, "广东");
		tap(dialog, R.id.city, "深圳");
		confirm(dialog);
		// The page shows province and city joined by a dash, while the server's currentCity gets
		// only the city name; oldcity stays as it was.
		assertEquals("广东-深圳", text(centor, R.id.curcity));
		assertEquals("广东-深圳", toast());
		waitServer("lily", "currentCity", "深圳");
		assertEquals("四川-成都", text(centor, R.id.oldcity));
	}

	@Test
	public void photoShownOnlyAfterPreviewConfirms() throws Exception {
		// Clears any avatar left by another test, so pic starts without a BitmapDrawable.
		AppConfig.avatar = null;
		SelfCentorActivity centor = open("lily");
		ImageView pic = (ImageView) centor.findViewById(R.id.pic);
		// A 20 by 20 bitmap is encoded to PNG bytes to serve as the picked image.
		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/1");
		// The first round cancels the preview and the second confirms it, each from a fresh pick.
		for (int code : new int[] { Activity.RESULT_CANCELED, Activity.RESULT_OK }) {
			// The stream is registered anew each round because a stream can be read only once.
			shadowOf(centor.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
			centor.findViewById(R.id.pic).performClick();
			Intent pick = shadowOf(centor).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
			// The picker answers RESULT_OK with the image uri, after which the page starts
			// PreviewActivity.
			shadowOf(centor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
			PreviewActivity preview = follow(centor, PreviewActivity.class);
			// menuBtn2 confirms the preview and menuBtn cancels it.
			preview.findViewById(code == Activity.RESULT_OK ? R.id.menuBtn2 : R.id.menuBtn).performClick();
			returnTo(preview, centor, R.id.preview);
			assertEquals(code == Activity.RESULT_OK, pic.getDrawable() instanceof BitmapDrawable);
		}
		// A width of 20 shows that the picked image itself was decoded.
		assertEquals(20, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void saveFromSummaryLogsInAgainAndHandsUserBack() throws Exception {
		// A wrong password first, then the right one, each on a freshly opened page carrying u and
		// p extras.
		for (String password : new String[] { "000000", "123456" }) {
			SelfCentorActivity centor = open("tom", password);
			centor.findViewById(R.id.saveBtn).performClick();
			if (password.equals("000000")) {
				// ProgressDialog extends AlertDialog, so wait until the latest dialog is no longer
				// the progress one before reading the failure message.
				TestSupport.waitFor(() -> !(ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog));
				AlertDialog fail = (AlertDialog) ShadowAlertDialog.getLatestDialog();
				assertEquals("提交失败，请稍后再试！", shadowOf(fail).getMessage());
				confirm(fail);
				// After the failure the progress dialog in centor.dialog is closed and the page
				// stays open.
				assertFalse(centor.dialog.isShowing());
				assertFalse(centor.isFinishing());
			} else {
				TestSupport.waitFor(centor::isFinishing);
				assertEquals(Activity.RESULT_OK, shadowOf(centor).getResultCode());
				// The result carries the profile as JSON under vo.
				JSONObject vo = new JSONObject(shadowOf(centor).getResultIntent().getStringExtra("vo"));
				assertEquals("阿汤", vo.getString("nickname"));
			}
		}
	}

	@Test
	public void photoViewerShowsOwnOrMemberPhotoAndTapCloses() throws Exception {
		// Two distinct ColorDrawable objects let assertSame tell the avatar from the member photo.
		AppConfig.avatar = new ColorDrawable(1);
		AppConfig.currentPhoto = new ColorDrawable(2);
		for (String img : new String[] { "1", "2" }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class).putExtra("img", img);
			ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
			assertSame(img.equals("1") ? AppConfig.avatar : AppConfig.currentPhoto,
					((ImageView) viewer.findViewById(R.id.image)).getDrawable());
			// An ACTION_UP at (5, 5) on the decor view closes the viewer.
			viewer.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
			assertTrue(viewer.isFinishing());
		}
	}
}
