/*
 * Sends a sign-in to the sign server over a raw socket and reports the outcome to a Handler, using
 * the same what=3 message shape as the upload task. The request is the user id tagged ":tc" plus
 * the sign string, each sent as a writeUTF frame, and the server answers with a single readUTF
 * reply. Reply "1" maps to ok "2" and "black" maps to "black"; any other reply, or a 20-second
 * read timeout, gives "3".
 */
package com.zenteno.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenteno.util.AppConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public final class SignInTask implements Runnable {
	public static String	host	= "www.server.example";
	public static int		port	= 7800;
	public String			signInfo;
	Handler					handler;

	public SignInTask(String signInfo, Handler handler) {
		this.signInfo = signInfo;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Socket s = null;
		String ok = null;
		try {
			s = new Socket(InetAddress.getByName(host), port);
			OutputStream os = s.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			DataInputStream dis = new DataInputStream(s.getInputStream());
			s.setSoTimeout(20000);
			// Needs AppConfig.userInfo from a completed login, and a missing uid surfaces as a
			// JSONException, leaving ok null.
			dos.writeUTF(AppConfig.userInfo.getString("uid") + ":tc");
			dos.writeUTF(signInfo);
			String result = dis.readUTF();
			if ("1".equals(result))
				ok = "2";
			else
				if ("black".equals(result))
					ok = "black";
				else
					ok = "3";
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
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			// signInfo needs at least one comma, since its second field becomes "signid".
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
