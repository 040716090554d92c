/*
 * Receives pushed messages by listening instead of dialling out. onCreate starts three background
 * threads: ServerAcceptTask, ServerTask (which accepts connections on port 8880) and
 * OnlineTimerTask. Receiving tasks call back into showNotification, which reuses one Notification
 * object and id 0, so each alert replaces the last.
 */
package com.zenteno.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenteno.net.OnlineTimerTask;
import com.zenteno.ui2.R;
import com.zenteno.social.MainViewActivity;

public class AppServiceLongTcp extends Service
{
   public IBinder onBind(Intent intent)
   {
      return null;
   }
   /** 创建service */
   public void onCreate()
   {
	    new Thread(new ServerAcceptTask(this)).start();
		//接收客户端发送过来的请求
		new Thread(new ServerTask(this)).start();
		new Thread(new OnlineTimerTask()).start();	       
   }
   NotificationManager notificationManager;
   Notification notification;
   /**
    * Synchronized because several receive threads can call this at once, and all of them change
    * the shared notification fields before notify().
    */
   public final synchronized void showNotification(String msg)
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
}
