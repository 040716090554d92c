package com.zenteno.social;

import static com.zenteno.TestSupport.post;
import static com.zenteno.TestSupport.toast;
import static com.zenteno.social.FriendListViewTest.longPressDelete;
import static com.zenteno.social.FriendListViewTest.page;
import static com.zenteno.social.FriendListViewTest.row;
import static com.zenteno.social.FriendListViewTest.scrollToEnd;
import static com.zenteno.social.FriendListViewTest.tap;
import static com.zenteno.social.FriendListViewTest.waitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenteno.TestSupport;
import com.zenteno.ui2.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** 邮件列表、查看和回复：阿汤(00000002) 给 lily(00000001) 发信 */
@RunWith(RobolectricTestRunner.class)
public class MailListViewTest extends TestSupport.ServerPerTest {

	static JSONArray inbox(String uid) throws Exception {
		return new JSONObject(post("mmb_getMails", "mailVO.tuid", uid)).getJSONArray("MailList");
	}

	@Before
	public void setUp() throws Exception {
		FriendListViewTest.login();
		// Mails are numbered 1 to 11, so the newest is 问候11 and the second newest 问候10.
		for (int i = 1; i <= 11; i++)
			post("mmb_sendMail", "mailVO.fuid", "00000002", "mailVO.tuid", "00000001", "mailVO.title", "问候" + i, "mailVO.content", "你好" + i);
	}

	@Test
	public void listShowsMailsPagesOnScrollAndDeletes() throws Exception {
		ListView list = page(4);
		// Ten mails plus the footer make 11 rows; position 10 is the footer, whose long press must
		// return false.
		assertEquals(11, list.getAdapter().getCount());
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 10, 10)); // 脚注
		String first = row(list, 0);
		// The row's map holds the sender nick, the title, the mail2 icon for an unread mail, and
		// the server's curTime for that mail.
		assertTrue(first, first.contains("nick=阿汤") && first.contains("title=问候11") && first.contains("sign=" + R.drawable.mail2)
				&& first.contains("curTime=" + inbox("00000001").getJSONObject(0).getString("curTime")));
		scrollToEnd(list);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
		scrollToEnd(list);
		assertEquals("没有更多数据！", toast());

		longPressDelete(list, 0);
		assertEquals(11, list.getAdapter().getCount());
		// After the delete the server keeps 10 mails, and the deleted newest mail, 问候11, is gone.
		TestSupport.waitFor(() -> inbox("00000001").length() == 10 && !inbox("00000001").toString().contains("问候11"));
	}

	@Test
	public void failedLoadEndsLoading() throws Exception {
		StandInServer.stop();
		assertEquals(1, page(4).getAdapter().getCount());
	}

	@Test
	public void tapMarksReadAndOpensMail() throws Exception {
		ListView list = page(4);
		// Tapping row 1 switches its icon to mail1 and sets that mail's remark on the server to
		// "1", while row 0 stays "0".
		tap(list, 1);
		assertTrue(row(list, 1).contains("sign=" + R.drawable.mail1));
		MailInfoActivity mail = Robolectric.buildActivity(MailInfoActivity.class, waitNext()).setup().get();
		assertEquals("发信人：阿汤(00000002)", ((TextView) mail.findViewById(R.id.uid)).getText().toString());
		assertEquals("问候10 你好10", ((TextView) mail.findViewById(R.id.title)).getText() + " "
				+ ((TextView) mail.findViewById(R.id.content)).getText());
		assertEquals("01", inbox("00000001").getJSONObject(0).getString("remark") + inbox("00000001").getJSONObject(1).getString("remark"));
	}

	@Test
	public void replyOpensOnFirstPressRefusesEmptyOrShortThenSends() throws Exception {
		// The screen is opened directly with the newest mail's JSON as "vo", so the reply title is
		// prefilled from that mail.
		Intent intent = new Intent().putExtra("vo", inbox("00000001").getJSONObject(0).toString());
		MailInfoActivity mail = Robolectric.buildActivity(MailInfoActivity.class, intent).setup().get();
		Button reply = (Button) mail.findViewById(R.id.menuBtn2);
		TextView title = (TextView) mail.findViewById(R.id.retitle), content = (TextView) mail.findViewById(R.id.recontent);
		// The first press only reveals the reply view and turns the button into submit; the later
		// presses validate and send.
		reply.performClick();
		assertEquals(View.VISIBLE, mail.findViewById(R.id.replyView).getVisibility());
		assertEquals("提交 回复：我是莉莉", reply.getText() + " " + title.getText());
		reply.performClick();
		assertEquals("标题或内容不允许为空！", toast());
		content.setText("好的");
		reply.performClick();
		assertEquals("内容必须大于5个字符！", toast());
		content.setText("好的，周末见");
		reply.performClick();
		TestSupport.waitFor(() -> "邮件发送成功！".equals(toast()));
		// After a successful send, both reply fields are cleared and the mail appears first in
		// 00000002's inbox.
		assertEquals("", title.getText().toString() + content.getText());
		JSONObject sent = inbox("00000002").getJSONObject(0);
		assertEquals("00000001 回复：我是莉莉 好的，周末见", sent.getString("fuid") + " " + sent.getString("title") + " " + sent.getString("content"));
	}
}
