/*
 * Drives the profile summary that ZentenoActivity shows after login, against one server shared by
 * the whole class, using the loginView, submit and logIn helpers of ZentenoActivityTest. Each test
 * reads texts and inline icons off the summary views, then follows the intents the activity
 * starts. Robolectric records started activities in a queue, so a test takes each intent in turn
 * with getNextStartedActivity and builds the next screen from it.
 */
package com.zenteno.ui2;

import static com.zenteno.TestSupport.confirm;
import static com.zenteno.TestSupport.dialog;
import static com.zenteno.TestSupport.post;
import static com.zenteno.TestSupport.text;
import static com.zenteno.ui2.ZentenoActivityTest.logIn;
import static com.zenteno.ui2.ZentenoActivityTest.loginView;
import static com.zenteno.ui2.ZentenoActivityTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.TestSupport;
import com.zenteno.server.AppService;
import com.zenteno.social.MainViewActivity;
import com.zenteno.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileLoaderTest extends TestSupport.ServerPerClass {

	/** 文字里图标的资源名 */
	static String icons(ZentenoActivity activity, int id) {
		CharSequence text = ((TextView) activity.findViewById(id)).getText();
		StringBuilder sb = new StringBuilder();
		for (ImageSpan span : ((Spanned) text).getSpans(0, text.length(), ImageSpan.class)) {
			// The text must be Spanned or the cast throws; each ImageSpan's source is parsed as a
			// resource id and turned into its entry name plus a space, so a single icon gives a
			// string such as "v13 ".
			sb.append(activity.getResources().getResourceEntryName(Integer.parseInt(span.getSource()))).append(' ');
		}
		return sb.toString();
	}

	@Test
	public void summaryShowsProfileAndCompleteOneGoesOnToMainView() throws Exception {
		ZentenoActivity activity = logIn("dawei");
		assertEquals("用户名：dawei", text(activity, R.id.username));
		assertEquals("会员：\ufffc钻石", text(activity, R.id.vipLevel));
		assertEquals("v13 ", icons(activity, R.id.vipLevel));
		assertEquals("等级：(30级)\ufffc\ufffc\ufffc\ufffc\ufffc\ufffc", text(activity, R.id.level));
		assertEquals("level_sun level_moon level_moon level_moon level_star level_star ", icons(activity, R.id.level));
		assertEquals("积分：800", text(activity, R.id.integral));
		assertEquals("活跃度：300", text(activity, R.id.active));
		assertEquals("人气：90℃ ", text(activity, R.id.popularity));
		assertEquals("资料完整度：100%", text(activity, R.id.matgree));
		// A complete profile sends the user straight on to MainViewActivity and starts AppService;
		// taking this intent off the queue also means the next read returns the one started by the
		// avatar click.
		assertEquals(MainViewActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(AppService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());

		activity.findViewById(R.id.ItemImage).performClick();
		Intent show = shadowOf(activity).getNextStartedActivity();
		ImageShowActivity image = Robolectric.buildActivity(ImageShowActivity.class, show).setup().get();
		// assertSame checks that the viewer shows the very drawable object held in
		// AppConfig.avatar.
		assertSame(AppConfig.avatar, ((ImageView) image.findViewById(R.id.image)).getDrawable());
	}

	@Test
	public void incompleteProfileAsksToCompleteAndTakesBackTheSavedProfile() throws Exception {
		ZentenoActivity activity = loginView();
		activity.findViewById(R.id.zhuce).performClick();
		submit(activity, "xiaohong", "123456");
		TestSupport.waitFor(() -> activity.findViewById(R.id.matgree) != null);
		// A newly registered account has an incomplete profile, so nothing is started on its own
		// and the user stays on the summary.
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.bt1).performClick();
		AlertDialog dialog = dialog();
		assertEquals("资料不足80%，立即完善？", shadowOf(dialog).getMessage().toString());
		// Confirming starts SelfCentorActivity; its intent is kept both to build that page and to
		// hand its result back.
		confirm(dialog);
		Intent centor = shadowOf(activity).getNextStartedActivity();

		// 在个人中心改了昵称后保存
		post("m1_updateUser", "userVO.uid", AppConfig.userInfo.getString("uid"), "userVO.nickname", "小红");
		// The server copy is changed before the page is built; the summary is then expected to
		// show the nickname from the result SelfCentorActivity returns.
		SelfCentorActivity self = Robolectric.buildActivity(SelfCentorActivity.class, centor).setup().get();
		self.findViewById(R.id.saveBtn).performClick();
		// Saving is asynchronous, so wait until the page finishes before reading its result.
		TestSupport.waitFor(() -> self.isFinishing());
		// Activities built separately are not linked, so the result code and data are passed to
		// the summary by hand.
		shadowOf(activity).receiveResult(centor, shadowOf(self).getResultCode(), shadowOf(self).getResultIntent());
		assertEquals("昵称：小红", text(activity, R.id.nick));
	}

	@Test
	public void newerServerVersionAsksAndConfirmOpensItsUrl() throws Exception {
		// The version is a static on StandInServer seen by every test of the class, so finally
		// puts it back even when an assertion fails.
		StandInServer.version = "1.2.0";
		try {
			ZentenoActivity activity = logIn("lily");
			// The update check answers after login, so wait until the newest dialog is the one
			// with the new-version title; another dialog may be the latest before then.
			TestSupport.waitFor(() -> dialog() != null && "发现新版本".equals(String.valueOf(shadowOf(dialog()).getTitle())));
			AlertDialog dialog = dialog();
			assertEquals("最新版本为1.2.0，请下载更新", shadowOf(dialog).getMessage().toString());
			// Drops the MainViewActivity intent left by login, so the next read returns the intent
			// started by confirming.
			shadowOf(activity).getNextStartedActivity();
			confirm(dialog);
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals("http://www.travel-site.example/download/jiaoyou.apk", open.getDataString());
		} finally {
			StandInServer.version = "1.1.0";
		}
	}
}
