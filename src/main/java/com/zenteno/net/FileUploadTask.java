/*
 * Uploads one file to the sign server over a raw socket and reports the outcome to a Handler.
 * run() sends the user id tagged ":fc" and the sign string as two writeUTF frames, then waits for
 * a reply. Only on "1" does it stream the file behind a 4-byte length prefix and wait for a second
 * reply. The outcome goes in the Bundle key "ok": "2" for success, "3" for a refusal or timeout,
 * "black" when the server answers so, and null on other failures.
 */
package com.zenteno.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenteno.util.AppConfig;
import com.zenteno.util.HttpUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public final class FileUploadTask implements Runnable {
	public static String	host	= "www.server.example";
	public static int		port	= 7800;
	public String			signInfo;
	public String			filePath;
	Handler					handler;

	public FileUploadTask(String signInfo, String filePath, Handler handler) {
		this.signInfo = signInfo;
		this.filePath = filePath;
		this.handler = handler;
	}

	// Writes a 4-byte big-endian length prefix, then copies the whole stream.
	private static void pipeWithLength(InputStream in, OutputStream out, int length) throws IOException {
		// Example: length 300 (0x12C) gives the bytes 0, 0, 1, 44.
		byte[] prefix = { (byte) (length >> 24 & 0xff), (byte) (length >> 16 & 0xff), (byte) (length >> 8 & 0xff), (byte) (length & 0xff) };
		out.write(prefix);
		byte[] buf = new byte[4096];
		int count;
		while ((count = in.read(buf)) != -1)
			out.write(buf, 0, count);
	}

	@Override
	public final void run() {
		Socket s = null;
		String ok = null;
		try {
			s = new Socket(HttpUtil.getHostIp(host), port);
			OutputStream os = s.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			DataInputStream dis = new DataInputStream(s.getInputStream());
			// The 20-second timeout applies to each readUTF, and expiry lands in the
			// SocketTimeoutException branch as "3".
			s.setSoTimeout(20000);
			dos.writeUTF(AppConfig.userInfo.getString("uid") + ":fc");
			dos.writeUTF(signInfo);
			String result = dis.readUTF();
			if ("1".equals(result)) {
				File f = new File(filePath);
				InputStream in = new FileInputStream(filePath);
				try {
					// The raw prefix and file bytes go to os directly; DataOutputStream does not
					// buffer, so the earlier writeUTF frames have already reached os and the order
					// is kept.
					pipeWithLength(in, os, (int) f.length());
				} finally {
					in.close();
				}
				result = dis.readUTF();
				if ("1".equals(result))
					ok = "2";
				else
					ok = "3";
			} else {
				if ("black".equals(result))
					ok = "black";
				else
					ok = "3";
			}
			dos.close();
			dis.close();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			ok = "3";
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// This block runs on every path that reaches it, so the Handler also hears about
			// failures, with ok still null after host, I/O or JSON errors.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			// signInfo must contain at least one comma, because its second comma-separated field
			// is sent back as "signid".
			bundle.putString("signid", signInfo.split(",")[1]);
			bundle.putString("ok", ok);
			msg.setData(bundle);
			msg.what = 3;
			handler.sendMessage(msg);
			if (s != null)
				try {
					s.close();
				} catch (IOException e) {}
		}
	}
}
