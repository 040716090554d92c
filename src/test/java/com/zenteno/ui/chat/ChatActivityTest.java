/*
 * Tests the chat list page and ChatActivity against the server and the local SQLite store. Before
 * each test, the chat table for 00000002 is rebuilt empty from the chat.sql asset and the contact
 * list is cleared. The helpers find a message's row at list position index+1, because one row
 * comes before the messages. tomReceives plays the peer's side of the relay to read what was
 * actually pushed. Results that depend on network threads are awaited through the status of the
 * last message in chat.messages or through the toast.
 */
package com.zenteno.ui.chat;

import static com.zenteno.TestSupport.createTables;
import static com.zenteno.TestSupport.dialog;
import static com.zenteno.TestSupport.idle;
import static com.zenteno.TestSupport.lastRow;
import static com.zenteno.TestSupport.login;
import static com.zenteno.TestSupport.open;
import static com.zenteno.TestSupport.post;
import static com.zenteno.TestSupport.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenteno.TestSupport;
import com.zenteno.data.ChatDao;
import com.zenteno.data.ContactDao;
import com.zenteno.data.DbConnection;
import com.zenteno.data.SqlHelper;
import com.zenteno.net.FileUploadTask;
import com.zenteno.ui2.R;
import com.zenteno.util.AppConfig;
import com.zenteno.util.DateUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends TestSupport.ServerPerTest {

	@Before
	public void loggedInWithEmptyChat() throws Exception {
		// The table is dropped before the script runs, so messages from earlier tests never carry
		// over. Login comes last, once the store is ready.
		createTables();
		DbConnection.getDatabase().execSQL("drop table if exists chat00000002");
		SqlHelper.executeScriptWithTable("00000002", RuntimeEnvironment.getApplication().getAssets().open("chat.sql"));
		DbConnection.getDatabase().execSQL("delete from zenteno_ctlist");
		login("lily");
	}

	static ChatActivity openChat() {
		// The uid and nick extras name the peer; every test chats with 00000002.
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("uid", "00000002").putExtra("nick", "阿汤")).setup().get();
	}

	static ListView history(ChatActivity chat) {
		return (ListView) chat.findViewById(R.id.chatting_history_lv);
	}

	/** 消息在屏幕上的状态文字 */
	static String status(ChatActivity chat, int index) {
		idle();
		ListView list = history(chat);
		// idle() first lets queued main-looper work lay out the rows. getChildAt counts only
		// visible rows, so the first visible position is subtracted. For example, message 0 with
		// position 0 at the top is child 1.
		return ((TextView) list.getChildAt(index + 1 - list.getFirstVisiblePosition()).findViewById(R.id.chat_status)).getText().toString();
	}

	static void tap(ChatActivity chat, int index) {
		ListView list = history(chat);
		// Position and id are both index+1, which matches how the adapter numbers its rows.
		list.performItemClick(list.getChildAt(index + 1 - list.getFirstVisiblePosition()), index + 1, index + 1);
	}

	static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.text_editor)).setText(text);
		chat.findViewById(R.id.send_button).performClick();
	}

	static void waitForLastStatus(ChatActivity chat, String status) throws Exception {
		// Status codes seen in these tests: "2" after a completed send and "3" when the server
		// refuses it.
		TestSupport.waitFor(() -> status.equals(((com.zenteno.menu.ChatMessage) chat.messages.get(chat.messages.size() - 1)).status));
	}

	/** 阿汤连上中转收一条推送：{命令, 内容, 文件} */
	static Object[] tomReceives() throws Exception {
		// The 5-second read timeout makes a missing push fail the test instead of hanging it.
		Socket s = new Socket("127.0.0.1", 7800);
		s.setSoTimeout(5000);
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		DataInputStream in = new DataInputStream(s.getInputStream());
		// The client identifies itself as 00000002 and then reads the command and content. Each
		// message is acknowledged with "1". An "fc" push also carries an int length and that many
		// file bytes, which need a second acknowledgement.
		out.writeUTF("00000002:cnn");
		Object[] push = { in.readUTF(), in.readUTF(), null };
		out.writeUTF("1");
		if ("fc".equals(push[0])) {
			push[2] = new byte[in.readInt()];
			in.readFully((byte[]) push[2]);
			out.writeUTF("1");
		}
		s.close();
		return push;
	}

	/**
	 * Writes size bytes under AppConfig.rootDir/video, with parent folders created. One byte is
	 * set so that byte comparisons check real content.
	 */
	static File voiceFile(String name, int size) throws Exception {
		File f = new File(AppConfig.rootDir + "/video/" + name);
		f.getParentFile().mkdirs();
		byte[] sound = new byte[size];
		sound[1] = 7;
		Files.write(f.toPath(), sound);
		return f;
	}

	@Test
	public void chatListShowsContactsOpensChatAndDeletesOnLongPress() throws Exception {
		ContactDao.saveContact("00000003", "梅梅", "", "女", "2016-01-01 10:00:00", "0", "00000001");
		// The update with true gives this contact the unread count 1, shown as the last field of
		// its row.
		ContactDao.saveContact("00000002", "阿汤", "", "男", DateUtil.getDateTime(), "0", "00000001");
		ContactDao.updateContactTime("00000002", DateUtil.getDateTime(), true);
		SqlHelper.executeScriptWithTable("00000003", RuntimeEnvironment.getApplication().getAssets().open("chat.sql"));
		// The stored &#44; shows as a comma in the list preview, and the voice message shows as
		// [语音].
		ChatDao.insertMessage("00000003", "1", "2", "你好&#44; 莉莉", "2016-01-01 10:00:00", "", "1", "2");
		ChatDao.insertMessage("00000002", "2", "2", "3", DateUtil.getDateTime(), voiceFile("a.amr", 10).getPath(), "2", "1");

		Activity main = open(2);
		ListView list = (ListView) main.findViewById(R.id.listView);
		TestSupport.waitFor(() -> list.getChildCount() == 2);
		// Rows are ordered newest first; texts() joins nickname, uid, time, preview and unread
		// count with "|".
		assertEquals("阿汤|ID:(00000002)|刚刚|[语音]|1", texts(list.getChildAt(0)));
		assertEquals("梅梅|ID:(00000003)|2016-01-01 10:00|你好, 莉莉|0", texts(list.getChildAt(1)));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("00000002", chat.getStringExtra("uid"));
		// Opening a chat from the list resets that contact's urnum to 0.
		assertEquals("0", ((Map) ContactDao.listContacts().get(0)).get("urnum"));

		// The long-press handler returns true, then the dialog's delete removes the contact from
		// both the database and the adapter.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1));
		dialog().findViewById(R.id.del).performClick();
		idle();
		assertEquals(1, ContactDao.listContacts().size());
		assertEquals(1, list.getAdapter().getCount());
	}

	/** 1 的头像只上 1 的行，不上 11 的行：删去第三行后各行重取头像，逐条处理消息（之后的排版会重绑占位图） */
	@Test
	public void chatListAvatarGoesOnlyToItsOwnRow() throws Exception {
		String[][] rows = { { "1", "uppic/1.jpg", "2016-01-03" }, { "11", "", "2016-01-02" }, { "12", "", "2016-01-01" } };
		for (String[] r : rows) {
			SqlHelper.executeScriptWithTable(r[0], RuntimeEnvironment.getApplication().getAssets().open("chat.sql"));
			ContactDao.saveContact(r[0], "会员" + r[0], r[1], "男", r[2] + " 10:00:00", "0", "00000001");
		}
		ListView list = (ListView) open(2).findViewById(R.id.listView);
		// avatarCache is reached by reflection through the click listener's owner field. Entries
		// are keyed by uid, so the drawable for "1" can be compared by identity.
		Map cache = ReflectionHelpers.getField(ReflectionHelpers.getField(list.getOnItemClickListener(), "owner"), "avatarCache");
		TestSupport.waitFor(() -> list.getChildCount() >= 2 && cache.get("1") != null);
		// The sleep and idle let any image loads still in flight finish before the deletion.
		Thread.sleep(200);
		idle();
		// Position 2 is uid 12, the oldest row, so uids 1 and 11 stay as rows 0 and 1.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		dialog().findViewById(R.id.del).performClick();
		// Runs the main looper one task at a time, at most 100 times with 20 ms pauses, and stops
		// as soon as row 0 shows the cached drawable.
		for (int i = 0; i < 100 && avatar(list, 0) != cache.get("1"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertSame(cache.get("1"), avatar(list, 0));
		assertNotSame(cache.get("1"), avatar(list, 1));
	}

	static Object avatar(ListView list, int row) {
		return ((ImageView) list.getChildAt(row).findViewById(R.id.ItemImage)).getDrawable();
	}

	static String texts(View row) {
		return ((TextView) row.findViewById(R.id.nickname)).getText() + "|" + ((TextView) row.findViewById(R.id.uid)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.datetime)).getText() + "|" + ((TextView) row.findViewById(R.id.content)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.stat)).getText();
	}

	@Test
	public void historyLoadsTenAtATimeWhenScrolledToTop() throws Exception {
		// Stores 12 messages numbered 10 to 21. Opening shows the latest 10, which gives 11 list
		// items with the leading row.
		for (int i = 10; i < 22; i++) {
			ChatDao.insertMessage("00000002", "s" + i, "2", "第" + i + "条", "2016-01-01 12:00:" + i, "", "1", "2");
		}
		ChatActivity chat = openChat();
		assertEquals(10, chat.messages.size());
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(history(chat), "mOnScrollListener");
		// Scrolling to first item 0 with 11 items and then going idle asks for older messages. The
		// 2 left give 13 items, and the oldest, number 10, becomes first.
		scroll.onScroll(history(chat), 0, 3, 11);
		scroll.onScrollStateChanged(history(chat), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitFor(() -> history(chat).getAdapter().getCount() == 13);
		assertEquals("第10条", ((com.zenteno.menu.ChatMessage) chat.messages.get(0)).getContent());

		scroll.onScroll(history(chat), 0, 3, 13);
		// The second pull at 13 items finds nothing older and only shows a toast.
		scroll.onScrollStateChanged(history(chat), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("没有更多数据！", toast());
	}

	@Test
	public void textIsStoredAndSentThroughTheRelay() throws Exception {
		ChatActivity chat = openChat();
		// Empty text is not sent or stored.
		send(chat, "");
		assertEquals(0, SqlHelper.countRows("select * from chat00000002"));

		send(chat, "你好, 阿汤");
		waitForLastStatus(chat, "2");
		// Status "2" shows an empty status label, and the stored row's readed field is "2".
		assertEquals("", status(chat, 0));
		assertEquals("你好, 阿汤", lastRow().get("content"));
		assertEquals("2", lastRow().get("readed"));
		Object[] push = tomReceives();
		assertEquals("tc", push[0]);
		// 中转按逗号分段，正文里的逗号不能多分出一段
		assertEquals(5, ((String) push[1]).split(",").length);
		// Html.fromHtml decodes the escaped comma. The push fields are the peer uid, the signid,
		// the text, the time and the sender uid 00000001.
		assertEquals("00000002," + lastRow().get("signid") + ",你好, 阿汤," + lastRow().get("curtime") + ",00000001", Html.fromHtml((String) push[1]).toString());
	}

	@Test
	public void textWithASemicolonBeforeChineseIsSent() throws Exception {
		ChatActivity chat = openChat();
		// A semicolon before Chinese text is stored unchanged.
		send(chat, "a;你好");
		waitForLastStatus(chat, "2");
		assertEquals("a;你好", lastRow().get("content"));
	}

	@Test
	public void contactWithAQuestionMarkIsStoredAsGiven() throws Exception {
		// The nickname with a question mark is stored unchanged, as are the picture path and sex.
		ContactDao.saveContact("00000003", "梅梅?", "a.png", "女", "2016-01-01 10:00:00", "0", "00000001");
		Map row = (Map) ContactDao.listContacts().get(0);
		assertEquals("梅梅?|a.png|女", row.get("nick") + "|" + row.get("picpath") + "|" + row.get("sex"));
	}

	@Test
	public void blacklistedTextIsMarkedFailed() throws Exception {
		// 阿汤删除莉莉的好友申请并拉入黑名单
		post("mmb_addFriend", "mobileType", "00000001", "friendVO.tuid", "00000002");
		post("mmb_delFriends", "mobileType", "00000002", "friendVO.remark", "1", "result", "1");
		ChatActivity chat = openChat();
		send(chat, "在吗");
		// The refusal leaves status "3", a toast, the failed label and readed "3" in the database.
		waitForLastStatus(chat, "3");
		assertEquals("您已被对方加入黑名单！请尝试发邮件！", toast());
		assertEquals("发送失败", status(chat, 0));
		assertEquals("3", lastRow().get("readed"));
	}

	@Test
	public void uploadToAnUnresolvedHostReportsNoResultAndEnds() throws Exception {
		Bundle[] got = new Bundle[1];
		// The handler runs on the main looper and keeps the Bundle of the last message it
		// receives.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = msg.getData();
			}
		};
		// The host is restored in finally, so later tests use the normal host even if run()
		// throws.
		FileUploadTask.host = "unresolved.example";
		try {
			// run() is called on the test thread, so the upload attempt has finished before idle()
			// delivers the reply.
			new FileUploadTask("00000002,1", "none.amr", handler).run();
		} finally {
			FileUploadTask.host = "www.server.example";
		}
		idle();
		// The signid comes from the second field of "00000002,1". "ok" is absent because the
		// upload never reached a server.
		assertEquals("1", got[0].getString("signid"));
		assertNull(got[0].getString("ok"));
	}

	@Test
	public void faceFromTheGridIsSentAsImage() throws Exception {
		ChatActivity chat = openChat();
		chat.findViewById(R.id.sms_button_insert).performClick();
		GridView faces = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		idle();
		// Grid item 2 inserts an image span. Its HTML src is AppConfig.faceResIds[2], and that img
		// tag becomes the stored content.
		faces.performItemClick(faces.getChildAt(2), 2, 2);
		EditText editor = (EditText) chat.findViewById(R.id.text_editor);
		assertTrue(Html.toHtml(editor.getText()).contains("<img src=\"" + AppConfig.faceResIds[2] + "\">"));

		chat.findViewById(R.id.send_button).performClick();
		waitForLastStatus(chat, "2");
		assertEquals("<img src=\"" + AppConfig.faceResIds[2] + "\">", lastRow().get("content"));
	}

	@Test
	public void holdToTalkRefusesUnderTwoSecondsAndSendsTheRecording() throws Exception {
		ChatActivity chat = openChat();
		View talk = chat.findViewById(R.id.recording);
		// A hold of 500 ms is refused as too short, and nothing is stored.
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Thread.sleep(500);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("录制时间太短！", toast());
		assertEquals(0, SqlHelper.countRows("select * from chat00000002"));

		Thread.sleep(1200);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// 主机的 MediaRecorder 不写文件，这里替设备写入录音
		byte[] sound = Files.readAllBytes(voiceFile(new File(chat.recordPath).getName(), 800).toPath());
		Thread.sleep(2500);
		// After a hold of about 2.5 s, the message is stored as chatType "2" with content "2", and
		// its flpath is recordPath.
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		waitForLastStatus(chat, "2");
		assertEquals("2", lastRow().get("chatType"));
		assertEquals("2", lastRow().get("content"));
		assertEquals(chat.recordPath, lastRow().get("flpath"));
		Object[] push = tomReceives();
		assertEquals("fc", push[0]);
		assertTrue(((String) push[1]).startsWith("00000002," + lastRow().get("signid") + ",2,"));
		// The "fc" push carries exactly the bytes written to the recording file.
		assertArrayEquals(sound, (byte[]) push[2]);
	}

	@Test
	public void recordingStopsWhenTheTouchIsCancelledOrStopFails() throws Exception {
		ChatActivity chat = openChat();
		View talk = chat.findViewById(R.id.recording);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// A cancelled touch ends recording and hides the record popup.
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		assertFalse(chat.recording);
		assertFalse(chat.recordPopup.isShowing());

		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// 设备上按下即松开时 stop() 抛出 RuntimeException
		chat.recorder = new MediaRecorder() {
			@Override
			public void stop() {
				throw new RuntimeException("stop failed.");
			}
		};
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertFalse(chat.recording);
	}

	@Test
	public void tapPlaysAnUnreadVoiceAndMarksItRead() throws Exception {
		// Every source reports a 3000 ms duration, so the shadow player can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ChatDao.insertMessage("00000002", "v1", "2", "3", "2016-01-01 12:00:00", voiceFile("in.amr", 100).getPath(), "2", "1");
		ChatActivity chat = openChat();
		assertEquals("未读", status(chat, 0));

		// Tapping an unread voice plays it, clears its status label and stores readed "2".
		tap(chat, 0);
		assertTrue(chat.player.isPlaying());
		assertEquals("", status(chat, 0));
		assertEquals("2", lastRow().get("readed"));
	}

	@Test
	public void unfinishedMessagesShowFailedAndCanBeResent() throws Exception {
		File voice = voiceFile("out.amr", 600);
		ChatDao.insertMessage("00000002", "t1", "1", "重发,我", "2016-01-01 12:00:00", "", "1", "1");
		// With third argument "1" and readed "1", both messages show as failed when the chat
		// opens. The same readed value with "2" shows as unread in the voice test above.
		ChatDao.insertMessage("00000002", "v2", "1", "4", "2016-01-01 12:00:01", voice.getPath(), "2", "1");
		ChatActivity chat = openChat();
		assertEquals("发送失败", status(chat, 0));
		assertEquals("发送失败", status(chat, 1));

		tap(chat, 0);
		AlertDialog dialog = dialog();
		assertEquals("重新发送该消息？", shadowOf(dialog).getMessage());
		// Confirming the resend pushes the text again. The raw push keeps the comma escaped as
		// &#44;, which keeps the field count at 5.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> "".equals(status(chat, 0)));
		assertEquals("00000002,t1,重发&#44;我,2016-01-01 12:00:00,00000001", tomReceives()[1]);

		tap(chat, 1);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A resent voice is uploaded again. Its row reaches readed "2", and the push carries the
		// file's bytes.
		TestSupport.waitFor(() -> "2".equals(lastRow().get("readed")));
		Object[] push = tomReceives();
		assertEquals("00000002,v2,4,2016-01-01 12:00:01,00000001", push[1]);
		assertArrayEquals(Files.readAllBytes(voice.toPath()), (byte[]) push[2]);
	}
}
