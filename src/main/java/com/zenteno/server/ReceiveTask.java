/*
 * Handles one accepted socket for the listening service. It reads a single comma-separated text
 * message and acknowledges it with "1". It then stores the message in the chat table named by
 * field 4, broadcasts it with a ",1" suffix and notifies unless that chat is open. The socket is
 * closed in finally whatever happens.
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
import java.io.IOException;
import java.net.Socket;
import java.util.Random;

final class ReceiveTask
   implements Runnable
{
   final AppServiceLongTcp service;
   Socket socket;

   public ReceiveTask(AppServiceLongTcp service,Socket socket)
   {
      this.service = service;
      this.socket = socket;
   }

   public final void run()
   {
      try
      {
         DataInputStream dis = new DataInputStream(this.socket.getInputStream());
         DataOutputStream dos = new DataOutputStream(this.socket.getOutputStream());
         //文字推送
         String msg = dis.readUTF();
         // Needs at least five fields. Fewer throw ArrayIndexOutOfBoundsException, which is not
         // caught here and leaves the thread after the socket closes.
         String[] msgSplit = msg.split(",");
         dos.writeUTF("1");
         	            
         // The timestamp string gets a random three-digit suffix from 100 to 199.
         String messageId = DateUtil.getFullTimestamp() + (new Random().nextInt(100) + 100);
         
         //取当前数据表
         SqlHelper.executeScriptWithTable(msgSplit[4], this.service.getAssets().open("chat.sql"));     
         //写入信息
         ChatDao.insertMessage(msgSplit[4], messageId, "2", msgSplit[2], msgSplit[3], "", "1", "2");
        
         //广播
         Intent intent = new Intent("com.zenteno.chatReceive");
         intent.putExtra("msg", msg + ",1");
         this.service.sendBroadcast(intent);
         if(!msgSplit[4].equals(AppConfig.currentChatId))
         {
	 		DateUtil.getDateTime();
	 		this.service.showNotification("收到新消息");
	 		ContactDao.updateContactTime(msgSplit[4], DateUtil.getDateTime(),true);
         }else{
         	ContactDao.updateContactTime(msgSplit[4], DateUtil.getDateTime(),false);
         }
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
      finally
      {
         try
         {
            this.socket.close();
         }
         catch (IOException e)
         {
            e.printStackTrace();
         }
      }
   }
}
