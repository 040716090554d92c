package com.zenteno.server;

import static com.zenteno.TestSupport.createTables;
import static com.zenteno.TestSupport.lastRow;
import static com.zenteno.TestSupport.profile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.zenteno.TestSupport;
import com.zenteno.data.ContactDao;
import com.zenteno.data.DbConnection;
import com.zenteno.data.SqlHelper;
import com.zenteno.net.FileUploadTask;
import com.zenteno.net.SignInTask;
import com.zenteno.ui.chat.ChatActivity;
import com.zenteno.ui2.R;
import com.zenteno.util.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest extends TestSupport.ServerPerClass {

	/**
	 * Folder for received voice files; it is deleted before each test, so voice handling must
	 * create it on a fresh install.
	 */
	static final File VIDEO = new File(AppConfig.rootDir + "/video");
	JSONObject lily, tom;

	@Before
	public void freshDevice() throws Exception {
		createTables();
		// Dropping chat00000002 and clearing zenteno_ctlist means each test starts with no
		// contacts, so the row counts and unread values asserted later start from zero.
		DbConnection.getDatabase().execSQL("drop table if exists chat00000002");
		DbConnection.getDatabase().execSQL("delete from zenteno_ctlist");
		if (VIDEO.exists()) {
			for (File f : VIDEO.listFiles()) {
				f.delete();
			}
			VIDEO.delete();
		}
		lily = profile("lily");
		tom = profile("tom");
		AppConfig.userInfo = lily;
		AppConfig.currentChatId = "0";
	}

	static String unread() {
		// Reads urnum of the first contact only, so it assumes the single sender 00000002 is the
		// only contact listed.
		return (String) ((Map) ContactDao.listContacts().get(0)).get("urnum");
	}

	/** 等莉莉的连接换成新的一条并登记到中转 */
	static void waitForReconnect(Socket old) throws Exception {
		// A reconnect counts only when the static socket is a different object, not null and not
		// closed. The extra 300 ms is a fixed pause after that, before anything is sent on the new
		// connection.
		TestSupport.waitFor(() -> AppService.socket != old && AppService.socket != null && !AppService.socket.isClosed());
		Thread.sleep(300);
	}

	/** 活着的 HeartbeatTask 线程数 */
	static int heartbeats() {
		// Counts stack frames of HeartbeatTask across every live thread, so comparing the count
		// before and after starting the service shows how many heartbeat loops were added.
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				n += e.getClassName().equals(HeartbeatTask.class.getName()) ? 1 : 0;
			}
		}
		return n;
	}

	/** 以阿汤的身份在本线程发送，发完换回莉莉 */
	void sendAsTom(Runnable task) {
		// The task runs synchronously here, so 00000002 is the user only while it runs and
		// 00000001 is restored before any waiting starts.
		AppConfig.userInfo = tom;
		task.run();
		AppConfig.userInfo = lily;
	}

	@Test
	public void textAndVoiceFromAnotherUidLandThroughTheRelay() throws Exception {
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Handler handler = new Handler(Looper.getMainLooper());
		// Baseline taken before the service exists, since heartbeat threads from earlier tests in
		// this class can still be alive.
		int heartbeats = heartbeats();
		Robolectric.buildService(AppService.class).create();
		// Passing null waits for the service's very first connection.
		waitForReconnect(null);

		Socket first = AppService.socket;
		sendAsTom(new SignInTask("00000001,201601011200001,你好莉莉,2016-01-01 12:00:00,00000002", handler));
		// Waiting on both the contact row and the unread count ensures the message has been fully
		// stored before the chat row is read.
		TestSupport.waitFor(() -> SqlHelper.countRows("select * from zenteno_ctlist") == 1 && "1".equals(unread()));
		assertEquals("你好莉莉", lastRow().get("content"));
		assertEquals("2", lastRow().get("mtype"));
		Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.zenteno.chatReceive", broadcast.getAction());
		// The broadcast extra is the relayed message with ",1" appended.
		assertEquals("00000001,201601011200001,你好莉莉,2016-01-01 12:00:00,00000002,1", broadcast.getStringExtra("msg"));
		assertEquals("收到新消息", shadowOf(notifications).getNotification(0).tickerText);

		// 推送之后下一个 ConnectTask 重新连接，语音也能收到；心跳仍只有服务启动的那一个
		waitForReconnect(first);
		// After the reconnect, exactly one heartbeat thread has been added in total, so
		// reconnecting must not start another.
		assertEquals(heartbeats + 1, heartbeats());
		Socket second = AppService.socket;
		File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tom.amr");
		// One nonzero byte in a 3000-byte file lets the byte comparison below detect a copy that
		// is truncated or shifted, which an all-zero file would hide.
		byte[] sound = new byte[3000];
		sound[7] = 42;
		Files.write(voice.toPath(), sound);
		sendAsTom(new FileUploadTask("00000001,201601011200002,3,2016-01-01 12:00:02,00000002", voice.getPath(), handler));
		TestSupport.waitFor(() -> "2".equals(unread()));
		assertEquals("2", lastRow().get("chatType"));
		assertEquals("1", lastRow().get("readed"));
		// flpath points to the stored voice file, whose bytes must equal what was uploaded.
		assertArrayEquals(sound, Files.readAllBytes(new File((String) lastRow().get("flpath")).toPath()));
		assertEquals("收到新语音消息", shadowOf(notifications).getNotification(0).tickerText);

		// 正在和阿汤聊天：消息立即显示，不提醒，未读数归零
		waitForReconnect(second);
		notifications.cancelAll();
		Intent intent = new Intent().putExtra("uid", "00000002").putExtra("nick", "阿汤");
		// With a ChatActivity open on 00000002, the incoming text must go straight into its list,
		// which is why the adapter count is captured before sending.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.chatting_history_lv);
		int shown = list.getAdapter().getCount();
		sendAsTom(new SignInTask("00000001,201601011200003,在吗,2016-01-01 12:00:03,00000002", handler));
		TestSupport.waitFor(() -> list.getAdapter().getCount() == shown + 1);
		assertEquals("0", unread());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void aTaskThatEndsAfterTheNextConnectedClosesOnlyItsOwnSocket() throws Exception {
		Socket old = AppService.socket;
		// ConnectTask is run on its own thread against a service that is built but never created,
		// so only this one task's connection is exercised.
		Thread task = new Thread(new ConnectTask(Robolectric.buildService(AppService.class).get()));
		task.start();
		waitForReconnect(old);
		Socket own = AppService.socket;
		// 下一个任务已换上它的连接，这个任务才结束
		Socket next = new Socket();
		AppService.socket = next;
		own.close();
		task.join(5000);
		assertFalse(next.isClosed());
		next.close();
	}

	@Test
	public void longTcpServiceTakesTextOn7880AndVoiceOn8880() throws Exception {
		// The long-TCP service takes a writeUTF message on 7880, replies "1" and then closes,
		// which the final read of -1 checks.
		Robolectric.buildService(AppServiceLongTcp.class).create();
		Socket text = connect(7880);
		new DataOutputStream(text.getOutputStream()).writeUTF("00000001,201601011200004,你好,2016-01-01 12:00:04,00000002");
		assertEquals("1", new DataInputStream(text.getInputStream()).readUTF());
		TestSupport.waitFor(() -> SqlHelper.countRows("select * from zenteno_ctlist") == 1);
		assertEquals("你好", lastRow().get("content"));
		assertEquals("1", unread());
		assertEquals(-1, text.getInputStream().read());

		// 新装的机器上还没有 video 目录
		Socket voice = connect(8880);
		// The voice exchange on 8880 is: UTF header, ack "1", an int length, that many bytes, then
		// a second ack "1" before the server closes.
		DataOutputStream out = new DataOutputStream(voice.getOutputStream());
		DataInputStream in = new DataInputStream(voice.getInputStream());
		out.writeUTF("00000001,201601011200005,2,2016-01-01 12:00:05,00000002");
		assertEquals("1", in.readUTF());
		out.writeInt(500);
		out.write(new byte[500]);
		assertEquals("1", in.readUTF());
		TestSupport.waitFor(() -> "2".equals(unread()));
		assertEquals("2", lastRow().get("chatType"));
		assertEquals(500, new File((String) lastRow().get("flpath")).length());
		assertEquals(-1, in.read());
	}

	@Test
	public void voiceCopyStopsAtItsLengthAndFailsWhenTheStreamEndsEarly() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "copy.amr");
		FileOutputStream fos = new FileOutputStream(f);
		// A 600-byte source with a limit of 500 must write exactly 500 bytes, so the copy stops at
		// the length and not at end of stream.
		StreamUtils.copyStream(new ByteArrayInputStream(new byte[600]), fos, 500);
		fos.close();
		assertEquals(500, f.length());
		fos = new FileOutputStream(f);
		try {
			// Only 100 of the 500 promised bytes exist, so the copy must throw EOFException
			// instead of returning short.
			StreamUtils.copyStream(new ByteArrayInputStream(new byte[100]), fos, 500);
			fail();
		} catch (EOFException e) {
		}
		fos.close();
	}

	static Socket connect(int port) throws Exception {
		// Retries a refused connection every 100 ms and rethrows on the 51st failure, because the
		// service opens its listening port on another thread.
		for (int i = 0; ; i++) {
			try {
				Socket s = new Socket("127.0.0.1", port);
				s.setSoTimeout(5000);
				return s;
			} catch (java.net.ConnectException e) {
				if (i == 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}
}
