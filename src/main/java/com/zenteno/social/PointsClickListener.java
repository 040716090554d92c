package com.zenteno.social;

import android.content.Intent;
import android.view.View;

import com.zenteno.ui2.R;

final class PointsClickListener
  implements View.OnClickListener
{
   final PointsView owner;

   PointsClickListener(PointsView paramPointsView)
   {
      this.owner = paramPointsView;
   }

   public final void onClick(View paramView)
   {
      switch (paramView.getId()) {

         case R.id.bt1:
        	 Intent intent1 = new Intent();
        	 intent1.setClass(this.owner.activity, MainViewActivity.class);
        	 intent1.setFlags(7);
        	 this.owner.activity.startActivity(intent1);
        	 this.owner.activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
        	 this.owner.activity.finish();
        	 break;
         case R.id.bt2:
        	 Intent intent2 = new Intent();
        	 intent2.setClass(this.owner.activity, MainViewActivity.class);
        	 intent2.setFlags(9);
        	 this.owner.activity.startActivity(intent2);
        	 this.owner.activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
        	 this.owner.activity.finish();
        	 break;
      }
   }
}
