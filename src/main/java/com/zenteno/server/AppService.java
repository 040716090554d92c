/*
 * Keeps one process-wide TCP connection to the chat server in static fields and turns pushed
 * messages into notifications. connect() replaces any earlier socket, sends the uid handshake and
 * exposes the streams. ConnectTask threads then read commands through dis and is and acknowledge
 * through dos. onCreate starts the timer and heartbeat threads, and the heartbeat launches a
 * ConnectTask every ten minutes.
 */
package com.zenteno.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenteno.net.OnlineTimerTask;
import com.zenteno.util.AppConfig;
import com.zenteno.ui2.R;
import com.zenteno.social.MainViewActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.json.JSONException;

public class AppService extends Service
{
   public static Socket socket;
   static OutputStream os;
   static DataOutputStream dos;
   static DataInputStream dis;
   static InputStream is;
   public static String host = "www.chatapp.example";
   public static int port = 7800;
   public static boolean enabled = true;

   String command = null;
   boolean started = false;
   int counter = 0;

   public static synchronized Socket connect()
     throws IOException, JSONException
   {
      if (socket != null)
      {
         close();
      }
      socket = new Socket(InetAddress.getByName(host), port);
      os = socket.getOutputStream();
      dos = new DataOutputStream(os);
      // dis and is wrap the same socket input stream, and DataInputStream adds no buffer.
      // ConnectTask can therefore read a UTF header through dis and then raw file bytes through is
      // without losing data.
      dis = new DataInputStream(socket.getInputStream());
      is = socket.getInputStream();

      // The handshake is written with writeUTF as a two-byte length plus modified UTF-8; uid 42
      // sends "42:cnn".
      dos.writeUTF(AppConfig.userInfo.getString("uid") + ":cnn");
      return socket;
   }

   public IBinder onBind(Intent intent)
   {
      return null;
   }

   public void onCreate()
   {
      this.started = true;

      new Thread(new OnlineTimerTask()).start();

      new Thread(new HeartbeatTask(this)).start();
   }

   public void onStart(Intent intent, int startId)
   {
      if (!this.started)
      {
         new Thread(new ConnectTask(this)).start();
      }
   }
   NotificationManager notificationManager;
   Notification notification;
   /**
    * Reuses one Notification and id 0, so each alert replaces the previous one.
    * FLAG_CANCEL_CURRENT drops the old PendingIntent before a new one is made.
    */
   final void showNotification(String msg)
   {
      if (notificationManager == null) {
    	  notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
  	  }
  
      if (notification == null) {
    	  notification = new Notification();
  	  }
      
      Intent notificationIntent = new Intent(this, MainViewActivity.class);
      notificationIntent.setFlags(2);
      PendingIntent contentIntent = PendingIntent.getActivity
    		                        (this, 0, notificationIntent, 
    		                        PendingIntent.FLAG_CANCEL_CURRENT);

      notification.flags = Notification.FLAG_AUTO_CANCEL;
      notification.icon = R.drawable.icon; 
      notification.tickerText = msg;
      notification.defaults |= Notification.DEFAULT_SOUND;  
      notification.defaults |= Notification.DEFAULT_VIBRATE;  
      notification.defaults |= Notification.DEFAULT_LIGHTS;  
      notification.setLatestEventInfo(this,
        this.getResources().getString(R.string.app_name), msg, contentIntent);
      notificationManager.notify(0, notification);
  }
   /**
    * Closes only if own is still the current socket, so a task finishing after a newer connect()
    * leaves that connection open.
    */
   static synchronized void close(Socket own)
   {
      if (socket == own)
      {
         close();
      }
   }

   /**
    * If one close throws, the remaining closes are skipped and the error is printed.
    */
   static void close()
   {
      try
      {
         dos.close();
         dis.close();
         is.close();
         socket.close();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
   }
}
