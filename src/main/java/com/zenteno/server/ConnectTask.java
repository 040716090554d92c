/*
 * Runs one round of the push protocol on a fresh connection. It connects, reads a command, then
 * stores the text or voice message, broadcasts it and notifies, and finally chains a new
 * ConnectTask to wait for the next push. Commands are "tc" for text, "fc" for a voice file and
 * "cl" to close. Any exception ends the chain, and the next attempt comes from HeartbeatTask.
 */
package com.zenteno.server;

import android.content.Intent;

import com.zenteno.data.ChatDao;
import com.zenteno.data.ContactDao;
import com.zenteno.data.SqlHelper;
import com.zenteno.util.AppConfig;
import com.zenteno.util.DateUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Random;

final class ConnectTask implements Runnable
{
   final AppService service;

   ConnectTask(AppService appService)
   {
      service=appService;
   }

   public final void run()
   {
      Socket socket = null;
      try
      {
    	  
         socket = AppService.connect();
         this.service.command = AppService.dis.readUTF();
         if ("tc".equals(this.service.command))
         {
            String msg = AppService.dis.readUTF();
            // The payload is comma separated: fields 2 and 3 go into the row, and field 4 names
            // the chat table and is compared with the open chat. Fewer than five fields throw
            // ArrayIndexOutOfBoundsException, which the generic catch handles.
            String[] msgSplit = msg.split(",");
            AppService.dos.writeUTF("1");
            // The id is the timestamp string followed by a random 100 to 199, so the suffix is
            // always three digits.
            String messageId = DateUtil.getFullTimestamp() + (new Random().nextInt(100) + 100);
            
            //取当前数据表
            SqlHelper.executeScriptWithTable(msgSplit[4], this.service.getAssets().open("chat.sql"));    
            //写入消息
            ChatDao.insertMessage(msgSplit[4], messageId, "2", msgSplit[2], msgSplit[3], "", "1", "2");
            
            //广播
            Intent intent = new Intent("com.zenteno.chatReceive");
            // The trailing ",1" marks a text message for receivers; voice messages append ",2,"
            // plus the file path instead.
            intent.putExtra("msg", msg + ",1");
            this.service.sendBroadcast(intent);
           
            // Alerts only when the message belongs to a chat that is not on screen; the contact
            // time is updated either way, with true or false recording which case applied.
            if(!msgSplit[4].equals(AppConfig.currentChatId))
            {
		 		DateUtil.getDateTime();
		 		this.service.showNotification("收到新消息");
		 		ContactDao.updateContactTime(msgSplit[4], DateUtil.getDateTime(),true);
            }else{
            	ContactDao.updateContactTime(msgSplit[4], DateUtil.getDateTime(),false);
            }
         }    
         else if ("fc".equals(this.service.command))
         {             
            String msg = AppService.dis.readUTF();            
            String[] msgSplit = msg.split(",");
            
            AppService.dos.writeUTF("1");
            // The byte length is read from the raw stream after the ack, and exactly that many
            // bytes are copied into a new .amr file. The file stream is closed even if copying
            // fails.
            int length = StreamUtils.readLength(AppService.is);
            String fileFullName = AppConfig.rootDir + "/video/" + DateUtil.getFullTimestamp() + (new Random().nextInt(100) + 100) + ".amr";
            FileOutputStream fos = StreamUtils.createFile(fileFullName);
            try
            {
               StreamUtils.copyStream(AppService.is, fos, length);
            }
            finally
            {
               fos.close();
            }
            
            AppService.dos.writeUTF("1");
            String messageId = DateUtil.getFullTimestamp() + (new Random().nextInt(100) + 100);
            
            //取当前数据表
            SqlHelper.executeScriptWithTable(msgSplit[4], this.service.getAssets().open("chat.sql"));

            ChatDao.insertMessage(msgSplit[4], messageId, "2", msgSplit[2], msgSplit[3], fileFullName, "2", "1");
            
            //广播
            Intent intent = new Intent("com.zenteno.chatReceive");
            
            intent.putExtra("msg", msg + ",2," + fileFullName);
            
            this.service.sendBroadcast(intent);
           
            if(!msgSplit[4].equals(AppConfig.currentChatId))
            {
		 		DateUtil.getDateTime();
		 		this.service.showNotification("收到新语音消息");
		 		ContactDao.updateContactTime(msgSplit[4], DateUtil.getDateTime(),true);
            }else{
            	ContactDao.updateContactTime(msgSplit[4], DateUtil.getDateTime(),false);
            }
         }
         else if ("cl".equals(this.service.command))
         {
            AppService.close(socket);
         }
         // Reached only when the round finished without an exception. The finally block then
         // closes this round's socket, and close(socket) leaves a newer connection alone.
         new Thread(new ConnectTask(this.service)).start();
      }
      catch (UnknownHostException  e)
      {
         e.printStackTrace();
        }catch (SocketTimeoutException e) {	
  		}catch (SocketException  e) {	
  			 e.printStackTrace();
        }catch (IOException e)
      {
         e.printStackTrace();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         AppService.close(socket);
      }
   }
}
