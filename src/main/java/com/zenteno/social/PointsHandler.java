package com.zenteno.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class PointsHandler extends Handler
{
   final PointsView owner;

   PointsHandler(PointsView paramPointsView)
   {
      this.owner = paramPointsView;
   }

   public final void handleMessage(Message paramMessage)
   {
      super.handleMessage(paramMessage);
      switch (paramMessage.what)
      {
      default:
    	  break;
      case 0x8:
            this.owner.bundle = paramMessage.getData();

         String json = this.owner.bundle.getString("json");

         this.owner.intent = new Intent(this.owner.activity, MailInfoActivity.class);
         this.owner.intent.putExtra("vo", json);
         this.owner.activity.startActivity(this.owner.intent);
     
      }
   }
}
