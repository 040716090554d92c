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

   public ReceiveTask(AppServiceLongTcp paramAppServiceLongTcp,Socket paramSocket)
   {
      this.service = paramAppServiceLongTcp;
      this.socket = paramSocket;
   }

   public final void run()
   {
      try
      {
         DataInputStream localDataInputStream = new DataInputStream(this.socket.getInputStream());
         DataOutputStream localDataOutputStream = new DataOutputStream(this.socket.getOutputStream());
         //文字推送
         String msg = localDataInputStream.readUTF();
         String[] msgSplit = msg.split(",");
         localDataOutputStream.writeUTF("1");
         	            
         String str = DateUtil.getFullTimestamp() + (new Random().nextInt(100) + 100);
         
         //取当前数据表
         SqlHelper.executeScriptWithTable(msgSplit[4], this.service.getAssets().open("chat.sql"));     
         //写入信息
         ChatDao.insertMessage(msgSplit[4], str, "2", msgSplit[2], msgSplit[3], "", "1", "2");
        
         //广播
         Intent localIntent = new Intent("com.zenteno.chatReceive");
         localIntent.putExtra("msg", msg + ",1");
         this.service.sendBroadcast(localIntent);
         if(!msgSplit[4].equals(AppConfig.currentChatId))
         {
	 		DateUtil.getDateTime();
	 		this.service.showNotification("收到新消息");
	 		ContactDao.updateContactTime(msgSplit[4], DateUtil.getDateTime(),true);
         }else{
         	ContactDao.updateContactTime(msgSplit[4], DateUtil.getDateTime(),false);
         }
      }
      catch (IOException localIOException)
      {
         localIOException.printStackTrace();
      }
      finally
      {
         try
         {
            this.socket.close();
         }
         catch (IOException localIOException)
         {
            localIOException.printStackTrace();
         }
      }
   }
}
