/*
 * Chat screen for one conversation, chosen by the "uid" intent extra, showing messages in a
 * ListView backed by the shared messages list. Every helper class in this package holds a
 * reference back to this activity and reads or writes its package-private fields directly. Those
 * helpers include the click, scroll, touch and broadcast listeners, the Handler, and the
 * background Runnables. Background threads only report back through the ChatHandler stored in
 * handler, using message codes 3 (send result), 6 (history page loaded) and 8 (recording timer
 * tick). The broadcast receiver and AppConfig.currentChatId are tied to onStart/onStop, so
 * incoming messages reach this screen only while it is visible.
 */
package com.zenteno.ui.chat;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenteno.data.ChatDao;
import com.zenteno.menu.ChatMessage;
import com.zenteno.menu.ChatMessageAdapter;
import com.zenteno.util.AppConfig;
import com.zenteno.ui2.MainActivity;
import com.zenteno.ui2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatActivity extends MainActivity {
	Button sendButton, menuButton;
	EditText inputEditor;
	private ListView listView;
	ChatMessageAdapter adapter;
	/** 发送和显示消息表 */
	List messages = new ArrayList();
	String uid;
	ImageView smsButton;

	/**
	 * Header row at list position 0, so every message sits one position lower in the ListView than
	 * its index in messages.
	 */
	View loadMoreView;
	/**
	 * Row offset of the next history page; passed to ChatDao.listMessages as a string and advanced
	 * by 10 per page.
	 */
	int historyOffset;
	/**
	 * Written by ChatScrollListener.onScroll; a value of 0 means the header row is at the top of
	 * the screen.
	 */
	int firstVisibleItem;
	/**
	 * Counted once in onCreate; ChatScrollListener stops paging once loadedCount reaches it.
	 */
	int totalCount;
	int loadedCount;

	Handler handler;
	/** 消息发送结果的数据 */
	Bundle messageData;

	/** 录音视图的布局 */
	private View recordingView;
	/** 时间显示 */
	TextView timerText;
	/** 矩形框 */
	PopupWindow recordPopup = null;
	/** 录音 */
	MediaRecorder recorder;
	/** 录音动画 **/
	AnimationDrawable recordAnimation;
	/*** 播放音频文件的工具 */
	MediaPlayer player;
	/** 录音时间 */
	int recordSeconds;
	/** 音频文件保存路径 */
	String recordPath;
	/** 发送信息的对话框 */
	Dialog dialog = null;
	/**
	 * Volatile because the UI thread clears it on release while the RecordTimerTask thread polls
	 * it once a second.
	 */
	volatile boolean recording = false;

	/**
	 * 加载聊天历史消息
	 * 
	 */
	final void loadHistory() {
		// Fetches one page of stored rows for this chat; each row's string fields are turned into
		// a ChatMessage and placed at the front of messages.
		List list = ChatDao.listMessages(uid,
				historyOffset + "");
		Map map;
		String mtype, content, signid, curtime, readed, chatType, filePath;
		int row = 0;
		while (row < list.size()) {
			map = (Map) list.get(row);
			mtype = (String) map.get("mtype");
			// mtype "2" becomes direction 0, which is the same direction MessageReceiver uses for
			// incoming messages; any other mtype becomes 1.
			int direction = 0;
			if (mtype.equals("2")) {
				direction = 0;
			} else {
				direction = 1;
			}
			content = (String) map.get("content");
			curtime = (String) map.get("curtime");
			readed = (String) map.get("readed");
			signid = (String) map.get("signid");
			chatType = (String) map.get("chatType");
			filePath = (String) map.get("flpath");

			// For voice rows, content holds the duration in seconds, which is expanded into
			// display text with one extra padding group per 3 seconds; for example, "7" with mtype
			// "1" becomes "7s", the base padding and 2 extra groups. A non-numeric content throws
			// here.
			if ("2".equals(chatType)) {
				if (mtype.equals("1")) {
					String padded = content
							+ "s&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;";
					for (int i = 0; i < Integer.parseInt(content) / 3; i++) {
						padded = padded + "&nbsp&nbsp&nbsp;";
					}
					content = padded;
				} else if (mtype.equals("2")) {
					String padded = "&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;";
					for (int i = 0; i < Integer.parseInt(content) / 3; i++) {
						padded = padded + "&nbsp&nbsp&nbsp;";
					}
					content = padded + content + "s";
				}
			}
			// An outgoing row still stored with status "1" is shown as "3", which lets
			// MessageItemClickListener offer to resend it.
			if (readed.equals("1") && direction == 1) {
				readed = "3";
			}
			ChatMessage chatMessage = new ChatMessage(direction, content, readed,
					signid, curtime, chatType, filePath);
			// Inserting at index 0 reverses the page's row order, and each new page ends up above
			// the rows already loaded.
			messages.add(0, chatMessage);
			row++;
		}

		// The offset moves by 10 whatever the number of rows returned, and loadedCount mirrors it
		// until ChatHandler case 6 replaces it with the adapter count.
		historyOffset += 10;
		loadedCount = historyOffset;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatting);
		String nick = getIntent().getStringExtra("nick");
		uid = getIntent().getStringExtra("uid");
		menuButton = (Button) findViewById(R.id.menuBtn);
		TextView topbarTitle = (TextView) findViewById(R.id.topbar_title);
		topbarTitle.setText(nick);
		menuButton.setOnClickListener(clickListener);
		handler = new ChatHandler(this);

		listView = (ListView) findViewById(R.id.chatting_history_lv);

		loadHistory();

		LayoutInflater inflater = getLayoutInflater();
		loadMoreView = inflater.inflate(R.layout.chat_load_more, null);
		loadMoreView.setVisibility(View.GONE);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(loadMoreView);

		adapter = new ChatMessageAdapter(this, messages);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnScrollListener(new ChatScrollListener(this));
		// getAdapter() here includes the header row, so count - 1 is the last message and the list
		// opens scrolled to the bottom.
		listView.setSelection(listView.getAdapter().getCount() - 1);

		totalCount = ChatDao.countMessages(uid);

		sendButton = (Button) findViewById(R.id.send_button);
		inputEditor = (EditText) findViewById(R.id.text_editor);
		smsButton = (ImageView) findViewById(R.id.sms_button_insert);
		smsButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);

		recordingView = findViewById(R.id.recording);
		recordingView.setOnTouchListener(new RecordTouchListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断是否是返回键
		boolean handled = false;
		// Back closes the chat and consumes the key; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}

	/**
	 * The receiver is created along with the activity and only registered between onStart and
	 * onStop.
	 */
	private BroadcastReceiver receiver = new MessageReceiver(this);
	private View.OnClickListener clickListener = new ChatClickListener(this);

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenteno.chatReceive");
		// AppConfig.currentChatId is shared global state; it holds this uid while the screen is
		// visible and is reset to "0" in onStop.
		registerReceiver(receiver, filter);
		// 当前聊天用户
		AppConfig.currentChatId = uid;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This call must stay paired with the registerReceiver in onStart, otherwise unregistering
		// throws.
		unregisterReceiver(receiver);
		// 当前聊天用户
		AppConfig.currentChatId = "0";
	}

	

}
