/*
 * Handles messages posted for PointsView. A message whose what is 8 carries a JSON string under
 * "json", which is sent as extra "vo" to MailInfoActivity; every other message is ignored. The
 * bundle and intent are kept on the owner.
 */
package com.zenteno.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class PointsHandler extends Handler
{
   final PointsView owner;

   PointsHandler(PointsView pointsView)
   {
      this.owner = pointsView;
   }

   public final void handleMessage(Message msg)
   {
      super.handleMessage(msg);
      switch (msg.what)
      {
      default:
    	  break;
      case 8:
            this.owner.bundle = msg.getData();

         String json = this.owner.bundle.getString("json");

         this.owner.intent = new Intent(this.owner.activity, MailInfoActivity.class);
         this.owner.intent.putExtra("vo", json);
         this.owner.activity.startActivity(this.owner.intent);
     
      }
   }
}
