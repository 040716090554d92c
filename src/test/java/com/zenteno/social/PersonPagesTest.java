/*
 * Tests the member profile page, the feedback and report page and the love wall against a server
 * started for each test. The person helper fetches one member's record through m1_searchAll as the
 * logged-in user and opens PersonInfoActivity with it, so every test must call login first. The
 * send helper types into a field and presses menuBtn2, the submit button that both AdviceActivity
 * and LoveWallActivity use. Local refusals are checked right after the click. Server results are
 * polled for with TestSupport.waitFor.
 */
package com.zenteno.social;

import static com.zenteno.TestSupport.login;
import static com.zenteno.TestSupport.open;
import static com.zenteno.TestSupport.post;
import static com.zenteno.TestSupport.text;
import static com.zenteno.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.TestSupport;
import com.zenteno.ui2.ImageShowActivity;
import com.zenteno.ui2.R;
import com.zenteno.util.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 会员资料、关于和意见反馈、爱墙
 */
@RunWith(RobolectricTestRunner.class)
public class PersonPagesTest extends TestSupport.ServerPerTest {

	/** 和会员列表点开时一样：资料取自 m1_searchAll */
	static PersonInfoActivity person(String uid) throws Exception {
		// The logged-in uid goes in as mobileType, so AppConfig.userInfo must already be filled by
		// login. Only the first UserList entry is passed on, as a JSON string in the "vo" extra.
		String vo = new JSONObject(post("m1_searchAll", "mobileType", AppConfig.userInfo.getString("uid"), "userVO.uid", uid))
				.getJSONArray("UserList").getString(0);
		// The photo is set before launch because the profile test later checks, by identity, that
		// the image viewer shows this same drawable.
		AppConfig.currentPhoto = new ColorDrawable(0xff808080);
		Intent intent = new Intent().putExtra("vo", vo);
		// setup() runs create, start and resume, so the views already hold the member's data when
		// the activity is returned.
		return Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
	}

	/**
	 * Accepts any activity, since only the field id differs between callers; the submit button is
	 * always menuBtn2.
	 */
	static void send(android.app.Activity activity, int field, String content) {
		((EditText) activity.findViewById(field)).setText(content);
		activity.findViewById(R.id.menuBtn2).performClick();
	}

	@Test
	public void profileShowsMemberAndActs() throws Exception {
		login("lily");
		PersonInfoActivity activity = person("00000005");
		assertEquals("ID：00000005", text(activity, R.id.uid));
		assertEquals("昵称：梅梅", text(activity, R.id.nickname));
		assertEquals("所在城市：浙江-杭州", text(activity, R.id.curcity));
		assertEquals("交友目的：恋爱", text(activity, R.id.findGoal));
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		// The detail grid holds 10 cells, and the cell at position 3 is the occupation line.
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("职业：医生", ((TextView) grid.getAdapter().getView(3, null, grid)).getText().toString());

		// The friend request needs a server round trip, so the toast is polled for rather than
		// read at once.
		activity.findViewById(R.id.bt1).performClick();
		TestSupport.waitFor(() -> toast() != null);
		assertEquals("好友申请已发送，请等待对方验证！", toast());

		assertEquals("查看联系方式(-10积分)", text(activity, R.id.bt3));
		activity.findViewById(R.id.bt3).performClick();
		// The contact panel is shown only after the server answers. A second click is refused with
		// a toast at once, without another request.
		TestSupport.waitFor(() -> activity.findViewById(R.id.info).isShown());
		assertEquals("13800000005", text(activity, R.id.telphone));
		activity.findViewById(R.id.bt3).performClick();
		assertEquals("已显示联系方式！无需重复提交！", toast());

		// The report intent's title joins the reporter's uid (00000001 for this login) and the
		// target's uid. AdviceActivity built from it shows the report title instead of the
		// feedback title.
		activity.findViewById(R.id.bt4).performClick();
		Intent report = shadowOf(activity).getNextStartedActivity();
		assertEquals("00000001举报：00000005", report.getStringExtra("title"));
		AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, report).setup().get();
		assertEquals("用户举报", text(advice, R.id.topbar_title));

		// Tapping the avatar starts ImageShowActivity, which shows AppConfig.currentPhoto itself,
		// not a copy.
		activity.findViewById(R.id.ItemImage).performClick();
		Intent photo = shadowOf(activity).getNextStartedActivity();
		ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, photo).setup().get();
		assertSame(AppConfig.currentPhoto, ((ImageView) show.findViewById(R.id.image)).getDrawable());
	}

	@Test
	public void mailDialogRefusesEmptyAndShortText() throws Exception {
		login("lily");
		PersonInfoActivity activity = person("00000002");
		activity.findViewById(R.id.bt2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View sendButton = dialog.findViewById(R.id.btn);
		((EditText) dialog.findViewById(R.id.recontent)).setText("周末一起爬山吗");
		sendButton.performClick();
		assertEquals("标题或内容不允许为空！", toast());
		((EditText) dialog.findViewById(R.id.retitle)).setText("你好");
		((EditText) dialog.findViewById(R.id.recontent)).setText("在吗");
		sendButton.performClick();
		assertEquals("内容必须大于5个字符！", toast());
		((EditText) dialog.findViewById(R.id.recontent)).setText("周末一起爬山吗");
		sendButton.performClick();
		// The dialog closes only when the server accepts the mail, so its dismissal marks
		// completion before the success toast is read.
		TestSupport.waitFor(() -> !dialog.isShowing());
		assertEquals("邮件发送成功！", toast());
	}

	@Test
	public void contactRefusedShowsServerText() throws Exception {
		login("xiaoyu"); // 普通会员，10积分
		PersonInfoActivity activity = person("00000002");
		// For this account a mail costs 3 points and viewing a contact needs 20. The server's
		// refusal text is shown word for word, and the info panel stays hidden.
		assertEquals("发邮件(-3积分)", text(activity, R.id.bt2));
		activity.findViewById(R.id.bt3).performClick();
		TestSupport.waitFor(() -> toast() != null);
		assertEquals("积分不足，查看联系方式需要20积分！", toast());
		assertFalse(activity.findViewById(R.id.info).isShown());
	}

	@Test
	public void feedbackFromAboutPage() throws Exception {
		login("lily");
		// Menu page 10 is the about page; its bt1 opens AdviceActivity in feedback mode.
		MainViewActivity about = open(10);
		assertEquals("关于云友", text(about, R.id.topbar_title));
		about.findViewById(R.id.bt1).performClick();
		Intent intent = shadowOf(about).getNextStartedActivity();
		AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, intent).setup().get();
		assertEquals("意见反馈", text(advice, R.id.topbar_title));
		// An empty text gets its own message. The 4-character text fails the more-than-5 rule and
		// leaves the activity open. The 8-character text is accepted and the activity finishes
		// once the server replies.
		send(advice, R.id.edTxt, "");
		assertEquals("请输入内容！", toast());
		send(advice, R.id.edTxt, "界面不错");
		assertEquals("内容必须大于5个字符！", toast());
		assertFalse(advice.isFinishing());
		send(advice, R.id.edTxt, "希望增加视频聊天");
		TestSupport.waitFor(() -> advice.isFinishing());
		assertEquals("提交成功，感谢您的反馈！", toast());
	}

	@Test
	public void loveWallPostsPickedPhoto() throws Exception {
		login("lily");
		MainViewActivity main = open(1);
		// Row 5 of the page-1 menu starts the love wall.
		MainViewTest.menuRow(main, 5).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		LoveWallActivity activity = Robolectric.buildActivity(LoveWallActivity.class, intent).setup().get();
		// The declarer field starts out filled with the logged-in member's nickname.
		assertEquals("莉莉", text(activity, R.id.nick));
		// Tapping thumbnail img3 copies its drawable into the large img view and records 3 in
		// photoIndex, the photo sent with the post.
		activity.findViewById(R.id.img3).performClick();
		assertSame(((ImageView) activity.findViewById(R.id.img3)).getDrawable(),
				((ImageView) activity.findViewById(R.id.img)).getDrawable());
		assertEquals(3, activity.photoIndex);

		((EditText) activity.findViewById(R.id.nick)).setText("");
		send(activity, R.id.content, "愿得一人心，白首不相离。");
		assertEquals("宣言人或内容不允许为空！", toast());
		((EditText) activity.findViewById(R.id.nick)).setText("莉莉");
		// The 4-character text fails the more-than-10 rule. The 12-character line, punctuation
		// included, passes.
		send(activity, R.id.content, "我喜欢你");
		assertEquals("内容必须大于10个字符！", toast());
		send(activity, R.id.content, "愿得一人心，白首不相离。");
		// The previous refusal toast stays current until it is replaced, so the wait matches on
		// the publish word instead of a non-null toast.
		TestSupport.waitFor(() -> toast().contains("发布"));
		assertEquals("爱墙宣言发布成功！", toast());
	}
}
