/*
 * Handles one voice-message connection. It reads a comma-separated header and sends an
 * acknowledgement, then receives a length-prefixed AMR payload into a new file and sends a second
 * acknowledgement. It then stores the message, broadcasts it and updates the contact's time. Index
 * 4 of the header is the chat id; indexes 2 and 3 go into the stored row.
 */
package com.zenteno.server;

import android.content.Intent;

import com.zenteno.data.ChatDao;
import com.zenteno.data.ContactDao;
import com.zenteno.data.SqlHelper;
import com.zenteno.util.AppConfig;
import com.zenteno.util.DateUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Random;

/**
 * 接收声音并推送
 *
 */
final class VoiceReceiveTask implements Runnable {
	final AppServiceLongTcp service;
	Socket socket;

	public VoiceReceiveTask(AppServiceLongTcp service, Socket socket) {
		this.service = service;
		this.socket = socket;
	}

	@Override
	public final void run() {
		try {
			InetAddress address = socket.getInetAddress();
			address.getHostAddress();
			DataInputStream dis = new DataInputStream(socket.getInputStream());
			// DataInputStream does not buffer, so reads through this raw stream continue right
			// after the UTF header that dis consumed.
			InputStream is = socket.getInputStream();
			DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
			String videoMes = dis.readUTF();
			String[] msgSplit = videoMes.split(",");
			// The first acknowledgement lets the sender go on to send the length and the audio
			// bytes.
			dos.writeUTF("1");
			int videoLength = StreamUtils.readLength(is);
			String videoPath;
			// The name is a timestamp plus a random number from 100 to 199, so two files within
			// the same timestamp rarely clash.
			videoPath = AppConfig.rootDir + "/video/" + DateUtil.getFullTimestamp() + (new Random().nextInt(100) + 100) + ".amr";
			FileOutputStream fos = StreamUtils.createFile(videoPath);
			try {
				StreamUtils.copyStream(is, fos, videoLength);
			} finally {
				fos.close();
			}
			dos.writeUTF("1");
			String messageId = DateUtil.getFullTimestamp() + String.valueOf(new Random().nextInt(100) + 100);
			// A header with fewer than five fields throws ArrayIndexOutOfBoundsException here,
			// which the IOException handler does not catch; the finally block still closes the
			// socket.
			SqlHelper.executeScriptWithTable(msgSplit[4], service.getAssets().open("chat.sql"));
			ChatDao.insertMessage(msgSplit[4], messageId, "2", msgSplit[2], msgSplit[3], videoPath, "2", "1");
			Intent intent = new Intent("com.zenteno.chatReceive");
			intent.putExtra("msg", videoMes + "," + "2" + "," + videoPath);
			service.sendBroadcast(intent);
			// The notification is shown, and the last argument is true, only when this chat is not
			// the one currently open.
			if (!msgSplit[4].equals(AppConfig.currentChatId)) {
				DateUtil.getDateTime();
				service.showNotification("收到新语音消息");
				ContactDao.updateContactTime(msgSplit[4], DateUtil.getDateTime(), true);
			} else {
				ContactDao.updateContactTime(msgSplit[4], DateUtil.getDateTime(), false);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
